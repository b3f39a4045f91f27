package targeting;

/**
 * One record of measurement data for the targeting model.
 */
public final class Features implements Timed {
    /**
     * Placeholder with time -1. Slot only uses it to learn how many values factors() produces.
     */
    static final Features DEFAULT = new Features(-1, 0, 0, 1, 1, 0, 0, 0);
    final double distance;
    final double angularVelocity;
    public final int index;
    final double velocity;
    private double lateralVelocity;
    private double acceleration;
    private double heading;
    private long time;

    /**
     * Arguments are positional. factors() reads distance, velocity, angularVelocity and index,
     * whatever the caller put in those slots.
     */
    Features(long time,
             double distance,
             double angularVelocity,
             int index,
             double velocity,
             double lateralVelocity,
             double acceleration,
             double heading) {
        this.time = time;
        this.distance = distance;
        this.angularVelocity = angularVelocity;
        this.index = index;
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
