package targeting;

import java.util.List;

/**
 * A Path over a list of values and a list of numbers of the same length. The marker byte is ignored.
 */
final class Marker implements Path {
	private final List values;
	private final DoubleList numbers;

	Marker(List values, DoubleList numbers, byte marker) {
		this.values = values;
		this.numbers = numbers;
	}

	@Override
	public final int size() {
		return values.size();
	}

	@Override
	public final List getValues() {
		return values;
	}

	@Override
	public final DoubleCursor cursor() {
		return new DoubleCursor() {
			private int index;

			@Override
			public boolean hasNext() {
				return index < values.size();
			}

			@Override
			public Object next() {
				return values.get(index);
			}

			@Override
			public double nextDouble() {
				return numbers.get(index);
			}

			@Override
			public void advance() {
				index++;
			}
		};
	}
}
