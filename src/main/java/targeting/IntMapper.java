/*
 * Maps an int key to an Object; MemoizingMap uses it to compute missing values.
 */
package targeting;

import java.util.function.IntFunction;

public interface IntMapper extends IntFunction {
    @Override
    Object apply(int value);
}
