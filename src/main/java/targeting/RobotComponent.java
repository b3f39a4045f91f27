package targeting;

import robocode.Event;
import robocode.StatusEvent;

/**
 * Takes Robocode's events.
 */
public interface RobotComponent {

	default void onEvent(Event event) {
	}

	/**
	 * Work that follows each status once per tick.
	 */
	default void handle(StatusEvent event) {
	}
}
