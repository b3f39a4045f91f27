/*
 * Serializable view of one observation of an opponent robot: identity, time, energy, coordinates
 * and motion.
 */
package targeting;

import java.io.Serializable;

public interface ScanView extends TimedView, Serializable {

    Opponent getRobot();

    @Override
    long getTime();

    double getEnergy();

    double getX();

    double getY();

    @Override
    Point getPos();

    @Override
    double getHeading();

    @Override
    double getVelocity();

}
