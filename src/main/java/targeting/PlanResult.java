/*
 * Immutable steering command: angle is the body turn, limit the signed move distance and weight
 * the speed cap, as applied by MovementSolver.applyDestination and RobotSnapshot.advance.
 */
package targeting;

public final class PlanResult {
  public static final PlanResult ZERO = new PlanResult(0.0D, 0.0D, 0.0D);
  public final double angle;
  public final double limit;
  public final double weight;

  public PlanResult(double angle, double limit, double weight) {
    this.angle = angle;
    this.limit = limit;
    this.weight = weight;
  }

  public PlanResult(PlanResult other) {
    this.angle = other.angle;
    this.limit = other.limit;
    this.weight = other.weight;
  }

  @Override
  public final int hashCode() {
    // XORs the bit patterns of the three fields and folds the 64 bits into 32.
    long bits = Double.doubleToLongBits(this.angle) ^ Double.doubleToLongBits(this.limit) ^ Double.doubleToLongBits(this.weight);
    return (int)bits ^ (int)(bits >> 32);
  }

  @Override
  public final boolean equals(Object other) {
    if(!(other instanceof PlanResult)) {
      return false;
    } else {
      PlanResult plan;
      // Fields are compared with ==, so a result holding NaN never equals itself.
      if(this.angle == (plan = (PlanResult)other).angle && this.limit == plan.limit && this.weight == plan.weight) {
        return true;
      } else {
        return false;
      }
    }
  }
}
