/*
 * Keeps at most limit values with the smallest priorities in a binary heap whose root holds the
 * largest kept priority. The constructor copies the given values and priorities, then heapify
 * orders them. push either appends and sifts up, or, when full, replaces the root only if the
 * newcomer's priority is smaller and then sifts it down. peekValue and peekPriority read the root
 * and pop removes it, so repeated pops yield the kept entries from the largest priority down. A
 * limit of 0 leaves the heap unbounded.
 */
package targeting;

import java.util.Arrays;
import java.util.List;

public final class BoundedPriorityHeap implements PriorityQueue {

    private Object[] values;
    private double[] priorities;

    private int size;
    private final int limit;

    public BoundedPriorityHeap( List values, double[] priorities, int limit ) {
        // Only the first limit entries of values and priorities are taken, and both arrays are
        // sized to limit, so with limit 0 the first push grows them to length 1.
        size = Math.min( values.size(), limit );
        this.values = Arrays.copyOf( values.toArray(), limit );
        this.priorities = Arrays.copyOf( priorities, limit );
        this.limit = limit;
        heapify();
    }

    public int size() { return size; }

    public void push( Object value, double priority ) {
        if (size == values.length) {
            if (limit == 0 || size < limit) {
                final int newCapacity = Math.max( 1, values.length << 1 );
                values = Arrays.copyOf( values, newCapacity );
                priorities = Arrays.copyOf( priorities, newCapacity );
            } else {
                // A full heap drops any entry whose priority is not below the root's: with root
                // 5.0, a new 7.0 returns at once, while a new 3.0 replaces the root.
                if (!lessValue( priorities[0], priority )) return;
                values[0] = value;
                priorities[0] = priority;
                siftDown( 0 );
                return;
            }
        }

        values[size] = value;
        priorities[size] = priority;

        int idx = size++;
        while (true) {
            final int parent = (idx - 1) >> 1;
            if (parent < 0 || !less( idx, parent )) break;
            swap( idx, parent );
            idx = parent;
        }
    }

    public Object peekValue() { return values[0]; }

    public double peekPriority() { return priorities[0]; }

    public void pop() {
        // Переносим последний элемент в корень и просеиваем вниз
        swap( 0, --size );
        siftDown( 0 );
    }

    private void heapify() {
        // Восстанавливаем свойство кучи снизу вверх
        for (int i = (size - 1 - 1) >> 1; i >= 0; i--) siftDown( i );
    }

    private void siftDown( int idx ) {
        while (true) {
            // Индекс левого "ребёнка"
            int left = ((idx + 1) << 1) - 1;
            // Левый ребёнок за размером?
            if (left >= size) break;
            int min = idx;
            if (less( left, min )) min = left;
            int rightChild = left + 1;
            // Правый ребёнок существует и меньше текущего минимума
            if (rightChild < size && less( rightChild, min )) min = rightChild;
            // Минимальный - текущий: порядок восстановлен
            if (min == idx) break;
            swap( idx, min );
            idx = min;
        }
    }

    private boolean less( int i, int j ) {
        return lessValue( priorities[i], priorities[j] );
    }

    private static boolean lessValue( double lhs, double rhs ) {
        return lhs > rhs;
    }

    private void swap( int i, int j ) {
        final Object v = values[i];
        values[i] = values[j];
        values[j] = v;

        final double d = priorities[i];
        priorities[i] = priorities[j];
        priorities[j] = d;
    }

    @Override
    public String toString() {
        return Arrays.toString( Arrays.copyOf( values, size ) );
    }

} // end BoundedPriorityHeap
