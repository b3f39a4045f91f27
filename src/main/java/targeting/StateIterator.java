/*
 * Adapts the Cursor of an ArrayValues map to Iterator: next returns the current value, then
 * advances. remove is not overridden, so Iterator's throwing default applies.
 */
package targeting;

import java.util.Iterator;

final class StateIterator implements Iterator {
    private Cursor cursor;
    private ArrayValues source;

    StateIterator(ArrayValues source) {
        this.source = source;
        this.cursor = this.source.map.iterator();
    }

    @Override
    public final boolean hasNext() {
        return cursor.hasNext();
    }

    @Override
    public final Object next() {
        Object object = cursor.next();
        cursor.advance();
        return object;
    }

}
