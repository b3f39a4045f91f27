/*
 * Mutable motion state used to simulate the robot: copyFrom loads any MotionSource and advance
 * applies one tick of a PlanResult.
 */
package targeting;

public final class RobotSnapshot implements MotionSource {
  public long time;
  public final Vector position;
  private double heading;
  private double velocity;

  public RobotSnapshot() {
    this.position = new Vector();
  }

  public RobotSnapshot(MotionSource source) {
    this.position = new Vector();
    this.copyFrom(source);
  }

  @Override
  public final long getTime() {
    return this.time;
  }

  @Override
  public final Point getPos() {
    // Returns the live position vector, so changing it changes this snapshot.
    return this.position;
  }

  @Override
  public final double getHeading() {
    return this.heading;
  }

  @Override
  public final double getVelocity() {
    return this.velocity;
  }

  public final void copyFrom(MotionSource source) {
    this.set(source.getTime(), source.getPos(), source.getHeading(), source.getVelocity());
  }

  private void set(long time, Point position, double heading, double velocity) {
    this.time = time;
    this.position.copyFrom(position);
    this.heading = heading;
    this.velocity = velocity;
  }

  public final void advance(PlanResult plan) {
    // Order matters. The heading turns using the old velocity, then the velocity moves toward the
    // plan's limit under its cap, then the position steps along the new heading by the new
    // velocity.
    ++this.time;
    this.heading = RobotControl.turnToward(this.heading, plan.angle, this.velocity);
    this.velocity = RobotControl.moveTowardSigned(this.velocity, plan.limit, plan.weight);
    this.position.addPolar(this.heading, this.velocity);
  }
}
