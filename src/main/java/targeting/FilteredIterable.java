/*
 * Base for filtered views over the tracker's indexed records. Each iteration walks the list afresh
 * and yields only the records the subclass accepts.
 */
package targeting;

import java.util.Iterator;

abstract class FilteredIterable implements Iterable {
    final EnemyTracker tracker;

    FilteredIterable(EnemyTracker parent) {
        this.tracker = parent;
    }

    protected abstract boolean accepts(Opponent robot);

    @Override
    public Iterator iterator() {
        return new FilteredIterator(this);
    }
}
