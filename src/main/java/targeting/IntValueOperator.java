/*
 * IntBinaryOperator that ignores both operands and always yields value(), so it acts as a
 * constant.
 */
package targeting;

import java.util.function.IntBinaryOperator;

public interface IntValueOperator extends IntBinaryOperator {

    int value();

    @Override
    default int applyAsInt( int left, int right ) {
        return value();
    }

} // end IntValueOperator
