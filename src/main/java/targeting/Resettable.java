/*
 * A listener with a reset hook that does nothing unless overridden.
 */
package targeting;

public interface Resettable extends ListenerAdapter {

	default void reset() {
	}
}
