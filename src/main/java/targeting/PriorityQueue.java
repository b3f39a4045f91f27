/*
 * Contract for a priority queue of Object values keyed by double priorities, where isEmpty derives
 * from size.
 */
package targeting;

public interface PriorityQueue {

    int size();

    default boolean isEmpty() {
        return size() == 0;
    }

    void push( Object value, double priority );

    Object peekValue();

    double peekPriority();

    void pop();

} // end PriorityQueue
