/*
 * Parts get the robot control to set commands, and a Graphics2D to draw.
 */
package targeting;

import java.awt.Graphics2D;

/**
 * Commands and painting.
 */
public interface RobotCapabilities {

	void onControl(RobotControl control);

	void onPaint(Graphics2D g);
}
