/*
 * Walks the non-null values of an ArrayIntMap as a Cursor: next returns the current value without
 * moving, advance steps past it, and hasNext turns false once no value remains.
 */
package targeting;

final class ArrayMapCursor implements Cursor {

    private int pos;
    private int index;
    private Object value;
    /**
     * Fixed at construction, so slots past the array's length at that time are never visited.
     */
    private final int length;
    private ArrayIntMap map;

    ArrayMapCursor(ArrayIntMap map) {
        this.map = map;
        this.pos = 0;
        this.length = map.values.length;
        seekNext();
    }

    private void seekNext() {

        while (pos < length) {
            if (map.values[pos] != null) {
                index = pos;
                value = map.values[pos];
                return;
            }

            pos++;
        }

        index = 0;
        value = null;
    }

    @Override
    public final boolean hasNext() {
        return value != null;
    }

    @Override
    public final Object next() {
        return value;
    }

    @Override
    public final void advance() {
        pos++;
        seekNext();
    }
}
