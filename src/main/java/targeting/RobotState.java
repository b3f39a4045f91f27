package targeting;

/**
 * Snapshot of a robot at one tick. It adds energy and the gun and radar headings to the motion
 * view.
 */
public interface RobotState extends RobotStateView, TimedView {
    /**
     * @return absolute simulation time in ticks
     */
    @Override
    long getTime();

    /**
     * @return energy if available
     */
    double getEnergy();

    /**
     * Bot position
     *
     * @return position of this bot's center
     */
    @Override
    Point getPos();

    /**
     * @return heading in radians
     */
    @Override
    double getHeading();

    /**
     * @return velocity in units px/tick
     */
    @Override
    double getVelocity();

    /**
     * @return absolute heading in radians
     */
    double getGunHeading();

    /**
     * @return absolute heading in radians
     */
    double getRadarHeading();

}
