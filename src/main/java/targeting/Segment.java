package targeting;

/**
 * One scan: the curve it was recorded on (poolIndex) and its place there (curveIndex), with the
 * scan's time, position and heading.
 */
final class Segment {
	final int poolIndex;
	final int curveIndex;
	final long time;
	final double x;
	final double y;
	final double heading;

	Segment(int poolIndex, int curveIndex, long time, double x, double y, double heading) {
		this.poolIndex = poolIndex;
		this.curveIndex = curveIndex;
		this.time = time;
		this.x = x;
		this.y = y;
		this.heading = heading;
	}
}
