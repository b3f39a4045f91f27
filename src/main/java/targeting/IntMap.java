package targeting;

import java.util.Collection;

/**
 * Map with int keys.
 */
public interface IntMap {

	int getSize();

	/**
	 * @return the previous value, or null
	 */
	Object put(int key, Object value);

	/**
	 * @return the value, or null when absent
	 */
	Object get(int key);

	/**
	 * A live view of the values.
	 */
	Collection valueCollection();

	/**
	 * Values in key order.
	 */
	Cursor iterator();
}
