/*
 * Stores timed events and returns the event that applies at a given time.
 */
package targeting;

public interface Timeline {

	void add(Timed event);

	Timed getAt(long time);

	void clear();

}
