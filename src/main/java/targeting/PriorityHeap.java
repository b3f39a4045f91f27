/*
 * Min-heap of Object values keyed by double priorities in parallel arrays, growing by doubling
 * with no upper bound. It starts empty at capacity 16, or is built from a list and its priorities,
 * which heapify orders bottom-up. push sifts up, pop moves the last entry to the root and sifts
 * down, and the peeks read the root, so pops yield ascending priority.
 */
package targeting;

import java.util.Arrays;
import java.util.List;

public final class PriorityHeap implements PriorityQueue {

    private Object[] values;
    private double[] priorities;

    private int size;

    public PriorityHeap() {
        int capacity = 16;
        this.values = new Object[capacity];
        this.priorities = new double[capacity];
        this.size = 0;
    }

    public PriorityHeap( List values, double[] priorities ) {
        final int size = values.size();
        // Gives the next power of two at or above size: 5 gives numberOfLeadingZeros(4) = 29 and 1
        // << 3 = 8. An empty list still gets capacity 1, because push doubles the length and 0
        // would stay 0.
        int capacity = size == 0 ? 1 : 1 << (32 - Integer.numberOfLeadingZeros( size - 1 ));
        this.values = Arrays.copyOf( values.toArray(), capacity );
        // Priorities are matched to values by position, and a shorter priorities array is padded
        // with 0.0.
        this.priorities = Arrays.copyOf( priorities, capacity );
        this.size = size;
        heapify();
    }

    public int size() { return size; }

    public void push( Object value, double priority ) {
        if (size == values.length) {
            final int newCapacity = values.length << 1;
            values = Arrays.copyOf( values, newCapacity );
            priorities = Arrays.copyOf( priorities, newCapacity );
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

    /**
     * The loop starts at the last parent, (size - 2) >> 1, so size 5 gives 1; with size 0 or 1 it
     * does not run.
     */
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
        return priorities[i] < priorities[j];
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

} // end PriorityHeap
