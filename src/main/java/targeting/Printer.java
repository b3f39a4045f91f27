/*
 * Console printing with fixed-arity and varargs format overloads. log, debug, info and warn all
 * delegate to one printFormatted call, so every level prints the same way with no filtering.
 */
package targeting;

/**
 * Prints messages; "{}" in a pattern takes the next argument, as MessageFormatter does.
 */
public interface Printer {

	void print(String message);

	void printFormatted(String pattern, Object arg);

	void printFormatted2(String pattern, Object arg);

	void printFormatted(String pattern, Object arg1, Object arg2);

	void printFormatted2(String pattern, Object arg1, Object arg2);

	void printFormatted3(String pattern, Object arg1, Object arg2);

	void printFormatted(String pattern, Object arg1, Object arg2, Object rest);

	void printFormatted(String pattern, Object... args);

	/**
	 * Java picks printFormatted(String, Object) here, because an Object[] fits Object without
	 * varargs expansion, so the whole args array arrives as one argument.
	 */
	default void log(String pattern, Object... args) {
		printFormatted(pattern, args);
	}

	default void debug(String pattern, Object... args) {
		printFormatted(pattern, args);
	}

	default void info(String pattern, Object... args) {
		printFormatted(pattern, args);
	}

	default void warn(String pattern, Object... args) {
		printFormatted(pattern, args);
	}
}
