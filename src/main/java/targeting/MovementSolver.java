/*
 * Turns a wanted destination into a body command and keeps points at least 19 units inside the
 * walls. computeDestination reads any MotionSource, so the same steering drives the live robot
 * through applyDestination and the simulated snapshots in the surfer's search. clampToField and
 * smoothOrbital change a point in place and report whether it moved.
 */
package targeting;

import robocode.Rules;

public final class MovementSolver {
  private final SelfStatus robot;
  private final Battlefield field;

  public MovementSolver(SelfStatus robot) {
    this.robot = robot;
    this.field = robot.getBattlefield();
  }

  // keeps the point at least 19 away from every wall
  public final boolean clampToField(Vector point) {
    // Records whether tryMoveAway already shifted the point; the result reports either change.
    boolean moved = false | RobotControl.tryMoveAway(this.field, point);
    Battlefield field = this.field;
    boolean clamped = false;
    if(point.x < 19.0D) {
      point.x = 19.0D;
      clamped = true;
    } else if(point.x > field.getWidth() - 19.0D) {
      point.x = field.getWidth() - 19.0D;
      clamped = true;
    }

    if(point.y < 19.0D) {
      point.y = 19.0D;
      clamped = true;
    } else if(point.y > field.getHeight() - 19.0D) {
      point.y = field.getHeight() - 19.0D;
      clamped = true;
    }

    return moved | clamped;
  }

  /**
   * In the result, angle is the turn toward the destination, limit is an unbounded move whose sign
   * picks forward or reverse, and weight is the speed cap.
   */
  public final PlanResult computeDestination(MotionSource state, Point destination) {
    Point position;
    double bearing = MathUtil.angle(position = state.getPos(), destination);
    double distance;
    if((distance = MathUtil.distance(position, destination)) > 1.0D) {
      double heading = state.getHeading();
      double turn = RobotControl.normalizeAngle(bearing - heading);
      int direction = 1;
      // drive backwards when the target is behind
      if(Math.abs(turn) > Math.PI / 2) {
        // Reversing keeps the turn small: a destination 170° off the heading becomes a -10° turn
        // driven backwards.
        heading += Math.PI;
        turn = RobotControl.normalizeAngle(bearing - heading);
        direction = -1;
      }

      double velocity = state.getVelocity();
      // The robot is still moving against the chosen direction, so the command is an unbounded
      // move that way with the top speed cap.
      if(direction * velocity < 0.0D) {
        if(Math.abs(velocity) > Rules.DECELERATION) {
          double newHeading = RobotControl.turnToward(heading, turn, velocity);
          double wallDistance = RobotControl.wallDistanceAlong(this.field, position, newHeading + Math.PI);
          double speed;
          // Braking distance is estimated as (speed − 1 − ticks) × ticks with ticks = floor(speed
          // / 2). Speed 8 gives (8 − 1 − 4) × 4 = 12. When the wall behind the heading, taken
          // after one tick of turning, is closer than that, the turn is dropped.
          int brakeTicks = (int)Math.floor((speed = Math.abs(velocity)) / Rules.DECELERATION);
          if(Math.max(0.0D, (speed - 1.0D - brakeTicks) * brakeTicks) > wallDistance) {
            turn = 0.0D;
          }
        }

        return new PlanResult(turn, direction * Double.POSITIVE_INFINITY, Rules.MAX_VELOCITY);
      }

      // Travel is capped by the wall distance along the heading, which after a reversal points the
      // way the robot will drive.
      double travel = Math.min(distance, RobotControl.wallDistanceAlong(this.field, position, heading));
      double angle = turn;
      double limit = direction * Double.POSITIVE_INFINITY;
      double maxSpeed;
      if(travel != 0.0D) {
        double remaining;
        if((remaining = Math.abs(travel)) < 20.0D) {
          // ticks is the largest n with n(n + 1) ≤ remaining, and the cap is n + remaining / (n +
          // 1): 10 units give n = 2 and a cap of about 5.33.
          int ticks = (int)((Math.sqrt(remaining * 4.0D + 1.0D) - 1.0D) / 2.0D);
          maxSpeed = Math.min(Rules.MAX_VELOCITY, ticks + remaining / (ticks + 1.0D));
        } else {
          maxSpeed = Rules.MAX_VELOCITY;
        }
      } else {
        maxSpeed = 0.0D;
      }

      return new PlanResult(angle, limit, maxSpeed);
    }
    // Within one unit of the destination a copy of ZERO is returned: no turn, no move and no
    // speed.
    return new PlanResult(PlanResult.ZERO);
  }

  public final void applyDestination(Sweep sweep, Point destination) {
    // The result's weight caps the velocity, its angle turns the body and its limit is the move.
    PlanResult plan = this.computeDestination(this.robot, destination);
    sweep.setMaxVelocity(plan.weight);
    sweep.turnBody(plan.angle);
    sweep.move(plan.limit);
  }

  // slides the point along the circle around center until it lies inside the walls
  public final boolean smoothOrbital(Point center, Vector point, int direction) {
    Battlefield field = this.field;
    boolean moved = false;
    double maxX = field.getWidth() - 19.0D;
    double maxY = field.getHeight() - 19.0D;
    // NaN means the radius has not been taken yet. It is measured once, from the point as first
    // given, so every correction stays on that circle.
    double radiusSq = Double.NaN;
    int attempt = 0;
    boolean result;

    while(true) {
      // After four corrections the loop gives up, logs a warning and counts the point as moved.
      if(attempt >= 4) {
        Log.out.warn("orbitalSmooth takes 4 times to finish");
        result = true;
        break;
      }

      if(point.x < 19.0D) {
        if(Double.isNaN(radiusSq)) {
          radiusSq = MathUtil.distanceSquared(center, point);
        }

        point.x = 19.0D;
        // Takes the crossing with the left margin on the side set by direction. Centre (100, 100)
        // and point (10, 100) give radius 90, and for direction 1, y = 100 + √(8100 − 6561) ≈
        // 139.2.
        point.y = center.getY() + direction * Math.sqrt(radiusSq - MathUtil.square(center.getX() - 19.0D));
        moved = true;
      } else if(point.x > maxX) {
        if(Double.isNaN(radiusSq)) {
          radiusSq = MathUtil.distanceSquared(center, point);
        }

        point.x = maxX;
        point.y = center.getY() - direction * Math.sqrt(radiusSq - MathUtil.square(maxX - center.getX()));
        moved = true;
      } else if(point.y < 19.0D) {
        if(Double.isNaN(radiusSq)) {
          radiusSq = MathUtil.distanceSquared(center, point);
        }

        point.x = center.getX() - direction * Math.sqrt(radiusSq - MathUtil.square(center.getY() - 19.0D));
        point.y = 19.0D;
        moved = true;
      } else {
        if(!(point.y > maxY)) {
          result = moved;
          break;
        }

        if(Double.isNaN(radiusSq)) {
          radiusSq = MathUtil.distanceSquared(center, point);
        }

        point.x = center.getX() + direction * Math.sqrt(radiusSq - MathUtil.square(maxY - center.getY()));
        point.y = maxY;
        moved = true;
      }

      ++attempt;
    }

    // True when any wall correction happened or tryMoveAway moved the point afterwards.
    return false | result | RobotControl.tryMoveAway(this.field, point);
  }
}
