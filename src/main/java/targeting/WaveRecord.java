/*
 * A wave that WaveHitChecker tracks, with its origin and payload; the speed is derived once from
 * the bullet power.
 */
package targeting;

public final class WaveRecord {
  final FireEvent wave;
  final Opponent origin;
  final Object payload;
  final double speed;

  private WaveRecord(FireEvent wave, Opponent origin, Object payload) {
    this.wave = wave;
    this.origin = origin;
    this.payload = payload;
    this.speed = RulesUtil.bulletSpeed(wave.getPower());
  }

  public WaveRecord(FireEvent wave, Opponent origin, Object payload, byte marker) {
    this(wave, origin, payload);
  }
}
