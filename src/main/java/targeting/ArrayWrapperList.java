/*
 * Presents an existing Object array as a fixed, read-only java.util.List without copying it.
 * AbstractList supplies the mutators, which throw UnsupportedOperationException, while size, get,
 * search, toArray, spliterator and forEach read the array directly.
 */
package targeting;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.RandomAccess;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.Consumer;

/**
 * Immutable view on Java arrays
 */
final class ArrayWrapperList                    extends AbstractList
                                               implements Serializable, RandomAccess {


    /**
     * Holds the caller's array itself, so later writes to that array show through this list.
     */
    private final Object[] items;

    /** Обёртка массива - доступ "только на чтение" */
    ArrayWrapperList( Object[] array ) {
        items = array;
    }

    public int size() { return items.length; }

    public Object[] toArray() { return items.clone(); }

    @Override
    public Object[] toArray( Object[] a ) {
        final int size = size();
        // Follows the Collection contract: a too-short array is replaced by a new one of the same
        // runtime type, and with 3 items and a.length 5, a[3] becomes null as a terminator.
        if (a.length < size)
            return Arrays.copyOf( items, size, a.getClass() );
        System.arraycopy( items, 0, a, 0, size );
        if (a.length > size)
            a[size] = null;
        return a;
    }

    public Object get( int index ) { return items[index]; }

    public int indexOf( Object o ) {
        final Object[] es = items;
        if (o == null) {
            for (int i = 0; i < es.length; i++)
                if (es[i] == null) return i;
        } else {
            for (int i = 0; i < es.length; i++)
                if (o.equals( es[i] )) return i;
        }
        return -1;
    }

    public boolean contains( Object arg0 ) {
        return indexOf( arg0 ) != -1;
    }

    @Override public Spliterator spliterator() {
        return Spliterators.spliterator(
                items, Spliterator.ORDERED );
    }

    @Override public void forEach( Consumer action ) {
        for (Object e : items) action.accept( e );
    }

} // end ArrayWrapperList
