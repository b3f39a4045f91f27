package targeting;

/**
 * The robot's console logger.
 */
public final class Log {
	public static final Printer logger = new ConsoleLogger();
	public static final Printer out = logger;

	private Log() {
	}
}
