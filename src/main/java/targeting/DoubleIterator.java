/*
 * Primitive double iterator that redeclares hasNext and nextDouble from
 * PrimitiveIterator.OfDouble.
 */
package targeting;

import java.util.PrimitiveIterator;

public interface DoubleIterator extends PrimitiveIterator.OfDouble {
    @Override
    boolean hasNext();

    @Override
    double nextDouble();
}
