/*
 * Stores Objects in one array slot per int key, with null standing for an absent key. put grows
 * the array by doubling, get reads the slot, and the cached ArrayValues view, the cursors and the
 * key iterators read values and size directly rather than through methods.
 */
package targeting;

import java.util.Arrays;
import java.util.Collection;

/**
 * Map with int keys, backed by an array indexed by key.
 */
public final class ArrayIntMap implements IntMap {

    /**
     * Public and indexed by key by the iterators; put replaces it with a larger copy when a key
     * falls past the end.
     */
    public Object[] values;
    int size;

    private ArrayValues valueView;

    public ArrayIntMap(int capacity) {
        if (capacity == 0) {
            throw new IllegalArgumentException();
        }
        this.values = new Object[capacity];
    }



    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public final Object put(int index, Object value) {

        // Example: with 4 slots, put(9, x) needs 10, so capacity doubles 4 → 8 → 16 before x is
        // stored.
        if (index + 1 > values.length) {
            // resize
            int newSize = index + 1;
            if (newSize > values.length) {
                // grow
                int capacity = values.length == 0 ? 1 : values.length;
                while (newSize > capacity) {
                    capacity = capacity << 1;
                }
                values = Arrays.copyOf(values, capacity);
            }

            size++;
            values[index] = value;
            return null;
        }

        // A null slot counts as empty, so filling it increments size; replacing a value keeps size
        // and returns the old value.
        Object current = values[index];
        if (current == null) {
            size++;
        }
        values[index] = value;
        return current;

    }

    @Override
    public final Object get(int index) {
        if (index < values.length) {
            return values[index];
        }

        return null;
    }

    @Override
    public final String toString() {
        return String.format("ArrayIntMap%s", Arrays.toString(values));
    }

    @Override
    public final Collection valueCollection() {
        return valueView == null ? (valueView = new ArrayValues(this)) : valueView;
    }

    @Override
    public final Cursor iterator() {
        return new ArrayMapCursor(this);
    }

}
