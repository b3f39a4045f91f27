package targeting;

import java.awt.Color;

final class ColorItem {
	final Color color;
	final Point point;

	ColorItem(Color color, Point point) {
		this.color = color;
		this.point = point;
	}
}
