/*
 * Holds what is known about one robot: its latest scan, a timeline of past scans for lookups by
 * time, current energy, an energy baseline, and the bullets seen since the last update.
 * EnemyTracker writes the package-visible fields directly. Its update pass clears updated and
 * empties bullets.
 */
package targeting;

import java.util.ArrayList;
import java.util.Collection;

import robocode.Bullet;

/**
 * Stores information about an enemy.
 */
final class EnemyRecord implements Opponent {
    private final String name;
    final boolean droid;
    private final int index;
    private final Timeline history = new InterpolatingTimeline();

    ScanView lastState = ScanFactory.EMPTY;
    boolean visible;
    double energy;
    /**
     * Baseline that hit deltas are added to. EnemyTracker.update compares it with energy and then
     * sets it back to energy.
     */
    double energyBuffer;
    boolean updated;
    private boolean alive;

    final Collection bullets = new ArrayList<>();

    EnemyRecord(String name, boolean droid, int index) {
        this.name = name;
        this.droid = droid;
        this.index = index;
    }

    final void reset() {
        alive = true;
        visible = false;
        history.clear();
        // Both energy values restart at 100, the usual starting energy of a Robocode robot.
        energyBuffer = energy = 100;
        updated = false;
    }

    final void recordScan(Scan e) {
        // A scan of a robot marked dead is logged but still accepted, and the record becomes alive
        // again.
        if (!alive) {
            Log.logger.printFormatted("Scanned dead {}", name);
        }

        alive = true;
        visible = true;
        lastState = e;
        history.add(e);
        energy = e.energy;
        updated = true;
    }

    final void markDead() {
        alive = false;
        visible = false;
    }

    final void recordDamage(double newEnergy, double damage) {
        // damage arrives signed from EnemyTracker. Hits lower the baseline, so the next update can
        // compare the reported energy with the expected energy.
        energyBuffer += damage;
        energy = newEnergy;
        updated = true;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final boolean isDroid() {
        return droid;
    }

    @Override
    public final boolean isScanned() {
        return visible;
    }

    @Override
    public final ScanView getLastState() {
        return lastState;
    }

    @Override
    public final ScanView stateAt(long time) {
        // The cast holds because recordScan adds only Scan objects to the timeline, and those are
        // ScanViews.
        return (ScanView)history.getAt(time);
    }

    @Override
    public final String toString() {
        return MessageFormatter.format("Unit({})", name);
    }

    final void addBullet(Bullet bullet) {
        bullets.add(bullet);
    }
}
