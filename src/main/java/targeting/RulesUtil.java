/*
 * Static helpers over robocode.Rules: the turn rate is computed here, while the damage, bonus,
 * speed and heat formulas delegate to Rules.
 */
package targeting;

import robocode.Rules;

public final class RulesUtil {
    public static final double maxTurnRate = Rules.MAX_TURN_RATE_RADIANS;
    public static final double radarTurnRate = Rules.RADAR_TURN_RATE_RADIANS;

    /**
     * Calculates turn rate for the given speed.
     *
     * @return turn rate for the given speed
     */
    public static double turnRateAtSpeed(double speed) {
        // Falls linearly with absolute speed, so forward and reverse motion give the same rate,
        // and speed 0 gives maxTurnRate.
        return maxTurnRate - 0.01308996938995747 * Math.abs(speed);
    }

    public static double wallHitDamage(double speed) {
        return Rules.getWallHitDamage(speed);
    }

    public static double bulletDamage(double power) {
        return Rules.getBulletDamage(power);
    }

    public static double bulletHitBonus(double power) {
        return Rules.getBulletHitBonus(power);
    }

    public static double bulletSpeed(double power) {
        return Rules.getBulletSpeed(power);
    }

    public static double gunHeat(double power) {
        return Rules.getGunHeat(power);
    }

}
