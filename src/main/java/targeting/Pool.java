package targeting;

/**
 * Reusable objects. Iteration visits those acquired since the last reset, in order.
 */
public interface Pool extends Iterable {

	/**
	 * Releases every object; they stay for reuse.
	 */
	void reset();

	Object acquire();
}
