/*
 * Holds a fixed subject type and a list of listeners; listen appends each one, duplicates
 * included, and subclasses read that list through getHandlers.
 */
package targeting;

import java.util.ArrayList;

public abstract class AbstractHandlerRegistry implements Subject {

	private final ArrayList handlers = new ArrayList();
	private final Class type;

	protected AbstractHandlerRegistry(Class type) {
		this.type=type;
	}

	protected ArrayList getHandlers() {
		return handlers;
	}

	public final void listen(RobotListener listener) {
		handlers.add(listener);
	}

	public final Class getSubjectType() {
		return type;
	}

}
