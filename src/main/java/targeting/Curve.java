package targeting;

/**
 * The scanned track of one opponent in one round: a (time, x, y) point per scan, append-only.
 */
final class Curve {
	final DoubleBuffer points = new DoubleBuffer(3 * 64);

	/**
	 * Appends the point and returns its index.
	 */
	final int append(long time, double x, double y) {
		points.append(new double[]{time, x, y});
		return points.size() / 3 - 1;
	}

	final CurveCursor cursorAt(int index) {
		return new CurveCursor(this, index);
	}
}
