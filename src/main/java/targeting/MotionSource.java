/*
 * Motion state readable at one moment: position, heading, velocity and time.
 */
package targeting;

public interface MotionSource {
    Point getPos();

    double getHeading();

    double getVelocity();

    long getTime();
}
