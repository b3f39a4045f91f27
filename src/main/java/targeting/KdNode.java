/*
 * A tree node that is a leaf while it holds a point buffer and values, and becomes a branch with
 * split data once split clears them.
 */
package targeting;

import java.util.ArrayList;

final class KdNode {

	// Node info
	final int index;
	int count;

	// Leaf data
	DoubleBuffer points;
	ArrayList values;

	// Branch data
	KdNode left, right;
	int leftIndex, rightIndex;
	double splitValue;
	int splitDim;

	KdNode(int index) {
		this.index = index;
		this.count = 0;
	}

	/**
	 * split sets points to null, which is what marks a node as a branch.
	 */
	final boolean isLeaf() {
		return points != null;
	}

	final boolean goesLeft(double[] point) {
		return point[splitDim] <= splitValue;
	}
}
