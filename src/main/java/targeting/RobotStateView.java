/*
 * Redeclares MotionSource's position, heading and velocity getters as a robot state view.
 */
package targeting;

public interface RobotStateView extends MotionSource {
    @Override
    Point getPos();

    @Override
    double getHeading();

    @Override
    double getVelocity();
}
