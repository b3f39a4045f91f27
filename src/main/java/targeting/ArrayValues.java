/*
 * Collection view over an ArrayIntMap: size is the map's counter, and iteration and removal go
 * through ArrayValuesIterator.
 */
package targeting;

import java.util.AbstractCollection;
import java.util.Iterator;

final class ArrayValues extends AbstractCollection {

    final ArrayIntMap map;

    ArrayValues(ArrayIntMap map) {
        this.map = map;
    }


    @Override
    public final Iterator iterator() {
        return new ArrayValuesIterator(this);
    }

    @Override
    public final int size() {
        return map.size;
    }
}
