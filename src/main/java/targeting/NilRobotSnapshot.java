/*
 * A shared robot state with no data: every getter logs its call and returns -1 for time, 0 for
 * energy, heading, velocity, gun heading and radar heading, and the same default-constructed
 * position.
 */
package targeting;

final class NilRobotSnapshot implements RobotState {

	/**
	 * The constructor is private, so this is the only instance.
	 */
	static final RobotState INSTANCE=new NilRobotSnapshot();

	private final Vector position=new Vector();

	private NilRobotSnapshot() {
	}

	/**
	 * Time -1 lies before any real timestamp.
	 */
	@Override public final long getTime() { Log.logger.log("NilRobotSnapshot.getRoundTime() called");
	return -1; }

	@Override public final double getEnergy() { Log.logger.log("NilRobotSnapshot.getEnergy() called");
	return 0; }

	@Override public final Point getPos() { Log.logger.log("NilRobotSnapshot.getPos() called");
	return position; }
	@Override public final double getHeading() { Log.logger.log("NilRobotSnapshot.getHeading() called");
	return 0; }
	@Override public final double getVelocity() { Log.logger.log("NilRobotSnapshot.getVelocity() called");
	return 0; }

	@Override public final double getGunHeading() { Log.logger.log("NilRobotSnapshot.getGunHeading() called");
	return 0; }



	@Override public final double getRadarHeading() { Log.logger.log("NilRobotSnapshot.getRadarHeading() called");
	return 0; }


}
