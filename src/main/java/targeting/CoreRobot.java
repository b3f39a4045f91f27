/*
 * Routes Robocode's event callbacks into one RobotInfo core. Most events are passed unchanged to
 * core.onEvent, and the status event drives setup and per-tick work. On each status event, the
 * core is created once (round 0, tick 0), told when a round starts, and then given onTickEnd and
 * handle. A custom TickEndCondition event later runs updateNearest and onControl with the turn
 * locks cleared. The run loop calls core.onTick and execute over and over, once a status event has
 * set running.
 */
package targeting;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import robocode.BattleEndedEvent;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.CustomEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.MessageEvent;
import robocode.RobotDeathEvent;
import robocode.RobotStatus;
import robocode.RoundEndedEvent;
import robocode.ScannedRobotEvent;
import robocode.SkippedTurnEvent;
import robocode.StatusEvent;
import robocode.WinEvent;
import robocode.robotinterfaces.peer.ITeamRobotPeer;

public abstract
class CoreRobot extends RobotBase
{
    /**
     * Called only from the first status event of round 0; subclasses build the core here.
     */
    protected abstract RobotInfo createCore();

    /**
     * Static, so it outlives a single robot instance and serves later rounds. Every forwarder
     * dereferences it, so it must be created by the first status event before any other event
     * arrives.
     */
    private static RobotInfo core = null;
    protected RobotStatus status;
    /**
     * Set only in onStatus; run's loop exits at once while it is still false.
     */
    private boolean running;

    @Override
    protected final
    void attachPeer(ITeamRobotPeer peer)
    {
        // Registers the condition that onCustomEvent recognises, which runs the end-of-tick
        // control step.
        peer.addCustomEvent(new TickEndCondition());
    }

    public
    void onRoundEnded(RoundEndedEvent event)
    {
        core.onEvent(event);
    }

    public
    void onBattleEnded(BattleEndedEvent event)
    {
        core.onEvent(event);
    }

    public
    void onWin(WinEvent event)
    {
        core.onEvent(event);
    }

    public
    void onSkippedTurn(SkippedTurnEvent event)
    {
        core.onEvent(event);
    }

    public
    void onStatus(StatusEvent event)
    {
        {
            this.status = event.getStatus();
            final long tick = super.getTime();
            final int round = super.getRoundNumber();
            // Creation happens only on the very first tick of the battle; if a core already exists
            // at that point, it throws instead of replacing it.
            if (round == 0 && tick == 0)
            {
                if (core != null)
                    throw new IllegalStateException("Core already created");
                core = createCore();
                core.start();
            }

            core.onEvent(event);

            // Runs at the start of every round, including round 0 after creation. The two adjust
            // flags make the gun turn independently of the body and the radar independently of the
            // gun.
            if (tick == 0)
            {
                core.onRoundStart();
                super.setAdjustGunForBodyTurn(true);
                super.setAdjustRadarForGunTurn(true);
            }

            this.running = true;

            core.onTickEnd();

            core.handle(event);
        }
    }

    public
    void onMessageReceived(MessageEvent event)
    {
        core.onEvent(event);
    }

    public
    void onRobotDeath(RobotDeathEvent event)
    {
        core.onEvent(event);
    }

    public
    void onBulletMissed(BulletMissedEvent event)
    {
        core.onEvent(event);
    }

    public
    void onBulletHitBullet(BulletHitBulletEvent event)
    {
        core.onEvent(event);
    }

    public
    void onBulletHit(BulletHitEvent event)
    {
        core.onEvent(event);
    }

    public
    void onHitRobot(HitRobotEvent event)
    {
        core.onEvent(event);
    }

    public
    void onHitWall(HitWallEvent event)
    {
        core.onEvent(event);
    }

    public
    void onHitByBullet(HitByBulletEvent event)
    {
        core.onEvent(event);
    }

    public
    void onScannedRobot(ScannedRobotEvent event)
    {
        core.onEvent(event);
    }

    public
    void onPaint(Graphics2D g)
    {
        core.onPaint(g);
    }

    /**
     * Keyboard and mouse input is ignored.
     */
    public
    void onKeyPressed(KeyEvent e)
    {

    }

    public
    void onKeyReleased(KeyEvent e)
    {

    }

    public
    void onKeyTyped(KeyEvent e)
    {

    }

    public
    void onMouseClicked(MouseEvent e)
    {

    }

    public
    void onMouseEntered(MouseEvent e)
    {

    }

    public
    void onMouseExited(MouseEvent e)
    {

    }

    public
    void onMousePressed(MouseEvent e)
    {

    }

    public
    void onMouseReleased(MouseEvent e)
    {

    }

    public
    void onMouseMoved(MouseEvent e)
    {

    }

    public
    void onMouseDragged(MouseEvent e)
    {

    }

    public
    void onMouseWheelMoved(MouseWheelEvent e)
    {

    }

    public
    void onCustomEvent(CustomEvent event)
    {
        // Only the TickEndCondition triggers work. Nearest-enemy data is refreshed and all three
        // turn locks are set to false before onControl, so the core decides with current
        // neighbours.
        if (event.getCondition() instanceof TickEndCondition)
        {
            core.updateNearest();
            control.gunTurnLocked = false;
            control.bodyTurnLocked = false;
            control.radarTurnLocked = false;
            core.onControl(control);
        }
    }

    public
    void onDeath(DeathEvent event)
    {
        core.onEvent(event);
    }

    @Override
    public
    void run()
    {
        // Robocode's execute waits for the next turn, so each pass is one tick: core.onTick sets
        // up actions and execute sends them.
        while (running)
        {
            core.onTick();
            execute();
        }
    }
}
