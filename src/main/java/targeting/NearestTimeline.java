/*
 * Returns the event stored at a time or, failing that, the first event after it, or the last event
 * if the time lies past all of them.
 */
package targeting;

import java.util.Collections;

/**
* A Timeline that looks up stored events without interpolation.
*/
public final class NearestTimeline implements Timeline {

	private final RingQueue events;

	public NearestTimeline() {
		events = new RingBuffer();
	}

	@Override
	public final void add(Timed event) {
		events.offer(event);
	}

	@Override
	public final Timed getAt(long time) {
		// The binary search compares times through TimeComparator and assumes events were offered
		// in time order.
		final int index = Collections.binarySearch(events, new TimeStamp(time), new TimeComparator());

		if (index >= 0)
			return (Timed) events.get(index);

		final int last = -index-1;
		final int size = events.size();
		// An insertion point equal to size means the time is later than every event, so the last
		// one is returned.
		return (Timed) events.get((last==size) ? last-1 : last);
	}

	@Override
	public final void clear() {
		events.clear();
	}
}
