package targeting;

import robocode.RobotStatus;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;

public final class ScanFactory {

    /**
     * Shared placeholder for "no scan yet", the EmptyScan singleton.
     */
    public static final ScanView EMPTY = EmptyScan.INSTANCE;

    /**
     * Constructs scan of another robot from the observer's scan {@code from} and the bearing
     * and distance in {@code event}
     *
     * @param opponent current opponent
     */
    public static Scan fromScan(ScanView from, ScannedRobotEvent event, Opponent opponent) {
        // Copies the observer position so that projecting from it does not move the observer's own
        // point.
        Vector pos = new Vector(from.getPos());
        // The scan bearing is relative to the observer heading, so adding the heading gives the
        // absolute direction. For example, 0.5 + 1.0 = 1.5 rad.
        pos.addPolar(event.getBearingRadians() + from.getHeading(), event.getDistance());
        return new Scan(
                opponent,
                event.getTime(),
                event.getEnergy(),
                pos,
                event.getHeadingRadians(),
                event.getVelocity());
    }

    /**
     * Constructs scan from {@link StatusEvent} of opponent and the opponent's {@link Opponent}
     *
     * @param opponent current opponent
     */
    public static Scan fromStatus(StatusEvent e, Opponent opponent) {
        // Builds a scan straight from a robot's own status, using its exact position instead of a
        // bearing and distance.
        RobotStatus s = e.getStatus();
        return new Scan(
                opponent,
                s.getTime(),
                s.getEnergy(),
                new Vector(s.getX(), s.getY()),
                s.getHeadingRadians(),
                s.getVelocity());
    }

}
