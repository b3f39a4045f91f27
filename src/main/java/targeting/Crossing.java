package targeting;

/**
 * An interval edge at an angle: an opening carries the track's weight, a closing its negation.
 * Sorted by angle.
 */
final class Crossing implements Comparable {
	final double angle;
	final double weight;
	final int index;

	Crossing(double angle, double weight, int index) {
		this.angle = angle;
		this.weight = weight;
		this.index = index;
	}

	@Override
	public final int compareTo(Object o) {
		return Double.compare(angle, ((Crossing) o).angle);
	}
}
