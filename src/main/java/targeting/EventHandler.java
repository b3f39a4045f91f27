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
	 * Draws on a {@link Canvas}. Does nothing by default.
	 *
	 * @param canvas the canvas
	 */
	default void draw(Canvas canvas) {
		// ignored by default
	}

}
