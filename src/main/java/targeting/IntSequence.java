package targeting;

/**
 * Ints reachable by index, from 0 to getSize() - 1.
 */
public interface IntSequence extends IntContainer {

	int get(int index);
}
