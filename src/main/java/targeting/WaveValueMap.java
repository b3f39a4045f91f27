/*
 * Keeps one mapper-built value per live wave, keyed by the wave. A value is added when its wave is
 * added, dropped when the wave is removed and cleared on reset; bullet hits leave it as is.
 */
package targeting;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class WaveValueMap implements WaveEventListener, Paintable {
  public final Map valuesByWave = new HashMap<>();
  private final WaveValueMapper mapper;

  public WaveValueMap(WaveValueMapper mapper) {
    this.mapper = mapper;
  }

  public final Collection getValues() {
    // A live view of the map's values, so it follows later adds and removes.
    return this.valuesByWave.values();
  }

  @Override
  public final void reset() {
    this.valuesByWave.clear();
  }

  @Override
  public final void onWaveAdded(WaveAddedEvent event) {
    FireEvent wave = event.wave;
    this.valuesByWave.put(wave, this.mapper.valueFor(wave));
  }

  @Override
  public final void onWaveRemoved(WaveRemovedEvent event) {
    this.valuesByWave.remove(event.wave);
  }

  @Override
  public final void onBulletHit(WaveHitEvent event) {
  }
}
