/*
 * Immutable record of one opponent observation at a tick: time, energy, position, heading and
 * velocity. It can produce an intermediate observation by interpolating between itself and a later
 * Scan.
 */
package targeting;

public final class Scan implements InterpolatableEvent, ScanView {

    public final Opponent robot;
    public final long time;
    public final double energy;

    // vector
    private final double heading;
    private final double velocity;
    /**
     * Stored as the given reference, not copied.
     */
    private final Point pos;

    Scan(Opponent robot, long time, double energy, Point pos, double heading, double velocity) {
        this.robot = robot;
        this.time = time;
        this.energy = energy;
        this.pos = pos;
        this.heading = heading;
        this.velocity = velocity;
    }

    @Override
    public final Opponent getRobot() {
        return robot;
    }

    @Override
    public final long getTime() {
        return time;
    }

    @Override
    public final double getEnergy() {
        return energy;
    }

    @Override
    public final double getX() {
        return pos.getX();
    }

    @Override
    public final double getY() {
        return pos.getY();
    }

    @Override
    public final double getHeading() {
        return heading;
    }

    @Override
    public final double getVelocity() {
        return velocity;
    }

    @Override
    public final Point getPos() {
        return pos;
    }

    @Override
    public final String toString() {
        return MessageFormatter.format(
                "Scan(name: {}, roundTime: {}, energy: {}, pos: {}, heading: {}, velocity: {})",
                robot.getName(),
                time,
                energy,
                pos,
                heading,
                velocity);
    }

    @Override
    public final InterpolatableEvent interpolate(InterpolatableEvent after, long time) {
        Scan left = this;
        // The cast requires the other event to be a Scan; anything else throws ClassCastException.
        Scan right = (Scan)after;
        // Fraction of the way from left to right: left.time 10, right.time 20 and time 15 give p =
        // 0.5. Equal times divide by zero in double arithmetic, giving NaN or infinity rather than
        // an exception.
        double p = 1d * (time - left.time) / (right.time - left.time);
        // Keeps left's robot and stamps the requested time. Heading interpolates toward
        // left.heading plus the normalized difference, not toward right.heading itself.
        return new Scan(left.robot,
                time,
                MathUtil.lerp(left.energy, right.energy, p),
                MathUtil.lerpPoints(left.pos, right.pos, p),
                MathUtil.lerp(left.heading, left.heading + RobotControl.normalizeAngle(right.heading - left.heading), p),
                MathUtil.lerp(left.velocity, right.velocity, p));
    }
}
