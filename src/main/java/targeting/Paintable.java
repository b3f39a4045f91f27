package targeting;

/**
 * The lifecycle every part has. Each method does nothing unless overridden.
 */
public interface Paintable extends RobotListener {

	/**
	 * At round start, before onRoundStart.
	 */
	default void reset() {
	}

	default void onRoundStart() {
	}

	default void onTickEnd() {
	}

	/**
	 * After the tick's events, before control.
	 */
	default void update() {
	}

	/**
	 * After every part's update.
	 */
	default void updateNearest() {
	}

	default void paint(Canvas canvas) {
	}
}
