/*
 * Combines the robot descriptor, component and capability contracts into one type.
 */
package targeting;

public interface RobotInfo extends RobotDescriptor, RobotComponent, RobotCapabilities {
}
