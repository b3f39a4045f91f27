/*
 * Empty defaults for all three wave callbacks, so an implementer overrides only the ones it needs.
 */
package targeting;

public interface WaveEventAdapter extends WaveEventListener {
  @Override
  default void onWaveAdded(WaveAddedEvent event) {
  }

  @Override
  default void onWaveRemoved(WaveRemovedEvent event) {
  }

  @Override
  default void onBulletHit(WaveHitEvent event) {
  }
}
