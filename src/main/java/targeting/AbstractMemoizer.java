/*
 * Caches values produced by a factory, one per key, in a map that the subclass supplies, and
 * exposes the cached values as a view of that map.
 */
package targeting;

import java.util.Collection;
import java.util.Map;

public abstract class AbstractMemoizer implements Memoizer {
	private final Map cache;
	private final ValueFactory factory;

	protected AbstractMemoizer(Map cache, ValueFactory factory) {
		this.factory = factory;
		this.cache = cache;
	}

	@Override
	public final Object get(Object key) {
		Object value = cache.get(key);

		// A key mapped to null counts as missing, so a factory that returns null is called again
		// on every lookup of that key.
		if (value == null) {
			value = factory.apply(key);
			cache.put(key, value);
		}

		return value;
	}

	@Override
	public final Collection values() {
		return cache.values();
	}
}
