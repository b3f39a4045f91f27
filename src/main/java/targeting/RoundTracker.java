package targeting;

public final class RoundTracker implements Paintable {
	private final RobotSnapshot2 robot;

	public RoundTracker(RobotSnapshot2 robot) {
		this.robot = robot;
	}
}
