/*
 * Steers the radar so that every live enemy keeps being rescanned. Scan and death events move
 * enemies between pending and lost and adjust missCount, the number of enemies believed present
 * but not yet confirmed. Each tick, update spins the radar endlessly while too few enemies are
 * pending. Otherwise it picks a target among the longest-unseen pending enemies and aims just past
 * it. With lost enemies and 60 idle ticks it orders one full turn. handle then writes aimAngle
 * into the Sweep, and paint draws the arc between the two samples taken by advance.
 */
package targeting;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Radar control. pending holds enemies that were seen and await another sweep, in recency order.
 * lost holds enemies moved out after 30 ticks unseen.
 */
public final class Radar implements Resettable, Updater, Paintable {
    private final RecencySet pending = new LruSet();
    private final Set lost = new HashSet<>();
    private final SelfStatus self;
    /**
     * Subtracted from getOthers() to count the robots the radar must find.
     */
    private final int lead;
    private Opponent target;
    private RobotState previousSample;
    private RobotState currentSample;
    // Sign of the current sweep direction.
    private int direction;
    /**
     * Counts ticks while lost is non-empty and fewer enemies are pending than live. Set to -1
     * once a full turn was ordered.
     */
    private long idleTicks;
    /**
     * Number of enemies counted as present but never scanned. It lowers the number of pending
     * entries that update treats as enough.
     */
    private int missCount;

    // Angle in which we expect to be pointing the radar at the next tick.
    private double expectedHeading;

    // Angle to turn the radar for the next tick.
    private double aimAngle;

    // radar sweep
    public Radar(SelfStatus self, Settings settings) {
        this.self = self;
        lead = settings.getLead();
    }

    @Override
    public final void reset() {
        pending.clear();
        // The first sweep turns toward the battlefield center. A center at relative angle -0.4
        // starts a negative sweep.
        double heading = angleToTarget(self.getBattlefield().getCenter());
        direction = MathUtil.sign(heading);
        target = null;
        lost.clear();
        idleTicks = 0;
        // NaN forces the next update to compute a fresh aim instead of testing whether the radar
        // has passed the target.
        expectedHeading = Double.NaN;
        missCount = 0;
    }

    @Override
    public final void advance() {
        previousSample = currentSample;
        currentSample = self.getState();
    }

    @Override
    public final void onScan(ScanEvent event) {
        Opponent enemy = event.unit;
        boolean added = pending.add(enemy);
        // Clearing the target after each of its scans makes update choose a target again.
        forget(enemy);
        boolean removed = lost.remove(enemy);
        // if the unexpected scan truly is a new enemy
        if (added && !removed && missCount > 0) {
            missCount--;
        }
    }

    @Override
    public final void onUnit(UnitEvent event) {
        Opponent unit = event.unit;
        boolean wasPending = pending.remove(unit);
        forget(unit);
        boolean wasLost = lost.remove(unit);
        // An enemy that dies while neither pending nor lost must be one of the unconfirmed ones,
        // so missCount drops. A value below zero is logged and clamped to zero.
        if (!wasPending && !wasLost) {
            missCount--;
            if (missCount < 0) {
                Log.logger.print("Unknown enemy died before confirmed");
                missCount = 0;
            }
        }
    }

    @Override
    public final void update() {
        // Example: 5 live, 1 lost and missCount 1 give an expected count of 3, so three pending
        // enemies are enough to stop the endless spin.
        int expected = activeCount() - missCount;
        if (pending.size() >= expected && pending.size() > 0) {
            if (lost.size() > 0) {
                // If we now have fewer active enemies than before the last death,
                // it may be time to sweep for new ones.
                if (liveCount() - pending.size() <= 0) {
                    // Every live enemy is already pending, so nothing is missing.
                    idleTicks = 0;
                } else if (idleTicks != -1) {
                    idleTicks++;

                    // Conclude that it probably is time to start active scanning.
                    if (idleTicks > 60) {
                        // -1 records that the full turn was ordered; later ticks wait for that
                        // turn to finish.
                        idleTicks = -1;
                        // One full circle of 2π in the current sweep direction.
                        aimAngle = direction * Math.PI * 2;
                        return;
                    }
                } else if (self.getRadarTurnRemaining() != 0) {
                    // Now activeScan for other enemies forever, or until the
                    // missCount changes.
                    aimAngle = Double.NaN;
                    // handle ignores a NaN aim, so the ordered full turn keeps running untouched.
                    return;
                } else {
                    // The ordered turn has finished, so idle counting starts again.
                    idleTicks = 0;
                }
            } else {
                idleTicks = 0;
            }
        } else {
            // Too few are pending, so the radar spins without end. After tick 60 the shortfall
            // becomes missCount: 4 active and 2 pending give missCount 2, and the expected count
            // becomes 2.
            aimAngle = signedInfinity(direction);
            if (self.getTime() > 60) {
                missCount = activeCount() - pending.size();
            }
            return;
        }
        long time = self.getTime();
        boolean chosen = false;
        if (target == null) {
            chooseTarget();
            chosen = true;
        }
        // A target seen within the last 30 ticks stays chosen until the radar passes its expected
        // heading.
        if (time - target.getLastState().getTime() < 30) {
            if (chosen
                ||
                Double.isNaN(expectedHeading)
                ||
                RobotControl.normalizeAngle(expectedHeading - self.getRadarHeading()) * direction > 0) {
                // The aim is recomputed when the target was just chosen, when there is no expected
                // heading yet, or when the radar has not reached it in the sweep direction.
                computeAim();
                return;
            }
            // The radar has swept past the expected heading, so the target is touched in pending
            // and a new target is chosen.
            pending.touch(target);
            chooseTarget();
            computeAim();
        } else {
            // Unseen for 30 ticks or more, so the target moves to lost and leaves pending.
            lost.add(target);
            pending.remove(target);
            if (pending.size() > 0) {
                chooseTarget();
                computeAim();
            } else {
                aimAngle = signedInfinity(direction);
            }

        }

    }

    private void computeAim() {
        long time = self.getTime();
        ScanView s = target.getLastState();
        double bearing = angleToTarget(s.getPos());
        // shift pushes the bearing past the target in the sweep direction by timeFactor. That
        // amount grows with the time since the last scan and shrinks with distance.
        double shift = bearing + direction * timeFactor(s, time);
        expectedHeading = self.getRadarHeading() + shift;
        double[] norms = relativeBearings(pending, expectedHeading);
        MathUtil.scale(norms, direction);
        // If the largest direction-scaled bearing belongs to any pending enemy other than the
        // first, the radar keeps spinning. Otherwise it turns by exactly shift.
        if (MathUtil.indexOfMax(norms) > 0) {
            aimAngle = signedInfinity(direction);
        } else {
            aimAngle = shift;
        }

    }

    private void chooseTarget() {
        List list = candidates();
        // Bearings are measured from our next position against the current radar heading. The sign
        // of the chosen bearing sets the new sweep direction.
        double[] norms = relativeBearings(list, self.getRadarHeading());
        int index = bestIndex(norms);
        double proposed = norms[index];
        direction = MathUtil.sign(proposed);
        target = (Opponent)list.get(index);
    }

    private double[] relativeBearings(Collection enemies, double estimate) {
        Point center = self.getNextPosition();
        double[] weights = new double[enemies.size()];
        int off = 0;
        for (Object o : enemies) {
            Opponent e = (Opponent)o;
            weights[off] = normalizedAngle(center,
                                           e.getLastState().getPos(),
                                           estimate);
            off++;
        }
        return weights;
    }

    /**
     * If the maximum lies after the minimum, the last extreme is returned; if before, the first.
     * When the two coincide, the extreme with the larger magnitude wins, and the last one on equal
     * magnitude.
     */
    private static int bestIndex(double[] weights) {
        int leastWeight = MathUtil.indexOfMin(weights);
        int mostWeight = MathUtil.indexOfMax(weights);
        if (mostWeight > leastWeight) return MathUtil.indexOfLastExtreme(weights);
        if (leastWeight > mostWeight) return MathUtil.indexOfFirstExtreme(weights);
        int firstOne = MathUtil.indexOfFirstExtreme(weights);
        int lastOne = MathUtil.indexOfLastExtreme(weights);
        if (Math.abs(weights[firstOne]) > Math.abs(weights[lastOne])) {
            return firstOne;
        }
        return lastOne;
    }

    @Override
    public final void paint(Canvas g) {
        RobotState thisState = previousSample;
        RobotState nextState = currentSample;

        double heading = nextState.getRadarHeading();
        // span is the angle turned between the two samples, so advance must have run twice before
        // paint reads them.
        double span = RobotControl.normalizeAngle(thisState.getRadarHeading() - heading);
        Point center = nextState.getPos();
        g.setColor(new Color(255, 255, 255, 8));
        g.drawSector(center, heading, span);

        g.setColor(new Color(255, 255, 255, 32));
        g.drawRay(center, heading, 1200.0);
    }

    @Override
    public final void handle(Sweep turn) {
        if (Double.isNaN(aimAngle)) return;
        double elasticity = 0;
        // An aim larger than one tick's radar turn rate gives infinite elasticity in its own sign
        // on each open side. An infinite sweep aim always exceeds the rate.
        if (Math.abs(aimAngle) > RulesUtil.radarTurnRate) {
            elasticity = MathUtil.sign(aimAngle) * Double.POSITIVE_INFINITY;
        }
        if (turn.isLeftOpen()) {
            turn.setLeft(elasticity);
        }
        if (turn.isRightOpen()) {
            turn.setRight(elasticity);
        }
        turn.turnRadar(aimAngle);
    }

    private double angleToTarget(Point p) {
        return normalizedAngle(self.getNextPosition(),
                               p,
                               self.getRadarHeading());
    }

    private static double normalizedAngle(Point center,
                                          Point location,
                                          double heading) {
        // Absolute angle from center to location, minus heading, normalized by RobotControl.
        return RobotControl.normalizeAngle(MathUtil.angle(center, location) - heading);
    }

    private void forget(Opponent enemy) {
        if (enemy == target) target = null;
    }

    /**
     * Robots still to find: the live count minus lost.
     */
    private int activeCount() {
        return liveCount() - lost.size();
    }

    private int liveCount() {
        return self.getOthers() - lead;
    }

    private List candidates() {
        List candidates = new ArrayList<>();
        // Only pending enemies last seen no later than the least recent entry qualify. If pending
        // is non-empty and none qualifies, an IllegalStateException is thrown.
        Opponent guaranteedGood = (Opponent)pending.leastRecent();
        if (guaranteedGood != null) {
            long cutoff = guaranteedGood.getLastState().getTime();
            for (Object o : pending) {
                Opponent e = (Opponent)o;
                if (e.getLastState().getTime() <= cutoff) {
                    candidates.add(e);
                }
            }
            if (candidates.isEmpty()) {
                throw new IllegalStateException();
            }
        }
        return candidates;
    }

    private double timeFactor(ScanView s, long time) {
        // Example: 2 ticks since the scan at 400 px give 16 / 400 = 0.04 rad. A scan from this
        // tick uses 1e-9 instead of zero.
        double elapsed = time - s.getTime();
        double interval = Math.max(1.0e-9, 8.0 * elapsed);
        double distance = MathUtil.distance(self.getPos(), s.getPos());
        return interval / distance;
    }

    private static double signedInfinity(int direction) {
        return Double.POSITIVE_INFINITY * MathUtil.sign(direction);
    }
}
