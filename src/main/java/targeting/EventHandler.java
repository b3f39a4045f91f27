package targeting;

/**
 * An event handler gets notifications for certain events.
 */
public interface EventHandler {

	/**
	 * Implement this method to react to each sweep.
	 *
	 * @param sweep the {@link Sweep}
	 */
	void handle(Sweep sweep);

	/**
	 * Handles a {@link Canvas} event. Does nothing by default.
	 *
	 * @param event the event
	 */
	default void onEvent(Canvas event) {
		// ignored by default
	}

}
