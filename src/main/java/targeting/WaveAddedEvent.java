/*
 * Carries a just-added wave and its firer to each wave listener.
 */
package targeting;

public final class WaveAddedEvent {
  private final Opponent origin;
  public final FireEvent wave;

  public WaveAddedEvent(Opponent origin, FireEvent wave) {
    this.origin = origin;
    this.wave = wave;
  }
}
