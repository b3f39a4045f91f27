/*
 * Circular List and Queue of up to 256 elements, tracked by head and count. offer writes at head +
 * count and, when full, first polls the oldest element, so it always succeeds. poll clears the
 * slot and advances head, and get maps logical indices through physicalIndex.
 */
package targeting;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.NoSuchElementException;

/**
 * Fixed-size ring buffer; when full, the oldest element is dropped.
 */
public final class RingBuffer extends AbstractList implements RingQueue {

    private final int     capacity;
    private final Object[] buffer;
    private final boolean fixedSize;

    private int head;
    private int count;

    public RingBuffer() {
        this.capacity = 256;
        this.fixedSize = true;
        this.buffer = new Object[capacity];
        head = 0;
        count = 0;
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public Object get(int index) {
        // Nothing checks index against size, so it must lie in 0..size-1 or a null or leftover
        // slot is read.
        index = physicalIndex(index);
        return buffer[index];
    }

    @Override
    public boolean add(Object element) {
        if (offer(element)) return true;
        throw new QueueFullException();
    }

    @Override
    public boolean offer(Object element) {
        if (count == capacity) {
            poll();
        }
        buffer[physicalIndex(count)] = element;
        ++count;
        return true;
    }

    private int physicalIndex(int i) {
        int index = head + i;
        // One subtraction suffices because head and i are each below capacity: head 250 with i 10
        // gives 4.
        if (index >= capacity) index -= capacity;
        return index;
    }

    @Override
    public Object remove() {
        return requireElement(poll());
    }

    @Override
    public Object poll() {
        if (count == 0) return null;
        Object obj = buffer[head];
        buffer[head] = null;
        --count;
        ++head;
        if (head == capacity) head = 0;
        return obj;
    }

    @Override
    public Object element() {
        return requireElement(peek());
    }

    @Override
    public Object peek() {
        // On an empty buffer the head slot is null, since poll and clear null out the slots, so
        // element throws NoSuchElementException; a stored null looks the same.
        return buffer[head];
    }

    @Override
    public void clear() {
        head = 0;
        count = 0;
        Arrays.fill(buffer, null);
    }

    private static Object requireElement(Object element) {
        if (element == null) throw new NoSuchElementException();
        return element;
    }

} // end RingBuffer
