package targeting;

/**
 * A mutable point. Angles follow Robocode: heading 0 points along +y and grows clockwise, so a step
 * of d along a moves by (d sin a, d cos a).
 */
public final class Vector implements Point {
	public double x;
	public double y;

	public Vector() {
	}

	/**
	 * A copy, so later changes leave p alone.
	 */
	public Vector(Point p) {
		this(p.getX(), p.getY());
	}

	public Vector(double x, double y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public final double getX() {
		return x;
	}

	@Override
	public final double getY() {
		return y;
	}

	public final void set(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public final void copyFrom(Point p) {
		set(p.getX(), p.getY());
	}

	public final void addPolar(double angle, double distance) {
		x += distance * Math.sin(angle);
		y += distance * Math.cos(angle);
	}

	public final void projectFrom(Point origin, double angle, double distance) {
		copyFrom(origin);
		addPolar(angle, distance);
	}

	/**
	 * origin moved by distance along dir; a negative distance goes the opposite way.
	 */
	public final void projectAlong(Point origin, Point dir, double distance) {
		double scale = distance / MathUtil.length(dir);
		set(origin.getX() + dir.getX() * scale, origin.getY() + dir.getY() * scale);
	}

	public final void add(Point p) {
		add(p.getX(), p.getY());
	}

	public final void add(double dx, double dy) {
		x += dx;
		y += dy;
	}

	public final void subtract(Point p) {
		add(-p.getX(), -p.getY());
	}

	/**
	 * this = a - b
	 */
	public final void setOffset(Point a, Point b) {
		set(a.getX() - b.getX(), a.getY() - b.getY());
	}

	/**
	 * Turns the offset clockwise, so its bearing grows by the rotation's angle.
	 */
	public final void multiply(Rotation r) {
		double x0 = x;
		double y0 = y;
		x = x0 * r.cos() + y0 * r.sin();
		y = y0 * r.cos() - x0 * r.sin();
	}

	public final void rotate(double angle) {
		multiply(new Rotation(angle));
	}

	@Override
	public final String toString() {
		return "(" + x + ", " + y + ")";
	}
}
