/*
 * Primitive int iterator that redeclares hasNext and nextInt from PrimitiveIterator.OfInt.
 */
package targeting;

import java.util.PrimitiveIterator;

public interface IntIterator extends PrimitiveIterator.OfInt {
    @Override
    boolean hasNext();

    @Override
    int nextInt();
}
