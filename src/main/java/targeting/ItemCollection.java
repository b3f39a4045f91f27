package targeting;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

/**
* A {@link java.util.Collection} of items backed by a list.
*/
public final class ItemCollection extends AbstractCollection implements ItemList {
	/**
	 * add accepts duplicates and null, as ArrayList does.
	 */
	final ArrayList items = new ArrayList();

	public final boolean add(Object e) {
		return items.add(e);
	}

	public final Iterator iterator() {
		return new ItemIterator(this);
	}

	public final int size() {
		return items.size();
	}
}
