package targeting;

import robocode.Condition;

/**
 * Holds every tick, at the lowest priority, so it fires after every other event of the tick.
 */
public final class TickEndCondition extends Condition {

	public TickEndCondition() {
		super("TickEnd", 0);
	}

	@Override
	public final boolean test() {
		return true;
	}
}
