package targeting;

public final class ManhattanKdTree extends KdTree {

	public ManhattanKdTree(int dimensions) {
		super(dimensions);
	}

	@Override
	protected final double pointDistance(double[] a, int offset, double[] b) {
		double sum = 0;

		for (int i = 0; i < dimensions; i++)
			sum += Math.abs(a[offset + i] - b[i]);

		return sum;
	}

	@Override
	protected final double boxDistance(final double[] box, int boundsOffset,
			double[] point) {
		// Computes the distance between the point and the box surface.

		// It adds up the distances per axis.
		// The 1st element is for min, the second the max value.
		double sum = 0;

		// An axis counts only when the point lies outside [min,max]. An empty node box (+∞,−∞)
		// gives infinity.
		for (int i = 0; i < dimensions; i++, boundsOffset += 2)
			if (point[i] < box[boundsOffset])
				sum += Math.abs((box[boundsOffset] - point[i]));
			else if (point[i] > box[boundsOffset + 1])
				sum += Math.abs((point[i] - box[boundsOffset + 1]));

		return sum;
	}

	@Override
	public final Path kNearest(Object point, int numPoints) {
		return super.kNearest((double[]) point, numPoints);
	}

	@Override
	public final DoubleCursor nearestIterator(Object point) {
		return super.nearestIterator((double[]) point);
	}

	@Override
	public final void insert(Object point, Object value) {
		super.insert((double[]) point, value);
	}

}
