/*
 * Static holder for Log's console printer; it cannot be instantiated.
 */
package targeting;

public final class Logging {
	public static final Printer logger = Log.logger;

	private Logging() {
	}
}
