/*
 * Learns how far shots landed from their target for each firer-target pair, and uses that to give
 * waves an aim. update records motion features for each live enemy in its slot history, then
 * recomputes the aim of waves flagged as hit. onBulletHit turns a hit into a scaled angular offset
 * and stores it in the firer's kd-tree under the wave's factors. Slots are created on demand
 * through two levels of MemoizingMap keyed by robot index.
 */
package targeting;

import robocode.Bullet;
import robocode.Rules;

/**
 * Maintains per-firer statistical models of bullet offsets.
 */
public final class Targeter implements WaveEventAdapter, Resettable, Paintable {
    private static final double lateralScale = RulesUtil.maxTurnRate;
    /**
     * The outer map is keyed by attacker index and the inner map by target index; both create
     * entries on first access.
     */
    private final Memo slots = new MemoizingMap(10, new SlotMapFactory(this));
    public final WaveValueMap records;
    public final OpponentSet battlefield;
    final SelfStatus self;

    public Targeter(ListenerHub callbacks, SelfStatus self, OpponentSet battlefield) {
        this.self = self;
        this.battlefield = battlefield;
        records = (WaveValueMap) callbacks.registerAny(new WaveValueMap(new WaveFactory(this)));
    }

    static void assignAim(Slot slot, Wave wave) {
        if (wave.factors != null) {
            // The aim becomes the three stored offsets nearest the wave's factors. A wave without
            // factors keeps its current aim.
            wave.aim = slot.bins.kNearest(wave.factors, 3);
        }
    }

    @Override
    public final void reset() {
        // Only visits and histories are cleared, so offsets learned in the kd-trees carry over
        // from round to round.
        for (Memo list : (Iterable<Memo>)slots.values()) {
            for (Slot slot : (Iterable<Slot>)list.values()) {
                slot.visit.reset();
                slot.history.clear();
            }
        }
    }

    @Override
    public final void onBulletHit(WaveHitEvent hit) {
        Wave wave = (Wave)records.valuesByWave.get(hit.wave);
        // A hit with no recorded wave is only logged.
        if (wave == null) Log.logger.printFormatted("wave = null for fire {}", hit.wave);
        else if (wave.factors != null) {
            Slot slot = slotFor(hit.origin, battlefield.getSelf());
            ScanView selfScan = null;
            // The last scan of ourselves among the wave's scans gives our position at fire time.
            // Without such a scan the hit teaches nothing.
            for (Object o : wave.others) {
                ScanView scan = (ScanView)o;
                if (scan.getRobot() == battlefield.getSelf()) {
                    selfScan = scan;
                }
            }
            if (selfScan != null) {
                Bullet bullet = hit.bullet;
                double shotBearing = MathUtil.angle(wave.origin.getPosition(),
                                                      bullet.getX(),
                                                      bullet.getY());
                double selfBearing = MathUtil.angle(wave.origin.getPosition(),
                                                       selfScan.getPos());
                // correction is the angle, seen from the firing point, between where the bullet
                // was and where we were.
                double correction = RobotControl.normalizeAngle(shotBearing - selfBearing);
                // Example: correction 0.1, timeFactor 0.5 and sample direction 1 store an offset of
                // 0.2.
                double scaled = correction / RobotControl.timeFactor(wave.origin) * wave.sample.direction;
                slot.bins.insert(wave.factors, scaled);
                // flag waves from the same firer so their aim is recomputed
                for (Wave w : (Iterable<Wave>)records.getValues()) {
                    if (w.origin.getFirer() == hit.origin) w.hit = true;
                }
            }
        }
    }

    @Override
    public final void update() {
        for (Object o : battlefield.getLiveEnemies()) {
            Opponent enemy = (Opponent)o;
            Point location = enemy.getLastState().getPos();
            Slot slot = slotFor(enemy, battlefield.getSelf());
            Visit visit = slot.visit;
            ScanView scan = battlefield.getSelf().getLastState();
            long time = scan.getTime();
            double interval = time - visit.time;
            // dt is 1 over the interval, with the interval floored at one tick. Four ticks since
            // the last visit give 0.25, so omega is a per-tick rate.
            double dt = 1 / Math.max(1.0, interval);
            double rawHeading = scan.getHeading();
            double speed = scan.getVelocity();
            // ax is our heading relative to the line from the enemy to us. Its cosine and sine
            // split our speed into parts along and across that line.
            double ax = rawHeading - MathUtil.angle(location, scan.getPos());
            double lateralVelocity = Math.cos(ax);
            double lateralAcceleration = Math.sin(ax);
            double velocity = lateralVelocity * speed;
            double backVelocity = lateralAcceleration * speed;
            // visit.index is passed as the fallback sign, and the result is stored for the next
            // visit.
            int segment = MathUtil.signOr(velocity, visit.index);
            double omega = RobotControl.normalizeAngle(rawHeading - visit.value) * dt;
            // After a reset visit.value is NaN, which makes omega NaN on the first sample;
            // nanToZero handles that case.
            double heading = RobotControl.nanToZero(omega);
            visit.time = time;
            visit.value = rawHeading;
            visit.index = segment;
            // Positional: the turn rate fills angularVelocity, segment fills direction and the cosine
            // term fills velocity.
            Features sample = new Features(time,
                                           speed,
                                           heading,
                                           segment,
                                           lateralVelocity,
                                           lateralAcceleration,
                                           velocity,
                                           backVelocity);
            slot.history.add(sample);
        }
        // Waves flagged by onBulletHit get their aim recomputed once, after this tick's features
        // are stored, and their flag is then cleared.
        for (Wave w : (Iterable<Wave>)records.getValues()) {
            if (w.hit) {
                Slot slot = slotFor(w.origin.getFirer(), battlefield.getSelf());
                assignAim(slot, w);
                w.hit = false;
            }

        }

    }

    Slot slotFor(Opponent attacker, Opponent target) {
        // Both map levels create entries on demand, so any pair of indices yields a slot.
        return (Slot)((Memo)slots.get(attacker.getIndex())).get(target.getIndex());
    }

    /**
     * Absolute values merge mirrored situations. Example: speed 8 and velocity -0.5 give 1.0
     * and 0.5 as the first two values.
     */
    static double[] factors(Features e) {
        return new double[]{Math.abs(e.speed) / Rules.MAX_VELOCITY,
                            Math.abs(e.velocity),
                            Math.abs(e.angularVelocity * e.direction) / lateralScale};
    }
}
