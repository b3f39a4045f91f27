/*
 * Fixed-size, index-readable DoubleList over a double array that it holds without copying, so
 * writes to that array show through.
 */
package targeting;

import java.util.RandomAccess;

final class DoubleArrayList extends AbstractDoubleList implements RandomAccessDoubleList, RandomAccess {

    private final double[] values;

    DoubleArrayList( double[] values ) {
        this.values = values;
    }

    @Override
    public int size() { return values.length; }

    @Override
    public double get(  int index ) { return values[index]; }

} // end DoubleArrayList
