/*
 * Immutable capture of a RobotStatus at construction: time, energy, position, heading, velocity,
 * and gun and radar headings, read back through the RobotState getters. Angles come from the
 * Radians getters of RobotStatus.
 */
package targeting;

import robocode.RobotStatus;

final class StatusSnapshot implements RobotState {

    private final String name;
    private final long time;
    private final double energy;
    /**
     * Created empty and filled once in the constructor; getPos hands out this same object.
     */
    private final Vector pos= new Vector();
    private final double heading;
    private final double velocity;
    private final double gunHeading;
    private final double radarHeading;

    private final double gunHeat;

    /**
     * StateTracker.setStatus builds a new one for each status, so a snapshot stays fixed at its
     * own tick.
     */
    StatusSnapshot(String name, RobotStatus status) {
        this.name = name;
        this.time = status.getTime();
        this.energy = status.getEnergy();
        this.pos.set(status.getX(), status.getY());
        this.heading = status.getHeadingRadians();
        this.velocity = status.getVelocity();
        this.gunHeading= status.getGunHeadingRadians();
        this.radarHeading = status.getRadarHeadingRadians();
        this.gunHeat= status.getGunHeat();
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
    public final Point getPos() {
        return pos;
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
    public final double getGunHeading() {
        return gunHeading;
    }

    @Override
    public final double getRadarHeading() {
        return radarHeading;
    }

}
