package targeting;

import java.util.function.Function;

/**
 * Constructs objects based on a key object.
 */
public interface ValueFactory extends Function {

	/**
	 * Called by AbstractMemoizer.get on each cache miss.
	 */
	@Override
	Object apply(Object key);
}
