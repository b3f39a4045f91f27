package targeting;

/**
 * Walks a Curve from a given point to its current end; the getters read the current point.
 */
final class CurveCursor {
	private final Curve curve;
	private int index;

	CurveCursor(Curve curve, int index) {
		this.curve = curve;
		this.index = index;
	}

	final boolean hasNext() {
		return 3 * index < curve.points.size();
	}

	final double getTime() {
		return curve.points.get(3 * index);
	}

	final double getX() {
		return curve.points.get(3 * index + 1);
	}

	final double getY() {
		return curve.points.get(3 * index + 2);
	}

	final void advance() {
		index++;
	}
}
