/*
 * Listener for opponent energy gains, passed as EnergyEvent; does nothing by default.
 */
package targeting;

public interface BattleListener extends RobotListener {

	default void onEnergy(EnergyEvent event) {
	}
}
