/*
 * Sorts Pair entries by their Color first element: gray first, then white, then every other color,
 * so points drawn in this order paint the other colors last.
 */
package targeting;

import java.awt.Color;
import java.util.Comparator;
import java.util.Objects;

final class ColorOrder implements Comparator {

	private Tracker owner;

	ColorOrder(Tracker owner) {
		this.owner = owner;
	}

	private static int rank(Color c) {
		if (Objects.equals(c, Color.GRAY)) {
			return 0;
		} else if (Objects.equals(c, Color.WHITE)) {
			return 1;
		} else {
			return 2;
		}
	}

	@Override
	public final int compare(Object o1, Object o2) {
		Color c1, c2;
		int r1, r2;
		c1 = (Color) ((Pair) o1).first;
		c2 = (Color) ((Pair) o2).first;
		if ((r1 = rank(c1)) != (r2 = rank(c2))) {
			return Integer.compare(r1, r2);
		}
		// Within one rank, lower red sorts first, for example red 51 before red 230.
		return Integer.compare(c1.getRed(), c2.getRed());
	}
}
