/*
 * WaveHitChecker calls it with a wave's origin and payload once the front reaches that origin.
 */
package targeting;

public interface HitListener {
  void onWaveHit(Opponent origin, Object payload);
}
