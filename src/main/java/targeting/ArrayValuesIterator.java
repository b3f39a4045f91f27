/*
 * Iterates the values of an ArrayValues view by walking occupied keys with an ArrayKeyIterator and
 * reading each key's slot from the map's array; remove clears the last returned slot.
 */
package targeting;

import java.util.Iterator;

final class ArrayValuesIterator implements Iterator {

    private final IntIterator indexIterator;
    private ArrayValues values;

    ArrayValuesIterator(ArrayValues values) {
        this.values = values;
        ArrayIntMap map = this.values.map;
        indexIterator = new ArrayKeyIterator(map);
    }

    @Override
    public final boolean hasNext() {
        return indexIterator.hasNext();
    }

    @Override
    public final Object next() {
        return values.map.values[indexIterator.nextInt()];
    }

    @Override
    public final void remove() {
        indexIterator.remove();
    }
}
