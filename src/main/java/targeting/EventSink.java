/*
 * One default method per Robocode event type that Core.deliver sends to. A sink overrides only the
 * methods it needs, and each event reaches at most one of them.
 */
package targeting;

import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.MessageEvent;
import robocode.RobotDeathEvent;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;

/**
 * Robocode's events, each to the handler of its type. Each does nothing unless overridden.
 */
public interface EventSink extends RobotListener {

	/**
	 * Core calls this only after every updater has been given the same StatusEvent.
	 */
	default void onStatus(StatusEvent event) {
	}

	default void onMessage(MessageEvent event) {
	}

	default void onScannedRobot(ScannedRobotEvent event) {
	}

	default void onRobotDeath(RobotDeathEvent event) {
	}

	default void onBulletHitBullet(BulletHitBulletEvent event) {
	}

	default void onBulletHit(BulletHitEvent event) {
	}

	default void onHitRobot(HitRobotEvent event) {
	}

	default void onHitByBullet(HitByBulletEvent event) {
	}

	default void onDeath(DeathEvent event) {
	}
}
