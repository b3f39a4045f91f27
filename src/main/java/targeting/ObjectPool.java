package targeting;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A Pool that asks its factory for a new object only when every existing one is in use.
 */
public final class ObjectPool implements Pool {
	private final ObjectFactory factory;
	private final ArrayList objects = new ArrayList();
	private int used;

	public ObjectPool(ObjectFactory factory) {
		this.factory = factory;
	}

	@Override
	public final void reset() {
		used = 0;
	}

	@Override
	public final Object acquire() {
		if (used == objects.size()) {
			objects.add(factory.get());
		}
		return objects.get(used++);
	}

	@Override
	public final Iterator iterator() {
		return objects.subList(0, used).iterator();
	}
}
