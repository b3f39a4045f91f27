/*
 * Contract for a priority queue of int values keyed by double priorities, where isEmpty derives
 * from size.
 */
package targeting;

public interface IntPriorityQueue {

    int size();

    default boolean isEmpty() {
        return size() == 0;
    }

    void push( int x, double priority );

    int peekValue();

    double peekPriority();

    void pop();

} // end IntPriorityQueue
