package targeting;

import java.util.Set;

public interface RecencySet extends Set {

	/**
	 * Element accessed longest ago.
	 */
	Object leastRecent();

	/**
	 * @param obj an object currently in the set
	 */
	void touch(Object obj);
}
