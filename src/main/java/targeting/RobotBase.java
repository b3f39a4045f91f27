package targeting;

import java.io.PrintStream;

import robocode.robotinterfaces.IAdvancedEvents;
import robocode.robotinterfaces.IBasicEvents;
import robocode.robotinterfaces.IBasicEvents3;
import robocode.robotinterfaces.IInteractiveEvents;
import robocode.robotinterfaces.IInteractiveRobot;
import robocode.robotinterfaces.IPaintEvents;
import robocode.robotinterfaces.IPaintRobot;
import robocode.robotinterfaces.ITeamEvents;
import robocode.robotinterfaces.ITeamRobot;
import robocode.robotinterfaces.peer.IBasicRobotPeer;
import robocode.robotinterfaces.peer.ITeamRobotPeer;

/**
 * The robot as Robocode loads it: it keeps the peer and is its own listener for every event kind.
 * CoreRobot writes the handlers.
 */
public abstract class RobotBase implements Runnable, ITeamRobot, IPaintRobot, IInteractiveRobot, IBasicEvents3,
		IAdvancedEvents, IPaintEvents, IInteractiveEvents, ITeamEvents {

	/**
	 * The one control of the robot. Static because the core outlives each round's robot instance;
	 * setPeer points it at the current peer.
	 */
	public static final RobotControl CONTROL = new RobotControl();
	public static final Settings SETTINGS = new Settings();
	protected static final RobotControl control = CONTROL;

	private ITeamRobotPeer peer;
	protected PrintStream out;

	@Override
	public final void setPeer(IBasicRobotPeer peer) {
		this.peer = (ITeamRobotPeer) peer;
		control.peer = this.peer;
		attachPeer(this.peer);
	}

	protected abstract void attachPeer(ITeamRobotPeer peer);

	@Override
	public final void setOut(PrintStream out) {
		this.out = out;
	}

	@Override
	public final Runnable getRobotRunnable() {
		return this;
	}

	@Override
	public final IBasicEvents getBasicEventListener() {
		return this;
	}

	@Override
	public final IAdvancedEvents getAdvancedEventListener() {
		return this;
	}

	@Override
	public final ITeamEvents getTeamEventListener() {
		return this;
	}

	@Override
	public final IPaintEvents getPaintEventListener() {
		return this;
	}

	@Override
	public final IInteractiveEvents getInteractiveEventListener() {
		return this;
	}

	protected final long getTime() {
		return peer.getTime();
	}

	protected final int getRoundNumber() {
		return peer.getRoundNum();
	}

	protected final void execute() {
		peer.execute();
	}

	/**
	 * The gun turns independently of the body; every gun turn is computed from absolute headings.
	 */
	protected final void setAdjustGunForBodyTurn(boolean independent) {
		peer.setAdjustGunForBodyTurn(independent);
	}

	/**
	 * The radar turns independently of the gun; every radar turn is computed from absolute headings.
	 */
	protected final void setAdjustRadarForGunTurn(boolean independent) {
		peer.setAdjustRadarForGunTurn(independent);
	}

	protected final double battleFieldWidth() {
		return peer.getBattleFieldWidth();
	}

	protected final double battleFieldHeight() {
		return peer.getBattleFieldHeight();
	}

	protected final String robotName() {
		return peer.getName();
	}

	protected final double gunCoolingRate() {
		return peer.getGunCoolingRate();
	}
}
