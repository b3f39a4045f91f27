package targeting;

import java.util.List;

/**
 * An ordered list of values, each paired with a number: a k-d tree distance or a weight.
 */
public interface Path {

	int size();

	default boolean isEmpty() {
		return size() == 0;
	}

	/**
	 * A fresh cursor at the first entry.
	 */
	DoubleCursor cursor();

	List getValues();
}
