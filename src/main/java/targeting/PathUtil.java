/*
 * Holds one shared empty Path, built from an empty list and a zero-capacity buffer.
 */
package targeting;

import java.util.Collections;

final class PathUtil {
	private static final Path EMPTY = new Marker(Collections.emptyList(), new DoubleBuffer(0), (byte) 0);

	private PathUtil() {
	}

	static Path empty() {
		return EMPTY;
	}
}
