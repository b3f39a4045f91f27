package targeting;

import java.util.List;
import java.util.Queue;

/**
 * Mix interface to include Queue<T> behavior in a List<T>
 */
public interface RingQueue extends List, Queue {

    /**
     * Raw List and Queue together, so one object can be indexed and also used first-in first-out.
     */
    @Override
    Object get( int i );

    @Override
    boolean offer( Object elem );

    @Override
    Object peek();

    @Override
    void clear();

} // end RingQueue
