/*
 * Counts wall hits and sums the estimated damage, using the speed stored by the most recent
 * onTick, which is the speed before the impact. onRoundStart resets only that speed, so the hit
 * count and the damage total run across rounds until the battle-end log.
 */
package targeting;

import robocode.BattleEndedEvent;
import robocode.HitWallEvent;

public final class WallHitTracker implements Paintable, BattleEventListener {

    private final SelfStatus context;
    private int hitCount = 0;
    private double totalDamage = 0;
    private double lastVelocity;

    public WallHitTracker(SelfStatus context) {
        this.context = context;
    }

    @Override
    public void onRoundStart() {
        lastVelocity = 0;
    }

    @Override
    public void onBattleEnded(BattleEndedEvent event) {
        Log.logger.info("Total HitWall: {}, {}", hitCount, totalDamage);
    }

    @Override
    public void onHitWall(HitWallEvent event) {
        double damage = RulesUtil.wallHitDamage(lastVelocity);
        ++hitCount;
        totalDamage += damage;

        Log.logger.debug("{} hits wall. vel={}, damage={}", context.getTime(), lastVelocity, damage);
    }

    @Override
    public void onTick() {
        lastVelocity = context.getVelocity();
    }


} // end WallHitTracker
