package targeting;

import java.util.Iterator;

/**
 * Walks the items in order; remove drops the item last returned.
 */
final class ItemIterator implements Iterator {
	private final ItemCollection collection;
	private int next;

	ItemIterator(ItemCollection collection) {
		this.collection = collection;
	}

	@Override
	public final boolean hasNext() {
		return next < collection.items.size();
	}

	@Override
	public final Object next() {
		return collection.items.get(next++);
	}

	@Override
	public final void remove() {
		collection.items.remove(--next);
	}
}
