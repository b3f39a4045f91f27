/*
 * Walks the tracker's indexed list and fetches the next accepted record ahead of time, so hasNext
 * is just a null check. next returns the fetched record and advances. Once the list is exhausted,
 * next returns null instead of throwing.
 */
package targeting;

import java.util.Iterator;

final class FilteredIterator implements Iterator {
    private FilteredIterable filter;
    private Iterator source;
    private Opponent next;

    FilteredIterator(FilteredIterable filter) {
        this.filter = filter;
        source = filter.tracker.indexed.iterator();
        next = null;
        // Fetching ahead in the constructor makes hasNext correct before the first call to next.
        advance();
    }

    private void advance() {
        while (source.hasNext()) {
            Opponent tryNext = (Opponent)source.next();
            if (filter.accepts(tryNext)) {
                next = tryNext;
                return;
            }
        }

        next = null;
    }

    @Override
    public final boolean hasNext() {
        return next != null;
    }

    @Override
    public final Object next() {
        Opponent currentNext = next;
        advance();
        return currentNext;
    }
}
