/*
 * Yields the indexes of non-null slots of an ArrayIntMap in ascending order by scanning the live
 * values array. index rests on the next occupied slot, or equals the array length once exhausted;
 * lastIndex is the slot most recently returned, which remove nulls out.
 */
package targeting;

final class ArrayKeyIterator implements IntIterator {
    private int index;
    private int lastIndex;
    private ArrayIntMap map;

    ArrayKeyIterator(ArrayIntMap map) {
        this.map = map;
        // Starting at −1 lets the constructor's seekNext examine slot 0 first.
        this.index = -1;
        seekNext();
    }

    private void seekNext() {
        lastIndex = index;
        while (++index < map.values.length) {
            if (map.values[index] != null) {
                break;
            }
        }
    }

    @Override
    public final int nextInt() {
        int ret = index;
        seekNext();
        return ret;
    }

    @Override
    public final boolean hasNext() {
        return index < map.values.length;
    }

    @Override
    public final void remove() {
        ArrayIntMap m = map;

        if (lastIndex < m.values.length && m.values[lastIndex] != null ) {
            m.size--;
            m.values[lastIndex] = null;
        }
    }
}
