package targeting;

/**
 * The internal state of a robot's motion.
 */
final class RobotMotionState {

	// info
	final RobotStateView robot;
	final RobotActuator rules;

	/** The current position of the {@linkplain #robot}. */
	final Vector position=new Vector();

	/**
	 * The heading of the {@linkplain #robot}.
	 */
	double heading;

	/** The current speed of the {@linkplain #robot}. */
	double speed;

	/**
	 * The last timestamp, -1 until set.
	 */
	long lastTime=-1;

	RobotMotionState(RobotStateView robot, RobotActuator rules) {
		this.robot=robot;
		this.rules=rules;
	}

	/**
	 * Updates the current speed of the {@linkplain #robot}. 
	 */
	final void updateSpeed() {
		// Recomputed from the robot's current velocity toward the rules' remaining distance, within
		// their maximum velocity, never from the previous speed.
		speed = RobotControl.moveTowardSigned(robot.getVelocity(),
				rules.getDistanceRemaining(), rules.getMaxVelocity());
	}
}
