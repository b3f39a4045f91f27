/*
 * Sends each robot callback to the parts held in four CallerRegistry instances, one each for
 * Paintable, Updater, EventSink and BattleEventListener. An Event goes to the updaters when it is
 * a status, then to every sink by its type, then to the battle listeners for battle end and wall
 * hits. Round start, tick end, the update pair and painting go to the painters. Status advancing
 * and control go to the updaters, and onTick goes to the battle listeners.
 */
package targeting;

import java.awt.Graphics2D;
import java.util.Arrays;
import java.util.List;

import robocode.BattleEndedEvent;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.DeathEvent;
import robocode.Event;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.MessageEvent;
import robocode.RobotDeathEvent;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;

/**
 * The core: one registry per listener interface, and every core call passed to its handlers in
 * registration order.
 */
public final class Core implements RobotInfo {
	private final CallerRegistry painters = new CallerRegistry(Paintable.class);
	private final CallerRegistry updaters = new CallerRegistry(Updater.class);
	private final CallerRegistry sinks = new CallerRegistry(EventSink.class);
	private final CallerRegistry battleListeners = new CallerRegistry(BattleEventListener.class);

	/**
	 * Returns a fixed-size list in the order painters, updaters, sinks, battle listeners;
	 * Arrays.asList rejects add and remove.
	 */
	public final List listeners() {
		return Arrays.asList(painters, updaters, sinks, battleListeners);
	}

	@Override
	public final void start() {
	}

	/**
	 * A status reaches the updaters first, so everything after it sees the current status.
	 */
	@Override
	public final void onEvent(Event event) {
		if (event instanceof StatusEvent) {
			for (Object o : updaters.getHandlers())
				((Updater) o).update((StatusEvent) event);
		}
		for (Object o : sinks.getHandlers())
			deliver((EventSink) o, event);
		// Only BattleEndedEvent and HitWallEvent reach the battle listeners; every other event
		// skips them.
		for (Object o : battleListeners.getHandlers()) {
			BattleEventListener listener = (BattleEventListener) o;
			if (event instanceof BattleEndedEvent)
				listener.onBattleEnded((BattleEndedEvent) event);
			else if (event instanceof HitWallEvent)
				listener.onHitWall((HitWallEvent) event);
		}
	}

	/**
	 * Calls at most one sink method, chosen by the first type test that matches; an event of none
	 * of the listed types is dropped.
	 */
	private static void deliver(EventSink sink, Event event) {
		if (event instanceof StatusEvent)
			sink.onStatus((StatusEvent) event);
		else if (event instanceof MessageEvent)
			sink.onMessage((MessageEvent) event);
		else if (event instanceof ScannedRobotEvent)
			sink.onScannedRobot((ScannedRobotEvent) event);
		else if (event instanceof RobotDeathEvent)
			sink.onRobotDeath((RobotDeathEvent) event);
		else if (event instanceof BulletHitBulletEvent)
			sink.onBulletHitBullet((BulletHitBulletEvent) event);
		else if (event instanceof BulletHitEvent)
			sink.onBulletHit((BulletHitEvent) event);
		else if (event instanceof HitRobotEvent)
			sink.onHitRobot((HitRobotEvent) event);
		else if (event instanceof HitByBulletEvent)
			sink.onHitByBullet((HitByBulletEvent) event);
		else if (event instanceof DeathEvent)
			sink.onDeath((DeathEvent) event);
	}

	@Override
	public final void onRoundStart() {
		// Each part runs reset and then onRoundStart before the next part starts, so an earlier
		// part's onRoundStart runs while later parts are not yet reset.
		for (Object o : painters.getHandlers()) {
			Paintable part = (Paintable) o;
			part.reset();
			part.onRoundStart();
		}
	}

	@Override
	public final void onTickEnd() {
		for (Object o : painters.getHandlers())
			((Paintable) o).onTickEnd();
	}

	@Override
	public final void handle(StatusEvent event) {
		// The status itself is not passed on; each updater advances once per call.
		for (Object o : updaters.getHandlers())
			((Updater) o).advance();
	}

	/**
	 * Runs after the tick's scans: every part's update, then every part's updateNearest.
	 */
	@Override
	public final void updateNearest() {
		for (Object o : painters.getHandlers())
			((Paintable) o).update();
		// This must stay a second loop: if the loops were merged, a part's updateNearest would run
		// before later parts' update.
		for (Object o : painters.getHandlers())
			((Paintable) o).updateNearest();
	}

	@Override
	public final void onControl(RobotControl control) {
		for (Object o : updaters.getHandlers())
			((Updater) o).handle(control);
	}

	@Override
	public final void onTick() {
		for (Object o : battleListeners.getHandlers())
			((BattleEventListener) o).onTick();
	}

	@Override
	public final void onPaint(Graphics2D g) {
		// One Canvas per paint call is shared by all painters, so a color set by one painter stays
		// until another painter sets a new one.
		Canvas canvas = new Canvas(g);
		for (Object o : painters.getHandlers())
			((Paintable) o).paint(canvas);
	}
}
