/*
 * Hands out tree values in order of increasing distance from a query point. results holds the
 * values found so far and queue holds unvisited node indices keyed by box distance. search expands
 * queued nodes until the nearest result is no farther than any unvisited box, which makes the
 * current head final.
 */
package targeting;

final class NearestIterator implements DoubleCursor {
	private KdTree tree;
	private IntPriorityQueue queue;
	private PriorityQueue results;
	private double[] point;

	NearestIterator(KdTree tree, IntPriorityQueue queue, PriorityQueue results,
			double[] point) {
		this.tree = tree;
		this.queue = queue;
		this.results = results;
		this.point = point;

		search();
	}

	private void search() {
		// The loop stops once the top of results is no farther than the closest unvisited box, so
		// no unexplored node can beat it.
		while (!queue.isEmpty()
				&& (results.isEmpty() || results.peekPriority() > queue
						.peekPriority())) {
			final KdNode unvisited = (KdNode) tree.nodes.get(queue.peekValue());
			queue.pop();

			// Descend to leaf.
			KdNode current = unvisited;

			while (!current.isLeaf())
				current = tree.descend(current, point, queue);

			// Collect values of leaf.
			final KdNode leaf = current;
			tree.collectValues(results, leaf, point);
		}
	}

	@Override
	public final boolean hasNext() {
		return !results.isEmpty();
	}

	@Override
	public final Object next() {
		// next and nextDouble only peek at the head; advance is what moves on.
		return results.peekValue();
	}

	@Override
	public final double nextDouble() {
		return results.peekPriority();
	}

	@Override
	public final void advance() {
		results.pop();
		// After the head is removed, the search runs again so that the new head is final before it
		// is read.
		search();
	}
}
