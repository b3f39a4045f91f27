/*
 * Stores points with values in a bucketed k-d tree and answers nearest-neighbour queries under a
 * distance that the subclass defines. Each insert raises the count and widens the bounding box of
 * every node on its path, then appends to a leaf, which tries to split at the midpoint of its
 * widest dimension whenever its count reaches a multiple of 50. Nodes live in a list at their own
 * index, and all bounds share one array. Queries walk a priority queue of node indices ordered by
 * box distance and skip boxes that are no closer than the results kept so far.
 */
package targeting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A classic k-d tree implementation for (almost) arbitrary dimension.
 * This variant uses buckets to differ from the original design,
 * which stores one point in each node.
 * One could see a bucketed k-d tree simply as a k-d tree
 * with an underlying fixed search tree.
 */
public abstract class KdTree implements SpatialIndex {

	// general
	protected final int dimensions;
	/**
	 * Set to 50 by the constructor; it sizes new leaf buffers and paces the split attempts.
	 */
	private final int bucketSize;

	// nodes
	final List nodes = new ArrayList();
	private final KdNode root;

	// bounding boxes
	private final DoubleBuffer bounds = new DoubleBuffer(1024);

	/**
	 * Holds the point array of the node that was split last, so that the next created node reuses
	 * it instead of allocating; createNode uses it once.
	 */
	private double[] spareBuffer = null;

	// internal state
	private boolean built;

	protected KdTree(int dimensions) {
		this.dimensions = dimensions;
		this.built = false;
		this.bucketSize = 50;

		// Created first, so the root always has index 0 in nodes and in the bounds layout.
		this.root = createNode();
	}

	@Override
	public final int size() {
		// Every insert counts the point on each node along its path, including the root, so the
		// root's count is the total.
		return root.count;
	}

	/**
	 * Inserts a point.
	 */
	public final void insert(final double[] point, Object value) {
		// Non-finite coordinates are rejected before any node is touched, so a failing insert
		// leaves counts and bounds unchanged.
		for (double item : point)
			if (Double.isNaN(item))
				throw new IllegalArgumentException(Arrays.toString(point)
						+ " contains NaN");
			else if (Double.isInfinite(item))
				throw new IllegalArgumentException(Arrays.toString(point)
						+ " contains Infinite");

		KdNode current = root;

		// Each branch on the path is counted and widened before goesLeft picks a child, which
		// keeps every ancestor's box around all the points beneath it.
		while (!current.isLeaf()) {
			expandNode(current, point, 0);
			current = (current.goesLeft(point)) ? current.left : current.right;
		}

		final KdNode leaf = current;
		expandNode(leaf, point, 0);
		leaf.points.append(point);
		leaf.values.add(value);

		// A leaf whose points all coincide refuses to split; the check simply runs again at counts
		// 100, 150 and so on.
		if (current.count % bucketSize == 0)
			split(current);
	}

	// ################################################################
	// ##################### QUERIES ##################################
	// ################################################################

	public final DoubleCursor nearestIterator(final double[] point) {

		// Find leaf.
		final IntPriorityHeap queue = new IntPriorityHeap();
		// Walks to the leaf containing the query point; descend pushes each skipped sibling with
		// its box distance onto queue.
		KdNode current = root;

		while (!current.isLeaf())
			current = descend(current, point, queue);

		// Collect values of leaf.
		final KdNode leaf = current;

		final ArrayList leafValues = leaf.values;
		// The backing array may be longer than the stored points, so the loop is bounded by the
		// number of values.
		final double[] leafPoints = leaf.points.data;
		final int leafSize = leafValues.size();
		final double[] leafPriorities = new double[leafSize];
		for (int i = 0; i < leafSize; i++)
			leafPriorities[i] = pointDistanceAt(leafPoints, i, point);

		final PriorityHeap results = new PriorityHeap(leafValues,
				leafPriorities);

		// The iterator carries on the search lazily, expanding queued nodes only as far as needed
		// to know the next nearest value.
		return new NearestIterator(this, queue, results, point);
	}

	public final Path kNearest(double[] point, int k) {
		// A k larger than the tree is clamped, so the search can end once every point has been
		// collected.
		k = Math.min(k, root.count);

		// Find leaf.
		final IntPriorityQueue queue = new IntPriorityHeap();
		KdNode current = root;

		while (!current.isLeaf())
			current = descend(current, point, queue);

		// Collect values of leaf.
		final KdNode leaf = current;

		final ArrayList leafValues = leaf.values;
		final double[] leafPoints = leaf.points.data;
		final int leafSize = leafValues.size();
		// The first min(leafSize, k) leaf points seed a heap built with bound k; the remaining
		// leaf points are pushed through it.
		final int firstN = Math.min(leafSize, k);
		final double[] leafPriorities = new double[firstN];
		for (int i = 0; i < firstN; i++)
			leafPriorities[i] = pointDistanceAt(leafPoints, i, point);

		final PriorityQueue results = new BoundedPriorityHeap(leafValues,
				leafPriorities, k);

		for (int i = firstN; i < leafSize; i++)
			results.push(leafValues.get(i), pointDistanceAt(leafPoints, i, point));

		double maxDist = Double.POSITIVE_INFINITY;
		// maxDist is reassigned only once results hold k values, because of short-circuiting, so
		// it stays infinite until then. The loop stops when the worst kept distance is no larger
		// than the closest unvisited box.
		while (!queue.isEmpty()
				&& (results.size() < k || (maxDist = results.peekPriority()) > queue
						.peekPriority())) {
			final KdNode unvisited = (KdNode) nodes.get(queue.peekValue());
			queue.pop();

			current = unvisited;

			// The far side of each branch is queued only if its box is closer than maxDist, since
			// anything farther cannot displace a kept result.
			while (!current.isLeaf()) {
				if (current.goesLeft(point)) {
					enqueueIfCloser(queue, current.rightIndex, point, maxDist);
					current = current.left;
				} else {
					enqueueIfCloser(queue, current.leftIndex, point, maxDist);
					current = current.right;
				}
			}

			collectValues(results, current, point);
		}

		// Collect results.
		final PathBuilder builder = new PathBuilder(results.size());

		// Popping takes values from the top of the results heap, which the loop above treats as
		// the worst kept distance, so the builder fills from farthest to closest.
		while (!results.isEmpty()) {
			builder.append(results.peekValue(), results.peekPriority());
			results.pop();
		}

		// Reverse the order so that the closest comes first.
		Collections.reverse(builder.values);
		// The values list is reversed just above; the priorities array is reversed by hand over
		// only its used length. With 5 results, end is 2, so indexes 0 and 4 and then 1 and 3 are
		// swapped, and index 2 stays.
		final double[] values = builder.priorities.data;
		for (int i = 0, end = builder.values.size() >> 1, size = builder.values
				.size() - 1; i < end; i++, size--) {
			final double buffer = values[i];
			values[i] = values[size];
			values[size] = buffer;
		}

		return builder.build();
	}

	// ################################################################
	// ##################### NODE OPERATIONS ##########################
	// ################################################################

	private KdNode createNode() {
		// A node's index equals its position in nodes, which lets the int queues refer to nodes
		// and lets nodes.get recover them.
		final KdNode node = new KdNode(nodes.size());

		nodes.add(node);

		// A fresh buffer is sized for one full bucket of points, bucketSize times dimensions.
		node.points = (spareBuffer == null) ? new DoubleBuffer(bucketSize
				* dimensions) : new DoubleBuffer(spareBuffer);

		spareBuffer = null;
		node.values = new ArrayList(bucketSize);

		// Start with empty bounds.
		this.bounds.setLength(maxOffset(node.index, this.dimensions - 1) + 1);

		// Bounds are laid out per node as min, max pairs for each dimension; with 2 dimensions,
		// node 3 uses slots 12 to 15. Starting min at +infinity and max at -infinity makes the
		// first point set both.
		int boundsIndex = boundsOffset(node.index);
		for (int i = 0; i < dimensions; i++, boundsIndex += 2) {
			this.bounds.data[boundsIndex] = Double.POSITIVE_INFINITY;
			this.bounds.data[boundsIndex + 1] = Double.NEGATIVE_INFINITY;
		}

		return node;
	}

	/**
	 * Receives the shared bounds array and the offset of the node's first min; its result is
	 * compared against point distances when pruning, so it should not exceed the distance to any
	 * point inside the box.
	 */
	protected abstract double boxDistance(double[] bounds, int offset,
			double[] point);

	/**
	 * Receives a packed points array and the offset at which one point starts.
	 */
	protected abstract double pointDistance(double[] point, int offset,
			double[] queryPoint);

	/**
	 * Count and bounds are always updated together, so a node's box covers exactly the points it
	 * has counted.
	 */
	private void expandNode(KdNode node, double[] point, int pointOffset) {
		node.count++;
		updateBounds(node.index, point, pointOffset);
	}

	/**
	 * Copies dimensions values starting at pointOffset, which lets split move points straight out
	 * of the parent's packed array.
	 */
	private void storePoint(KdNode node, double[] point, int pointOffset,
			Object value) {
		expandNode(node, point, pointOffset);

		// Connect point to current node.
		node.points.append(point, pointOffset, dimensions);
		node.values.add(value);
	}

	/**
	 * Picks the dimension with the largest spread, with the first one winning ties, and cuts it at
	 * the midpoint: for x in [2,10] and y in [0,3], x wins with spread 8 and splitValue becomes 6.
	 */
	private void split(KdNode node) {
		// Find the dimension with the biggest spread.
		double maxSpread = 0;
		int dimension = -1;
		double spread;

		for (int i = 0; i < dimensions; i++)
			if ((spread = maxBound(node.index, i) - minBound(node.index, i)) > maxSpread) {
				maxSpread = spread;
				dimension = i;
			}

		// A spread of 0 in every dimension means all points coincide, and no midpoint could
		// separate them.
		final int splitDim = (maxSpread == 0) ? -1 : dimension;

		if (splitDim == -1) {
			// Don't split.
			return;
		}

		node.splitDim = splitDim;

		// Split the area in the middle of that dimension.
		node.splitValue = (minBound(node.index, node.splitDim) + maxBound(
				node.index, node.splitDim)) / 2;

		// Create the two children.
		KdNode leftNode = createNode();
		KdNode rightNode = createNode();

		// Distribute old points.
		final int nodeItemCount = node.count;
		// For a leaf, count equals the number of stored points, so it bounds the redistribution
		// loop.
		for (int i = 0; i < nodeItemCount; i++) {
			final int pointOffset = i * dimensions;

			if (node.points.data[pointOffset + node.splitDim] <= node.splitValue)
				storePoint(leftNode, node.points.data, pointOffset, node.values
						.get(i));
			else
				storePoint(rightNode, node.points.data, pointOffset,
						node.values.get(i));
		}

		node.left = leftNode;
		node.right = rightNode;
		node.leftIndex = leftNode.index;
		node.rightIndex = rightNode.index;

		// Don't need the old storage anymore.
		spareBuffer = node.points.data;
		// Nulling points turns the node into a branch; its count and bounds stay and still cover
		// the whole subtree.
		node.points = null;
		node.values = null;
	}

	/**
	 * Follows the side containing the point and queues the other child by its box distance; both
	 * nearest-neighbour queries use it.
	 */
	final KdNode descend(KdNode node, double[] point, IntPriorityQueue queue) {
		if (node.goesLeft(point)) {
			enqueueNode(queue, node.rightIndex, point);
			return node.left;
		} else {
			enqueueNode(queue, node.leftIndex, point);
			return node.right;
		}
	}

	/**
	 * Pushes every value of the leaf with its distance; the leaf must still hold points.
	 */
	void collectValues(PriorityQueue queue, KdNode node, double[] point) {
		final ArrayList values = node.values;
		final double[] points = node.points.data;
		final int size = values.size();

		for (int i = 0; i < size; i++)
			queue.push(values.get(i), pointDistanceAt(points, i, point));
	}

	private void enqueueNode(IntPriorityQueue queue, int node, double[] point) {
		queue.push(node, nodeBoxDistance(node, point));
	}

	/**
	 * Boxes that are not strictly closer than maxDist are dropped.
	 */
	private void enqueueIfCloser(IntPriorityQueue queue, int node,
			double[] point, double maxDist) {
		final double dist = nodeBoxDistance(node, point);
		if (dist < maxDist)
			queue.push(node, dist);
	}

	// ##############################################################
	// ##################### HELPER METHODS #########################
	// ##############################################################

	private double nodeBoxDistance(int node, double[] point) {
		return boxDistance(bounds.data, boundsOffset(node), point);
	}

	/**
	 * Points are packed back to back, so point i starts at i times dimensions.
	 */
	private double pointDistanceAt(double[] points, int index, double[] point) {
		return pointDistance(points, index * dimensions, point);
	}

	// ################################################################
	// ################# BOUNDS MANIPULATION ##########################
	// ################################################################

	private void updateBounds(int nodeIndex, double[] point, int pointOffset) {
		// Widens the node's min and max in each dimension using the point that starts at
		// pointOffset.
		int boundsIndex = boundsOffset(nodeIndex);

		for (int i = 0; i < dimensions; i++, boundsIndex += 2, pointOffset++) {
			final double item = point[pointOffset];
			bounds.data[boundsIndex] = Math.min(item, bounds.data[boundsIndex]);
			bounds.data[boundsIndex + 1] = Math.max(item,
					bounds.data[boundsIndex + 1]);
		}
	}

	private int boundsOffset(int nodeIndex) {
		return 2 * (nodeIndex * dimensions);
	}

	private int minOffset(int nodeIndex, int dimension) {
		return 2 * (nodeIndex * dimensions + dimension);
	}

	private int maxOffset(int nodeIndex, int dimension) {
		return 2 * (nodeIndex * dimensions + dimension) + 1;
	}

	private double minBound(int nodeIndex, int dimension) {
		return bounds.data[minOffset(nodeIndex, dimension)];
	}

	private double maxBound(int nodeIndex, int dimension) {
		return bounds.data[maxOffset(nodeIndex, dimension)];
	}

	/**
	 * Each Object overload casts to double[], so any other argument type fails with
	 * ClassCastException.
	 */
	@Override
	public Path kNearest(Object point, int numPoints) {
		return kNearest((double[]) point, numPoints);
	}

	@Override
	public DoubleCursor nearestIterator(Object point) {
		return nearestIterator((double[]) point);
	}

	@Override
	public void insert(Object point, Object value) {
		insert((double[]) point, value);
	}

}
