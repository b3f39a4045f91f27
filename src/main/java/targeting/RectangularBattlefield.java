/*
 * A width-by-height field with its origin at a corner; the center is at half of each side, the
 * corners are inset 18 units from both walls, and contains accepts points at least 10 units inside
 * every wall.
 */
package targeting;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class RectangularBattlefield implements Battlefield {
	private final double width, height;
	private final Point center;
	private final List<Point> corners;

	public RectangularBattlefield(double width, double height) {
		this.width=width;
		this.height=height;
		this.center=new Vector(0.5*width, 0.5*height);
		// The corner order is low-low, low-high, high-high, high-low; on an 800 by 600 field these
		// are (18,18), (18,582), (782,582) and (782,18).
		this.corners=Collections.unmodifiableList(Arrays.asList(
				new Vector(18, 18),
				new Vector(18, height-18),
				new Vector(width-18, height-18),
				new Vector(width-18, 18)
				));
	}

	@Override
	public final double getWidth() {
		return width;
	}

	@Override
	public final double getHeight() {
		return height;
	}

	@Override
	public final Point getCenter() {
		return center;
	}

	@Override
	public final List<Point> getCorners() {
		return corners;
	}

	@Override
	public final boolean contains(Point pos) {
		final double x = pos.getX();
		final double y = pos.getY();

		// The limits are inclusive, so on an 800 by 600 field, x from 10 to 790 and y from 10 to
		// 590 pass.
		return x >= 10 && y >= 10
				&& x <= width - 10
				&& y <= height - 10;
	}
}
