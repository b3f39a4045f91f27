package targeting;

/**
* A snapshot of a robot's state.
*/
public interface RobotSnapshot2 extends RobotStateView {

	Battlefield getBattlefield();

	/** @return the robot's index */
	int getRobotIndex();

	/**
	* Returns the name of the robot behind this state.
	*/
	String getName();

	int getKills();

	/**
	* Gets the battle time when this state was grabbed.
	*/
	@Override
	long getTime();

	RobotState getNextSnapshot();

	double getGunHeat();

	@Override
	Point getPos();

	Point getCenterPosition();

	/**
	 * @return the radar turn remaining
	 */
	double getRadarTurnRemaining();

	/**
	 * @return the gun turn remaining
	 */
	double getGunTurnRemaining();

	/**
	 * @return the body turn remaining
	 */
	double getTurnRemaining();

	/**
	 * @return the distance remaining
	 */
	double getDistanceRemaining();

	/**
	 * @return the current maximal velocity
	 */
	double getMaxVelocity();

	double getBodyTurnRemaining();
}
