package targeting;

/**
 * A read-only list of doubles.
 */
public interface DoubleList {

	int size();

	double get(int index);
}
