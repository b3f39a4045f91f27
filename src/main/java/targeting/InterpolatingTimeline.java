/*
 * Keeps events in a ring buffer and answers a time query with the event stored at exactly that
 * time, or else with an interpolation between two stored neighbours found by binary search.
 */
package targeting;

import java.util.Collections;

/**
* A Timeline that interpolates between neighbouring events.
*/
public final class InterpolatingTimeline implements Timeline {

	private final RingQueue events;

	public InterpolatingTimeline() {
		events = new RingBuffer();
	}

	@Override
	public final void clear() {
		events.clear();
	}

	@Override
	public final Timed getAt(long time) {
		// Find the two closest events and interpolate between them.
		final long timestamp = time;
		// The search uses the events' natural time ordering, so the result is only meaningful if
		// events were offered in time order.
		final int index = Collections.binarySearch(events, new TimeStamp(timestamp));

		if (index >= 0)
			return (InterpolatableEvent) events.get(index);

		final int size = events.size();
		if (size == 0)
			throw new IllegalStateException();
		else if (size == 1)
			return (InterpolatableEvent) events.peek();

		// On a miss, -index-1 is the insertion point, and the pair is clamped to the stored range:
		// with 3 events, a time after all of them gives higher 3, last 2 and lower 1, and a time
		// before all of them gives higher 0, lower 0 and last 1.
		final int higher = -index-1;
		int last = (higher == size) ? higher-1 : higher;
		final int lower = (last==0) ? (last++) : (last-1);

		return ((InterpolatableEvent) events.get(lower)).interpolate(
				(InterpolatableEvent) events.get(last), timestamp);
	}

	@Override
	public final void add(Timed event) {
		final InterpolatableEvent k = (InterpolatableEvent) event;
		events.offer(k);
	}
}
