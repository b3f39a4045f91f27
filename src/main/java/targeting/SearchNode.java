/*
 * One step of a PlanSearch plan: its own copy of the simulated state, the waves still to pass, the
 * total cost, the orbit direction and the path points, linked to the parent step.
 */
package targeting;

import java.awt.Color;
import java.util.List;

final class SearchNode {
  final SearchNode parent;
  final MotionSource state;
  final IntSet remaining;
  int depth;
  final double cost;
  private List points;
  final int direction;

  SearchNode(SearchNode parent, MotionSource state, List points, IntSet remaining, double cost, int direction) {
    this.parent = parent;
    this.state = new RobotSnapshot(state);
    this.remaining = remaining;
    this.depth = parent == null?0:parent.depth + 1;
    this.cost = cost;
    this.points = points;
    this.direction = direction;
  }

  final void draw(Canvas canvas, Vector cursor) {
    if(this.parent != null) {
      // Drawing the parent first paints the path from the root; cursor is carried along so the
      // segments join.
      this.parent.draw(canvas, cursor);
    }

    canvas.setColor(Color.WHITE);
    canvas.drawPoint(this.state.getPos());
    for(Point point : (List<Point>)this.points) {
      canvas.drawLine(cursor, point);
      cursor.copyFrom(point);
    }

  }
}
