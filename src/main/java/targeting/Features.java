package targeting;

/**
 * One record of measurement data for the targeting model.
 */
public final class Features implements Timed {
    /**
     * Placeholder with time -1. Slot only uses it to learn how many values factors() produces.
     */
    static final Features DEFAULT = new Features(-1, 0, 0, 1, 1, 0, 0, 0);
    final double speed;
    final double angularVelocity;
    public final int direction;
    final double velocity;
    private double lateralVelocity;
    private double acceleration;
    private double heading;
    private long time;

    /**
     * Arguments are positional. factors() reads speed, velocity, angularVelocity and direction,
     * whatever the caller put in those slots.
     */
    Features(long time,
             double speed,
             double angularVelocity,
             int direction,
             double velocity,
             double lateralVelocity,
             double acceleration,
             double heading) {
        this.time = time;
        this.speed = speed;
        this.angularVelocity = angularVelocity;
        this.direction = direction;
        this.velocity = velocity;
        this.lateralVelocity = lateralVelocity;
        this.acceleration = acceleration;
        this.heading = heading;
    }

    @Override
    public final long getTime() {
        return time;
    }
}
