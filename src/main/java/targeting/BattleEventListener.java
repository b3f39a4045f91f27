/*
 * Optional battle-end, wall-hit and per-tick callbacks. Core forwards each of them, and each does
 * nothing unless overridden.
 */
package targeting;

import robocode.BattleEndedEvent;
import robocode.HitWallEvent;

public interface BattleEventListener extends RobotListener {

	default void onBattleEnded(BattleEndedEvent event) {
	}

	default void onHitWall(HitWallEvent event) {
	}

	/**
	 * Once a tick, before execute().
	 */
	default void onTick() {
	}
}
