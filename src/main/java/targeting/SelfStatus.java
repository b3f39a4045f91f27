package targeting;

/**
* The live status of our own robot, with a one-tick prediction of its motion.
*/
public interface SelfStatus extends RobotStateView {

	Battlefield getBattlefield();

	/** @return the count of other robots still alive */
	int getOthers();

	/**
	* Returns the name of the robot behind this state.
	*/
	String getName();

	int getRoundNum();

	/**
	* Gets the battle time when this state was grabbed.
	*/
	@Override
	long getTime();

	RobotState getState();

	double getEnergy();

	@Override
	Point getPos();

	Point getNextPosition();

	/**
	 * @return the velocity predicted for the next tick
	 */
	double getNextVelocity();

	/**
	 * @return the gun heading
	 */
	double getGunHeading();

	/**
	 * @return the radar heading
	 */
	double getRadarHeading();

	/**
	 * @return the gun turn remaining
	 */
	double getGunTurnRemaining();

	/**
	 * @return the radar turn remaining
	 */
	double getRadarTurnRemaining();

	double getGunCoolingRate();
}
