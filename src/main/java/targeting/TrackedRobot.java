/*
 * Tracks this robot from robocode status updates and predicts its next tick. applyStatus stores
 * each RobotStatus as a new snapshot in the StateTracker and copies round, opponent count, time
 * and remaining turns into fields, while the current pose getters read the tracker.
 * getNextPosition and getNextVelocity share a RobotMotionState built over the same tracker, which
 * caches one prediction per rules time. update resets that cache before applying the new status,
 * so the next prediction uses fresh data.
 */
package targeting;

import robocode.RobotStatus;
import robocode.StatusEvent;

public final class TrackedRobot implements SelfStatus, Updater, Paintable, RobotComponent {

    private final StateTracker tracker;
    /**
     * Reads motion from the tracker and the time and remaining body turn from rules; lastTime
     * marks which rules time its cached heading, speed and position belong to.
     */
    private final RobotMotionState predictor;

    private int otherCount;
    private int roundNum;
    private long time;

    private double turnRemaining;
    private double gunTurnRemaining;
    private double radarTurnRemaining;
    private final double gunCoolingRate;
    private final Battlefield battlefield;
    private final String name;

    /**
     * The tracker must exist before the predictor, which is built on it; applyStatus runs last, so
     * every getter sees the given status from the start.
     */
    public TrackedRobot(Battlefield battlefield, String name, RobotControl rules, double gunCoolingRate, RobotStatus status) {
        this.battlefield = battlefield;
        this.name = name;
        this.tracker = new StateTracker(name);
        this.predictor = new RobotMotionState(tracker, rules);
        this.gunCoolingRate = gunCoolingRate;
        applyStatus(status);
    }

    @Override
    public final void update(StatusEvent e) {
        // Setting lastTime to -1 makes the next prediction call recompute, even within the same
        // tick.
        this.predictor.lastTime = -1;
        applyStatus(e.getStatus());
    }

    @Override
    public final Battlefield getBattlefield() {
        return battlefield;
    }

    @Override
    public final int getOthers() {
        return otherCount;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final int getRoundNum() {
        return roundNum;
    }

    @Override
    public final long getTime() {
        return time;
    }

    @Override
    public final double getEnergy() {
        // Energy is not cached in a field but read from the current snapshot.
        return tracker.state.getEnergy();
    }

    @Override
    public final Point getPos() {
        return tracker.getPos();
    }

    @Override
    public final Point getNextPosition() {
        RobotMotionState motion = predictor;
        long now = motion.rules.getTime();
        // The prediction is computed at most once per rules time, and later calls in that tick
        // return the same position object.
        if (motion.lastTime != now) {
            double heading = motion.robot.getHeading();
            double turn = motion.rules.getBodyTurnRemaining();
            double velocity = motion.robot.getVelocity();
            // Example: with limit 0.1, a remaining turn of −0.5 moves the heading by −0.1, while
            // 0.05 is applied whole; signum picks the direction.
            double limit = Math.min(RulesUtil.turnRateAtSpeed(velocity), RulesUtil.maxTurnRate);
            // heading after turning as far as allowed in one tick
            motion.heading = heading + Math.signum(turn) * Math.min(Math.abs(turn), limit);
            // Runs after the heading update and before the projection, because projectFrom reads
            // speed.
            motion.updateSpeed();
            motion.position.projectFrom(motion.robot.getPos(), motion.heading,
                    motion.speed);
            motion.lastTime = now;
        }
        return motion.position;
    }

    @Override
    public final double getHeading() {
        return tracker.getHeading();
    }

    @Override
    public final double getVelocity() {
        return tracker.getVelocity();
    }

    @Override
    public final double getNextVelocity() {
        RobotMotionState motion = predictor;
        long now = motion.rules.getTime();
        // speed is only set inside getNextPosition, so a stale cache is refreshed first.
        if (motion.lastTime != now) {
            getNextPosition();
        }
        return motion.speed;
    }

    @Override
    public final double getGunHeading() {
        return tracker.state.getGunHeading();
    }

    @Override
    public final double getRadarHeading() {
        return tracker.state.getRadarHeading();
    }

    @Override
    public final double getGunTurnRemaining() {
        return gunTurnRemaining;
    }

    @Override
    public final double getRadarTurnRemaining() {
        return radarTurnRemaining;
    }

    @Override
    public final double getGunCoolingRate() {
        return gunCoolingRate;
    }

    @Override
    public final RobotState getState() {
        // Each status replaces the snapshot rather than changing it, so a returned state stays at
        // its own tick.
        return tracker.state;
    }

    /**
     * The snapshot is replaced first; the remaining fields copy the counters and the remaining
     * turn angles in radians.
     */
    private void applyStatus(RobotStatus status) {
        tracker.setStatus(status);
        otherCount  = status.getOthers();
        roundNum = status.getRoundNum();
        time  = status.getTime();

        turnRemaining    = status.getTurnRemainingRadians();
        gunTurnRemaining   = status.getGunTurnRemainingRadians();
        radarTurnRemaining = status.getRadarTurnRemainingRadians();

    }

    @Override
    public final void paint(Canvas c) {
    }
}
