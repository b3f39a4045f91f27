package targeting;

import java.util.Collection;

/**
 * Cached data.
 */
public interface Memoizer {

	/**
	 * Gets a cached data value for the specified key. If it isn't immediately available, calculate it
	 * and cache it.
	 * @param key an object containing enough data to calculate
	 * @return the data at the key
	 */
	Object get(Object key);

	/**
	 * @return all currently cached values
	 */
	Collection values();
}
