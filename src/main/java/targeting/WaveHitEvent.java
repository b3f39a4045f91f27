/*
 * Pairs a bullet with the wave matched to it and that wave's firer, for onBulletHit listeners.
 */
package targeting;

import robocode.Bullet;

public final class WaveHitEvent {
  public final Opponent origin;
  public final FireEvent wave;
  public final Bullet bullet;

  public WaveHitEvent(Opponent origin, FireEvent wave, Bullet bullet) {
    this.origin = origin;
    this.wave = wave;
    this.bullet = bullet;
  }
}
