package targeting;

/**
 * The read side of the control.
 */
public interface RobotActuator {

	long getTime();

	double getBodyTurnRemaining();

	double getDistanceRemaining();

	double getMaxVelocity();

	double getGunHeading();

	boolean isBodyTurnLocked();

	boolean isGunTurnLocked();
}
