package targeting;

/**
 * The previous scan's values that Tracker turns into per-tick rates.
 */
final class Smoother {
	final SelfStatus config;
	long lastTime;
	double lastVelocity;
	double lastHeading;
	int lastDirection;
	long streak;

	Smoother(SelfStatus config) {
		this.config = config;
		reset();
	}

	/**
	 * Time -1 and a NaN heading mean there is no previous scan yet.
	 */
	final void reset() {
		lastTime = -1;
		lastVelocity = 0;
		lastHeading = Double.NaN;
		lastDirection = 1;
		streak = 0;
	}
}
