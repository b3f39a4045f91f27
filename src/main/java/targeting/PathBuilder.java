/*
 * Appends each value and its priority to two parallel lists of equal length; build hands both
 * lists to a Marker.
 */
package targeting;

import java.util.ArrayList;

/**
 * Collects the entries of a Path in order.
 */
final class PathBuilder {
	final ArrayList values;
	final DoubleBuffer priorities;

	PathBuilder(int capacity) {
		values = new ArrayList(capacity);
		priorities = new DoubleBuffer(capacity);
	}

	final void append(Object value, double priority) {
		values.add(value);
		priorities.append(priority);
	}

	/**
	 * The Marker keeps these same lists, so later appends change paths already built.
	 */
	final Path build() {
		return new Marker(values, priorities, (byte) 0);
	}
}
