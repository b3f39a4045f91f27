/*
 * Picks the robot's movement each tick by surfing waves. handle keeps the targeter's waves that
 * can still reach the robot, or imagines one full-power wave from the nearest enemy when none can.
 * It runs a PlanSearch over them and steers for the first step of the cheapest plan. updateNearest
 * keeps that imagined wave's firer and the orbit centre on the nearest live enemy. predictPosition
 * turns an orbit direction into a point 120 units off, kept inside the walls. draw shows the plan,
 * the destination and the danger around each wave.
 */
package targeting;

import robocode.Rules;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class WaveSurfer implements EventHandler, Paintable {
  final SelfStatus robot;
  final MovementSolver movement;
  private final OpponentSet context;
  private final Targeter targeter;
  /**
   * Firer of the imagined fallback wave; it is NilUnit.INSTANCE until a nearest enemy is found.
   */
  private Opponent origin;
  /**
   * Orbit centre and origin of the imagined wave: the field centre after reset, then the nearest
   * enemy's last position.
   */
  private Point target;
  private SearchNode bestPlan;
  private Point destination;

  public WaveSurfer(SelfStatus robot, MovementSolver movement, OpponentSet context, Targeter targeter) {
    this.robot = robot;
    this.movement = movement;
    this.context = context;
    this.targeter = targeter;
    this.origin = NilUnit.INSTANCE;
  }

  @Override
  public final void reset() {
    this.target = this.robot.getBattlefield().getCenter();
  }

  @Override
  public final void updateNearest() {
    Point position = this.robot.getPos();
    double[] distances;
    Arrays.fill(distances = new double[this.context.getSize()], Double.POSITIVE_INFINITY);
    for(Opponent enemy : (Iterable<Opponent>)this.context.getLiveEnemies()) {
      distances[enemy.getIndex()] = MathUtil.distanceSquared(position, enemy.getLastState().getPos());
    }

    int nearest;
    // Index 0 is never taken as nearest; when it holds the minimum, origin and target keep their
    // previous values.
    if((nearest = MathUtil.indexOfMin(distances)) != 0) {
      Opponent enemy = this.context.getEnemy(nearest);
      this.origin = enemy;
      this.target = enemy.getLastState().getPos();
    }

  }

  @Override
  public final void handle(Sweep sweep) {
    long time = this.robot.getTime();
    Point position = this.robot.getPos();
    Collection waves;
    List reachable;
    if((waves = this.targeter.records.getValues()).size() > 0) {
      int count = waves.size();
      List kept = new ArrayList<>(count);
      for(Wave wave : (Collection<Wave>)waves) {
        // Only waves whose front is still short of the robot next tick are surfed.
        if(isReachable(time, position, wave)) {
          kept.add(wave);
        }
      }

      reachable = kept;
    } else {
      reachable = Collections.emptyList();
    }

    List options = reachable;
    // with no wave in the air, surf an imagined full-power wave from the nearest enemy
    if(reachable.isEmpty()) {
      DefaultFireEvent fire = new DefaultFireEvent(this.origin, this.robot.getTime(), Rules.MAX_BULLET_POWER, this.target, true);
      // This fallback always holds one full-power wave fired now at target, with our own state as
      // its single entry, so its danger peaks on our bearing.
      options = Collections.singletonList(new Wave(fire, Collections.singletonList(this.targeter.battlefield.getSelf().getLastState()), true));
    }

    SearchNode best;
    if((best = new PlanSearch(this, options).findBest()) != null) {
      this.bestPlan = best;
      // walk back to the first step of the plan
      for(; best.parent != null && best.parent.parent != null; best = best.parent) {
      }

      // Only the first step's direction is kept, and the destination is recomputed from the live
      // robot state. A plan that is the root itself gives direction 1.
      Point next = this.predictPosition(this.robot, best.direction);
      this.destination = next;
      this.movement.applyDestination(sweep, next);
    }

  }

  /**
   * A front 150 out next tick with the position 200 away is reachable; a negative radius counts as
   * unreachable.
   */
  static boolean isReachable(long time, Point position, Wave wave) {
    double radius = RobotControl.scaledElapsed(wave.origin, time + 1L);
    double distanceSq = MathUtil.distanceSquared(wave.origin.getPosition(), position);
    if(radius >= 0.0D && radius * radius < distanceSq) {
      return true;
    } else {
      return false;
    }
  }

  final Point predictPosition(MotionSource state, int direction) {
    Point position;
    double bearing = MathUtil.angle(position = state.getPos(), this.target);
    double distance = MathUtil.distance(position, this.target);
    // The offset from the bearing scales with 500 / distance, held between 0.9 and 1.5: at 400
    // away it is 90° × 1.25 = 112.5°, at 1000 away it is 90° × 0.9 = 81°.
    double factor = MathUtil.clamp(0.9D, 500.0D / distance, 1.5D);
    Vector next = MathUtil.project(position, bearing - direction * (Math.PI / 2 * factor), 120.0D);
    // Wall correction slides the point around the robot's own position, so it stays 120 away.
    this.movement.smoothOrbital(position, next, direction);
    return next;
  }

  @Override
  public final void draw(Canvas canvas) {
    if(this.bestPlan != null) {
      this.bestPlan.draw(canvas, new Vector(this.robot.getPos()));
    }

    if(this.destination != null) {
      canvas.setColor(Color.GREEN);
      RobotControl.drawTargetRings(canvas, this.destination);
    }

    for(Wave wave : (Collection<Wave>)this.targeter.records.getValues()) {
      long time = this.robot.getTime();
      Point position = this.robot.getPos();
      FireEvent fire;
      double radius;
      // Only waves with a positive radius one tick back are drawn.
      if((radius = RobotControl.scaledElapsed(fire = wave.origin, time - 1L)) > 0.0D) {
        double distance = MathUtil.distance(fire.getPosition(), position);
        double[] dangers = new double[360];
        for(int i = 0; i < 360; i++) {
          // Danger is sampled at each whole degree at the robot's own distance, smoothed, then
          // plotted on the current front.
          dangers[i] = RobotControl.computeDanger(wave, MathUtil.project(fire.getPosition(), 2 * Math.PI * i / 360.0D, distance));
        }

        MathUtil.smooth(dangers);
        for(int i = 0; i < 360; i++) {
          double danger;
          if((danger = dangers[i]) > 0.2D) {
            Vector point = MathUtil.project(fire.getPosition(), 2 * Math.PI * i / 360.0D, radius);
            // The colour shifts from blue toward red as danger rises; points at or below 0.2 are
            // skipped.
            canvas.setColor(new Color((float)danger, 0.1F, (float)(1.0D - danger)));
            canvas.fillCircle(point, 2.0D);
          }
        }
      }
    }

  }
}
