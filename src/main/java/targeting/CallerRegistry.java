package targeting;

import java.util.ArrayList;

/**
 * A handler registry that remembers the name of the class that created it.
 */
public final class CallerRegistry extends AbstractHandlerRegistry{

	public final String callerName;

	public CallerRegistry(Class type) {
		super(type);

		// Try to find the caller.
		StackTraceElement[] trace = new Throwable().getStackTrace();
		// Element 0 is this constructor and element 1 its caller. An empty string is used when the
		// trace is too short.
		if (trace.length >= 2) {
			callerName = trace[1].getClassName();
		} else
			callerName = "";
	}

	public final ArrayList getHandlers() {
		return super.getHandlers();
	}

}
