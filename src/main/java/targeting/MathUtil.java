package targeting;

/**
 * Scalar, angle, distance and array helpers. Angles are in radians in Robocode's convention: a
 * bearing of 0 points along +y and grows clockwise.
 */
public final class MathUtil {

	/**
	 * A quarter turn clockwise.
	 */
	public static final Rotation PERP = new Rotation(Math.PI / 2);

	private MathUtil() {
	}

	public static double square(double v) {
		return v * v;
	}

	public static int sign(double v) {
		return (int) Math.signum(v);
	}

	public static double clamp(double lo, double v, double hi) {
		return Math.max(lo, Math.min(v, hi));
	}

	public static double saturate(double v) {
		return clamp(0, v, 1);
	}

	public static double lerp(double a, double b, double t) {
		return a + (b - a) * t;
	}

	public static double minOf(double a, double b, double c) {
		return Math.min(a, Math.min(b, c));
	}

	/**
	 * Whole ticks, rounded up.
	 */
	public static long toTicks(double t) {
		return (long) Math.ceil(t);
	}

	/**
	 * The sign of v, or prev when v is 0.
	 */
	public static int signOr(double v, int prev) {
		return v > 0 ? 1 : v < 0 ? -1 : prev;
	}

	public static double angleXY(double x1, double y1, double x2, double y2) {
		return Math.atan2(x2 - x1, y2 - y1);
	}

	/**
	 * Bearing from a to b.
	 */
	public static double angle(Point a, Point b) {
		return angleXY(a.getX(), a.getY(), b.getX(), b.getY());
	}

	public static double angle(Point a, double x, double y) {
		return angleXY(a.getX(), a.getY(), x, y);
	}

	public static double distanceSqXY(double x1, double y1, double x2, double y2) {
		return square(x2 - x1) + square(y2 - y1);
	}

	public static double distanceSquared(Point a, Point b) {
		return distanceSqXY(a.getX(), a.getY(), b.getX(), b.getY());
	}

	public static double distanceSquared(Point a, double x, double y) {
		return distanceSqXY(a.getX(), a.getY(), x, y);
	}

	public static double distance(Point a, Point b) {
		return Math.sqrt(distanceSquared(a, b));
	}

	public static double distance(Point a, double x, double y) {
		return Math.sqrt(distanceSquared(a, x, y));
	}

	public static double length(Point v) {
		return Math.hypot(v.getX(), v.getY());
	}

	/**
	 * Squared distance from p to the segment ab; a and b may coincide.
	 */
	public static double pointToSegmentDistanceSq(Point p, Point a, Point b) {
		double dx = b.getX() - a.getX();
		double dy = b.getY() - a.getY();
		double len = dx * dx + dy * dy;
		double t = len == 0 ? 0 : saturate(((p.getX() - a.getX()) * dx + (p.getY() - a.getY()) * dy) / len);
		return distanceSquared(p, a.getX() + t * dx, a.getY() + t * dy);
	}

	/**
	 * (b - a) × (c - a)
	 */
	public static double crossProduct(Point a, Point b, Point c) {
		return (b.getX() - a.getX()) * (c.getY() - a.getY()) - (b.getY() - a.getY()) * (c.getX() - a.getX());
	}

	/**
	 * A new point, distance away from origin along angle.
	 */
	public static Vector project(Point origin, double angle, double distance) {
		Vector v = new Vector(origin);
		v.addPolar(angle, distance);
		return v;
	}

	public static Point lerpPoints(Point a, Point b, double t) {
		return new Vector(lerp(a.getX(), b.getX(), t), lerp(a.getY(), b.getY(), t));
	}

	/**
	 * First index of the smallest value; 0 when none is below +infinity.
	 */
	public static int indexOfMin(double[] a) {
		int best = 0;
		for (int i = 1; i < a.length; i++)
			if (a[i] < a[best])
				best = i;
		return best;
	}

	public static int indexOfMax(double[] a) {
		int best = 0;
		for (int i = 1; i < a.length; i++)
			if (a[i] > a[best])
				best = i;
		return best;
	}

	/**
	 * The earlier of the indices of the minimum and the maximum.
	 */
	public static int indexOfFirstExtreme(double[] a) {
		return Math.min(indexOfMin(a), indexOfMax(a));
	}

	public static int indexOfLastExtreme(double[] a) {
		return Math.max(indexOfMin(a), indexOfMax(a));
	}

	public static double maxValue(double[] a) {
		return a[indexOfMax(a)];
	}

	public static void scale(double[] a, double k) {
		for (int i = 0; i < a.length; i++)
			a[i] *= k;
	}

	/**
	 * Scales the values to sum 1; an all-zero array is left alone.
	 */
	public static void normalize(double[] a) {
		double sum = 0;
		for (double v : a)
			sum += v;
		if (sum != 0)
			scale(a, 1 / sum);
	}

	/**
	 * Scales the values so the largest is 1; a largest of 0 or +infinity leaves them alone.
	 */
	public static void normalizeWeights(double[] a) {
		double max = maxValue(a);
		if (max != 0 && !Double.isInfinite(max))
			scale(a, 1 / max);
	}

	/**
	 * The safety of each candidate: 1 / (f + g), so the least dangerous is the largest.
	 */
	public static double[] combine(double[] f, double[] g) {
		double[] c = new double[f.length];
		for (int i = 0; i < c.length; i++)
			c[i] = 1 / (f[i] + g[i]);
		return c;
	}

	/**
	 * Circular mean of each value and its two neighbours.
	 */
	public static void smooth(double[] a) {
		double[] s = a.clone();
		int n = a.length;
		for (int i = 0; i < n; i++)
			a[i] = (s[(i + n - 1) % n] + s[i] + s[(i + 1) % n]) / 3;
	}

	/**
	 * a[i] -= b[i]
	 */
	public static void subtract(double[] a, double[] b) {
		for (int i = 0; i < a.length; i++)
			a[i] -= b[i];
	}
}
