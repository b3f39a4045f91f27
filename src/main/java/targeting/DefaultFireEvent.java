package targeting;

/**
 * The firing of a projectile
 */
public final class DefaultFireEvent implements FireEvent {

	// info
	private final Opponent firer;
	private final double power;
	private final long time;
	private final Vector position=new Vector();

	// flags
	private final boolean active;

	public DefaultFireEvent(Opponent firer, long time, double power,
			Point position, boolean active) {
		this.firer = firer;
		this.time = time;
		this.power = power;
		this.active = active;
		this.position.copyFrom(position);
	}

	public DefaultFireEvent(Opponent firer, long time, double power, Point position) {
		// Defaults the event to active.
		this(firer, time, power, position, true);
	}

	/** @return the firer*/
	public final Opponent getFirer() {
		return firer;
	}

	/**
	 * Gets the battle time when this event occurred
	 */
	public final long getTime() {
		return time;
	}

	/** @return the power of the bullet */
	public final double getPower() {
		return power;
	}

	public final Point getPosition() {
		return position;
	}

	public final String toString() {
		// Calls firer.getName(), so a null firer throws NullPointerException.
		return "Fire"
				+ "(firer="
				+ firer.getName()
				+ (", power="+power) + ")";
	}
}
