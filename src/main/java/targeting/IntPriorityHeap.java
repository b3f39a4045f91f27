/*
 * Min-heap of int values keyed by double priorities, kept in two parallel arrays that swap moves
 * in step. push appends and sifts up, pop moves the last entry to the root and sifts down, and
 * peekValue and peekPriority read the root, so pops come out in ascending priority. Capacity
 * starts at 32 and doubles when full.
 */
package targeting;

import java.util.Arrays;

/**
 * Priority queue for integer values based on a binary heap
 */
public final class IntPriorityHeap implements IntPriorityQueue {

    private int[] values;
    private double[] priorities;
    private int size;

    public IntPriorityHeap() {
        int size = 32;
        // Rounds up to a power of two: numberOfLeadingZeros(31) is 27, so the shift is 5 and the
        // capacity stays 32.
        size = 1 << (32 - Integer.numberOfLeadingZeros( size - 1 ));
        this.values = new int[size];
        this.priorities = new double[size];
        this.size = 0;
        heapify();
    }

    public int size() { return size; }

    public void push( int value, double priority ) {
        if (size == values.length) {
            final int newCapacity = values.length << 1;
            values = Arrays.copyOf( values, newCapacity );
            priorities = Arrays.copyOf( priorities, newCapacity );
        }

        values[size] = value;
        priorities[size] = priority;

        int idx = size++;
        while (true) {
            // The parent of slot i is (i - 1) >> 1, so 4 gives 1, and for the root (-1) >> 1 is
            // -1, which ends the climb.
            final int parent = (idx - 1) >> 1;
            if (parent < 0 || !less( idx, parent )) break;
            swap( idx, parent );
            idx = parent;
        }
    }

    public int peekValue() { return values[0]; }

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
        return priorities[i] < priorities[j];
    }

    private void swap( int i, int j ) {
        final int v = values[i];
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

} // end IntPriorityHeap
