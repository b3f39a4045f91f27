/*
 * Carries a wave leaving the active list, with its firer.
 */
package targeting;

public final class WaveRemovedEvent {
  private final Opponent origin;
  public final FireEvent wave;

  public WaveRemovedEvent(Opponent origin, FireEvent wave) {
    this.origin = origin;
    this.wave = wave;
  }
}
