/*
 * Assembles the robot's core: a battlefield sized to the arena, a listener hub seeded with the
 * core's own listeners, then self, enemy and wall-hit trackers registered in turn, and finally a
 * console logger. The order matters because the enemy and wall trackers are built from the self
 * tracker.
 */
package aaa.n;

import targeting.CoreRobot;
import targeting.WallHitTracker;
import targeting.ConsoleLogger;
import targeting.EnemyTracker;
import targeting.RectangularBattlefield;
import targeting.SelfStatus;
import targeting.TrackedRobot;
import targeting.ListenerRegistry;
import targeting.ListenerHub;
import targeting.RobotInfo;
import targeting.Listener;
import targeting.RobotBase;
import targeting.Core;

public final class ScalarN extends CoreRobot {
    public ScalarN() {
    }

    @Override
    public final RobotInfo createCore() {
        // The arena size is read once, when the core is created.
        RectangularBattlefield battlefield = new RectangularBattlefield(
                this.battleFieldWidth(),
                this.battleFieldHeight()
        );
        Core core = new Core();
        ListenerHub registry = new ListenerRegistry();
        // The core's own listeners are registered before any tracker added below.
        registry.registerAll(core.listeners());

        // Listeners
        registry.registerAny(new Listener());

        // The cast assumes registerAny returns the object it was given, so TrackedRobot must be a
        // SelfStatus or a ClassCastException is thrown here.
        SelfStatus selfTracker =
                (SelfStatus) registry.registerAny(
                        new TrackedRobot(
                                battlefield,
                                this.robotName(),
                                RobotBase.CONTROL,
                                this.gunCoolingRate(),
                                this.status
                        )
                );
        // The enemy tracker is kept in a local so it can be passed to the logger.
        EnemyTracker enemyTracker = (EnemyTracker) registry.registerAny(
                new EnemyTracker(
                        selfTracker,

                        RobotBase.SETTINGS
                )
        );
        registry.registerAny(
                new WallHitTracker(selfTracker)
        );

        // The logger is not stored; it receives the hub, the trackers and the settings when it is
        // constructed.
        new ConsoleLogger(
                registry,
                selfTracker,
                RobotBase.SETTINGS,
                enemyTracker
        );

        // The core is returned as it is, so its type must be a RobotInfo.
        return core;
    }
}
