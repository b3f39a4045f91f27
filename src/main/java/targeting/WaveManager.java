/*
 * Keeps enemy waves in flight and reports them to registered WaveEventListeners. addWave stores a
 * wave and announces it at once. update moves each wave that has passed the farthest field corner
 * into finished. It then announces the removal of everything in finished, including waves placed
 * there by GunController's bullet matching, and empties the list.
 */
package targeting;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class WaveManager implements EventSource, Updater, Paintable {
  final CallerRegistry listeners = new CallerRegistry(WaveEventListener.class);
  final ItemList waves = new ItemCollection();
  final SelfStatus robot;
  /**
   * Waves waiting for their removal event; filled by update and by bullet matching, emptied at the
   * end of each update.
   */
  final List finished = new ArrayList<>();

  WaveManager(SelfStatus robot) {
    this.robot = robot;
  }

  @Override
  public final void reset() {
    this.waves.clear();
    this.finished.clear();
  }

  @Override
  public final void update() {
    Iterator iterator = this.waves.iterator();

    while(iterator.hasNext()) {
      FireEvent wave = (FireEvent)iterator.next();
      Battlefield field = this.robot.getBattlefield();
      Point origin = wave.getPosition();
      // Largest squared distance from the wave's origin to any field corner.
      double farthest = Double.NEGATIVE_INFINITY;
      for(Point corner : (List<Point>)field.getCorners()) {
        double distanceSq;
        if((distanceSq = MathUtil.distanceSquared(corner, origin)) > farthest) {
          farthest = distanceSq;
        }
      }

      // a wave is done once it has passed every corner of the field
      double radius;
      // Radius and distance are compared squared. For a wave fired at (0, 0) on an 800 × 600 field
      // the farthest corner is 1000 away, so the wave is done once its radius passes 1000.
      if((radius = RobotControl.scaledElapsed(wave, this.robot.getTime())) > 0.0D && radius * radius > farthest) {
        this.finished.add(wave);
        iterator.remove();
      }
    }

    for(FireEvent wave : (List<FireEvent>)this.finished) {
      WaveRemovedEvent event = new WaveRemovedEvent(wave.getFirer(), wave);
      Iterator handlers = this.listeners.getHandlers().iterator();

      while(handlers.hasNext()) {
        WaveEventListener listener = (WaveEventListener)handlers.next();
        listener.onWaveRemoved(event);
      }
    }

    // Clearing after the notices means each wave is announced as removed once.
    this.finished.clear();
  }

  @Override
  public final void paint(Canvas canvas) {
    canvas.setColor(Color.GRAY);
    Iterator iterator = this.waves.iterator();

    while(iterator.hasNext()) {
      FireEvent wave = (FireEvent)iterator.next();
      // A radius-1 circle marks each origin; the second pass draws each current front.
      canvas.drawCircle(wave.getPosition(), 1.0D);
    }

    canvas.setColor(Color.GRAY);
    iterator = this.waves.iterator();

    while(iterator.hasNext()) {
      FireEvent wave = (FireEvent)iterator.next();
      canvas.drawCircle(wave.getPosition(), RobotControl.scaledElapsed(wave, this.robot.getTime()));
    }

  }

  final void addWave(FireEvent wave) {
    this.waves.add(wave);
    this.notifyWaveAdded(wave.getFirer(), wave);
  }

  private void notifyWaveAdded(Opponent origin, FireEvent wave) {
    WaveAddedEvent event = new WaveAddedEvent(origin, wave);
    Iterator handlers = this.listeners.getHandlers().iterator();

    while(handlers.hasNext()) {
      WaveEventListener listener = (WaveEventListener)handlers.next();
      listener.onWaveAdded(event);
    }
  }

  @Override
  public final Iterable getEvents() {
    return Collections.singletonList(this.listeners);
  }
}
