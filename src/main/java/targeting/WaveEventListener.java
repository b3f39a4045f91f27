/*
 * Wave callbacks sent through WaveManager's listener registry: a wave added, removed, or matched
 * to a bullet.
 */
package targeting;

public interface WaveEventListener extends RobotListener {
  void onWaveAdded(WaveAddedEvent event);

  void onWaveRemoved(WaveRemovedEvent event);

  void onBulletHit(WaveHitEvent event);
}
