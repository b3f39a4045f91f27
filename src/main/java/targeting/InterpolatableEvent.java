/*
 * Orders timed events by timestamp alone, so sorting or binary search over them only ever compares
 * times.
 */
package targeting;

public interface InterpolatableEvent extends Timed, Comparable {

	default int compareTime(Timed e) {
		return Long.compare(getTime(), e.getTime());
	}

	@Override
	default int compareTo(Object o) {
		return compareTime((Timed) o);
	}

	InterpolatableEvent interpolate(InterpolatableEvent s, long time);
}
