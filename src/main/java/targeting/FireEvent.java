package targeting;

/**
 * The firing of a bullet
 */
public interface FireEvent extends Timed {

	/**
	 * @return the firer
	 */
	Opponent getFirer();

	/**
	 * @return the energy used
	 */
	double getPower();

	/** @return the position from which it was fired */
	Point getPosition();
}
