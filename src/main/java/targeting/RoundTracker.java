package targeting;

/**
 * A paintable part that keeps a reference to the robot's own status.
 */
public final class RoundTracker implements Paintable {
	private final SelfStatus robot;

	public RoundTracker(SelfStatus robot) {
		this.robot = robot;
	}
}
