package targeting;

/**
 * Values stored at points, searched by distance.
 */
public interface SpatialIndex {

	int size();

	/**
	 * Up to k entries, closest first, with their distances.
	 */
	Path kNearest(Object point, int k);

	/**
	 * Every entry, in increasing distance.
	 */
	DoubleCursor nearestIterator(Object point);

	void insert(Object point, Object value);
}
