package targeting;

/**
 * A point of the battlefield, or an offset between two of them.
 */
public interface Point {

	double getX();

	double getY();
}
