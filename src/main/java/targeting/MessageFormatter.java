/*
 * Builds a string from a template by putting the next argument in place of each "{}" in turn.
 * Doubles go through the default-locale NumberFormat, arrays are shown element by element, and
 * everything else uses Objects.toString. For example, "a{}b" with 7 gives "a7b".
 */
package targeting;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Objects;
import java.util.StringJoiner;

public final class MessageFormatter{

	public MessageFormatter() {
	}

	/**
	 * Shared by every call; in an English locale it groups thousands and keeps at most three
	 * fraction digits, so 1234.5678 becomes "1,234.568".
	 */
	private static final NumberFormat numberFormat = NumberFormat.getInstance();

	public static String format(CharSequence message, Object... params) {
		StringBuilder sb = new StringBuilder();

		int prevIdx = 0;
		int paramIdx = 0;
		int idx;

		final int length = message.length();
		// Stopping one character early keeps charAt(idx + 1) in range; a "{" not followed by "}"
		// throws, while a lone "}" passes through as text.
		for (idx = 0; idx < length - 1; idx++) {
			if (message.charAt(idx) == '{') {
				if (message.charAt(idx + 1) == '}') {
					sb.append(message, prevIdx, idx); // Text from previous index up to current index.

					// More placeholders than arguments throws; extra arguments are ignored.
					if (paramIdx < params.length) {
						// Paste value.
						final Object val = params[paramIdx];

						String valStr;
						// Only boxed Double uses the number format; Float and other Number types
						// fall through to Objects.toString, while float and double arrays are
						// formatted element by element.
						if (val == null)
							valStr = "null";
						else if (val instanceof Double)
							valStr = numberFormat.format(((Number) val)
									.doubleValue());
						else if (val instanceof boolean[])
							valStr = Arrays.toString((boolean[]) val);
						else if (val instanceof byte[])
							valStr = Arrays.toString((byte[]) val);
						else if (val instanceof char[])
							valStr = Arrays.toString((char[]) val);
						else if (val instanceof short[])
							valStr = Arrays.toString((short[]) val);
						else if (val instanceof int[])
							valStr = Arrays.toString((int[]) val);
						else if (val instanceof long[])
							valStr = Arrays.toString((long[]) val);
						else if (val instanceof float[])
							valStr = formatFloats((float[]) val);
						else if (val instanceof double[])
							valStr = formatDoubles((double[]) val);
						else if (val instanceof Object[])
							valStr = Arrays.toString((Object[]) val);
						else
							valStr = Objects.toString(val);

						sb.append(valStr);
					} else
						throw new IllegalArgumentException(
								"Insufficient arguments");

					paramIdx++;
					// prevIdx moves past the "}", and idx++ together with the loop increment skips
					// both placeholder characters.
					prevIdx = idx + 2;
					idx++;
				} else
					throw new IllegalArgumentException("Invalid format");
			}
		}

		// After the loop idx is length - 1, unless a placeholder ended the template; a final "{"
		// throws, and otherwise the tail from prevIdx is appended. An empty template yields "".
		if (idx < length)
			if (message.charAt(idx) == '{') {
				throw new IllegalArgumentException("Invalid format");
			} else
				sb.append(message, prevIdx, length);

		return sb.toString();
	}

	private static String formatFloats(float[] vals) {
		StringJoiner sj = new StringJoiner( ", ", "[", "]");
		for (float val : vals)
			sj.add(numberFormat.format(val));

		return sj.toString();
	}

	private static String formatDoubles(double[] vals) {
		StringJoiner sj = new StringJoiner(", ", "[", "]");
		for (double val : vals)
			sj.add(numberFormat.format(val));

		return sj.toString();
	}
}
