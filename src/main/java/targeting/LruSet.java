/*
 * Keeps elements as keys of an access-ordered LinkedHashMap, so iteration runs from the least to
 * the most recently added or touched element, and leastRecent returns the first of them.
 */
package targeting;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Based on {@linkplain java.util.LinkedHashSet}.
 */
@SuppressWarnings("all")
public final class LruSet extends AbstractSet implements RecencySet,
		java.lang.Cloneable, Set {

	private transient LinkedHashMap map;

	/**
	 * Constructs a new, empty set ordered by access.
	 */
	public LruSet() {
		// Access order, selected by the third argument, is what makes the get in touch move an
		// element to the most recent end.
		map = new LinkedHashMap(0, 0.75f, true);
	}

	public final Iterator iterator() {
		return map.keySet().iterator();
	}

	public final int size() {
		return map.size();
	}

	public final boolean isEmpty() {
		return map.isEmpty();
	}

	public final boolean contains(Object o) {
		return map.containsKey(o);
	}

	private static final Object PRESENT = new Object();

	public final boolean add(Object e) {
		// Adding an element already present returns false and leaves that element at the most
		// recent end.
		if (map.put(e, PRESENT) == null) {
			return true;
		} else
			touch(e);

		return false;
	}

	public final boolean remove(Object o) {
		// Returns true only when the element was present, because every stored value is PRESENT.
		return map.remove(o) == PRESENT;
	}

	public final void clear() {
		map.clear();
	}

	public final Object leastRecent() {
		Iterator it = map.keySet().iterator();
		// Returns null on an empty set.
		return it.hasNext() ? it.next() : null;
	}

	public final void touch(Object e) {
		map.get(e);
	}

	public final Object clone() {
		try {
			LruSet newSet = (LruSet) super.clone();
			// Each copy gets its own map, so later adds or touches on one do not reorder the
			// other; the elements themselves are shared.
			newSet.map = (LinkedHashMap) map.clone();
			return newSet;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

}
