/*
 * Int collection with a size and an iterator; isEmpty and contains are built on these, and
 * contains scans until its first match.
 */
package targeting;

public interface IntContainer {

	int getSize();

	IntIterator iterator();

	default boolean isEmpty() {
		return getSize() == 0;
	}

	default boolean contains(int value) {
		for (IntIterator it = iterator(); it.hasNext(); ) {
			if (it.nextInt() == value) {
				return true;
			}
		}
		return false;
	}
}
