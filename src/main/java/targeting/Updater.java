package targeting;

import robocode.StatusEvent;

/**
 * Per-tick work. Each method does nothing unless overridden.
 */
public interface Updater extends RobotListener {

	default void update(StatusEvent event) {
	}

	/**
	 * Once per tick, after the status.
	 */
	default void advance() {
	}

	/**
	 * Writes this tick's commands.
	 */
	default void handle(Sweep sweep) {
	}
}
