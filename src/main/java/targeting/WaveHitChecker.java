/*
 * Holds WaveRecords and, on each update, drops every record whose wave front has reached its
 * origin's last known position, handing origin and payload to the HitListener; reset empties the
 * list.
 */
package targeting;

import java.util.Iterator;

public final class WaveHitChecker implements ListenerAdapter, Paintable {
  private final SelfStatus world;
  private final OpponentSet gun;
  private final HitListener listener;
  public final ItemList waves = new ItemCollection();

  public WaveHitChecker(SelfStatus world, OpponentSet gun, HitListener listener) {
    this.world = world;
    this.gun = gun;
    this.listener = listener;
  }

  @Override
  public final void reset() {
    this.waves.clear();
  }

  @Override
  public final void update() {
    Iterator iterator = this.waves.iterator();

    while(iterator.hasNext()) {
      WaveRecord record = (WaveRecord)iterator.next();
      Opponent origin = record.origin;
      FireEvent wave = record.wave;
      // Squared distance from the origin's latest position to the point where the wave was fired,
      // compared below with the squared radius.
      double distanceSq = MathUtil.distanceSquared(origin.getLastState().getPos(), wave.getPosition());
      // Counts one tick ahead: fired at 100, now 104 and speed 14 gives (104 - 100 + 1) × 14 = 70.
      double radius = (this.world.getTime() - wave.getTime() + 1L) * record.speed;
      // the wave front has reached the origin's last known position
      if(radius >= 0.0D && radius * radius > distanceSq) {
        // Removal goes through the iterator so the loop can go on over the remaining records.
        iterator.remove();
        this.listener.onWaveHit(record.origin, record.payload);
      }
    }

  }
}
