package targeting;

/**
 * An energy gain of one opponent.
 */
public final class EnergyEvent {
	public final Opponent unit;
	public final double value;

	public EnergyEvent(Opponent unit, double value) {
		this.unit = unit;
		this.value = value;
	}
}
