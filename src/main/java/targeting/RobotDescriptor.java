package targeting;

/**
 * The core's lifecycle, as CoreRobot drives it.
 */
public interface RobotDescriptor {

	/**
	 * Runs once, right after the core is built.
	 */
	void start();

	void onRoundStart();

	void onTickEnd();

	/**
	 * At the end of a tick's events, before control.
	 */
	void updateNearest();

	/**
	 * Once a tick, from run(), before execute().
	 */
	void onTick();
}
