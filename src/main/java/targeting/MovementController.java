/*
 * Wires the movement side together. The constructor registers a round tracker, the gun, the
 * targeter and the wave surfer on the hub, plus a navigator when more than one other robot is
 * left. At each tick end the handler is chosen again from the live robot count, and handle and
 * paint go to whichever one is active.
 */
package targeting;

public final class MovementController implements Updater, Paintable {
  private final EventHandler navigator;
  private final EventHandler surfer;
  /**
   * Holds the shared no-op handler until the first onTickEnd chooses one.
   */
  private EventHandler active = NoOpListener.INSTANCE;
  private final SelfStatus config;

  public MovementController(ListenerHub hub, SelfStatus robot, OpponentSet opponents) {
    this.config = robot;
    hub.registerAny(new RoundTracker(robot));
    hub.registerAny(new GunController(hub, robot, opponents));
    Targeter targeter = (Targeter)hub.registerAny(new Targeter(hub, robot, opponents));
    MovementSolver solver = new MovementSolver(robot);
    // The navigator exists only while more than one other robot is left; the same test in onTickEnd
    // keeps the null from ever becoming active.
    if(robot.getOthers() > 1) {
      this.navigator = (EventHandler)hub.registerAny(new Navigator(robot, opponents, targeter, solver));
    } else {
      this.navigator = null;
    }

    this.surfer = (EventHandler)hub.registerAny(new WaveSurfer(robot, solver, opponents, targeter));
  }

  @Override
  public final void onTickEnd() {
    if(this.config.getOthers() > 1) {
      this.active = this.navigator;
      return;
    }
    this.active = this.surfer;
  }

  @Override
  public final void handle(Sweep sweep) {
    this.active.handle(sweep);
  }

  @Override
  public final void paint(Canvas canvas) {
    this.active.draw(canvas);
  }
}
