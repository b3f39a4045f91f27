package targeting;

import java.util.HashMap;

/**
 * a memoizer which caches data using a HashMap.
 */
public final class HashMemoizer extends AbstractMemoizer {
	/**
	 * The given map itself becomes the cache.
	 */
	public HashMemoizer(HashMap cache, ValueFactory factory) {
		super(cache, factory);
	}
}
