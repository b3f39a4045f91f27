package targeting;

/**
 * A turn by a fixed angle, kept as its sine and cosine.
 */
public final class Rotation {
	private final double sin;
	private final double cos;

	public Rotation(double angle) {
		this.sin = Math.sin(angle);
		this.cos = Math.cos(angle);
	}

	public final double sin() {
		return sin;
	}

	public final double cos() {
		return cos;
	}
}
