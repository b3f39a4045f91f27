/*
 * Searches orbit plans best first for WaveSurfer. The root is the robot's current state at cost 0.
 * Each expansion copies a node's state and simulates orbiting one way until some remaining wave
 * passes. It adds the danger of those waves to the cost and pushes the child with that cost as its
 * priority.
 */
package targeting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class PlanSearch implements Iterator {
  private final List options;
  private final PriorityQueue queue;
  private WaveSurfer surfer;

  PlanSearch(WaveSurfer surfer, List options) {
    this.surfer = surfer;
    this.options = options;
    this.queue = new PriorityHeap();
    // The root starts at depth 0 with direction 1 and no path points.
    SearchNode root = new SearchNode(null, surfer.robot, Collections.emptyList(), new BitSet(options.size(), (byte)0), 0.0D, 1);
    this.queue.push(root, 0.0D);
  }

  @Override
  public final boolean hasNext() {
    if(!this.queue.isEmpty()) {
      return true;
    }
    return false;
  }

  /**
   * Always takes the node pushed with the lowest cost. It stops at the first one whose waves have
   * all passed or that is two levels deep.
   */
  public final SearchNode findBest() {
    while(!this.queue.isEmpty()) {
      SearchNode node = (SearchNode)this.queue.peekValue();
      this.queue.pop();
      if(node.remaining.isEmpty() || node.depth >= 2) {
        return node;
      }

      // try both orbit directions from here
      this.expand(this.queue, node, node.direction);
      this.expand(this.queue, node, -node.direction);
    }

    return null;
  }

  private void expand(PriorityQueue queue, SearchNode node, int direction) {
    BitSet remaining = new BitSet(node.remaining);
    double cost = node.cost;
    List points = new ArrayList<>();
    // The state is copied into a new snapshot, so simulating never moves the parent's state.
    RobotSnapshot state = new RobotSnapshot(node.state);

    // simulate until at least one wave has passed
    for(int step = 0; step < 80; step++) {
      // Each tick steers toward the orbit point that predictPosition gives for this direction,
      // then advances the snapshot one tick.
      state.advance(this.surfer.movement.computeDestination(state, this.surfer.predictPosition(state, direction)));
      boolean passed = false;
      IntIterator iterator = remaining.iterator();

      while(iterator.hasNext()) {
        int index = iterator.nextInt();
        Wave wave = (Wave)this.options.get(index);
        // A wave that can no longer reach the simulated position has passed; its danger there is
        // added to the cost and it leaves the set.
        if(!WaveSurfer.isReachable(state.time, state.position, wave)) {
          cost += RobotControl.computeDanger(wave, state.position);
          iterator.remove();
          passed = true;
        }
      }

      points.add(new Vector(state.position));
      // If no wave passes within 80 ticks, the child is pushed anyway with its parent's cost.
      if(passed) {
        break;
      }
    }

    queue.push(new SearchNode(node, state, points, remaining, cost, direction), cost);
  }

  /**
   * Each call keeps popping the same queue. While hasNext holds it returns a node, since every
   * expansion pushes two children one level deeper.
   */
  @Override
  public final Object next() {
    return this.findBest();
  }
}
