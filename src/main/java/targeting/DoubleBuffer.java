package targeting;

import java.util.Arrays;

/**
 * A growable array of doubles; data holds the values in its first size() slots.
 */
final class DoubleBuffer extends AbstractDoubleList {
	double[] data;
	private int length;

	DoubleBuffer(int capacity) {
		data = new double[capacity];
	}

	/**
	 * An empty buffer that reuses storage for its values.
	 */
	DoubleBuffer(double[] storage) {
		data = storage;
	}

	final void append(double value) {
		setLength(length + 1);
		data[length - 1] = value;
	}

	final void append(double[] values) {
		append(values, 0, values.length);
	}

	final void append(double[] values, int offset, int count) {
		int at = length;
		setLength(length + count);
		System.arraycopy(values, offset, data, at, count);
	}

	/**
	 * Grows the storage when needed, keeping the values.
	 */
	final void setLength(int newLength) {
		if (newLength > data.length) {
			data = Arrays.copyOf(data, Math.max(newLength, 2 * data.length));
		}
		length = newLength;
	}

	@Override
	public final int size() {
		return length;
	}

	@Override
	public final double get(int index) {
		return data[index];
	}
}
