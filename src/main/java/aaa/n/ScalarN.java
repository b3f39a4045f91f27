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
import targeting.Constants;
import targeting.Builder;

public final class ScalarN extends CoreRobot {
    public ScalarN() {
    }

    @Override
    public final RobotInfo createCore() {
        RectangularBattlefield context = new RectangularBattlefield(
                this.battleFieldWidth(),
                this.battleFieldHeight()
        );
        Builder builder = new Builder();
        ListenerHub registry = new ListenerRegistry();
        registry.registerAll(builder.listeners());

        // Listeners
        registry.registerAny(new Listener());

        // The cast assumes registerAny returns the object it was given, so TrackedRobot must be a
        // SelfStatus or a ClassCastException is thrown here.
        SelfStatus selfTracker =
                (SelfStatus) registry.registerAny(
                        new TrackedRobot(
                                context,
                                this.selfInfo(),
                                Constants.SELF_CONFIG,
                                this.clock(),
                                this.status
                        )
                );
        // Must follow selfTracker, which it needs; the wall-hit tracker and the logger share this
        // same instance.
        EnemyTracker enemyTracker = (EnemyTracker) registry.registerAny(
                new EnemyTracker(
                        selfTracker,

                        Constants.ENEMY_CONFIG
                )
        );
        registry.registerAny(
                new WallHitTracker(selfTracker)
        );

        new ConsoleLogger(
                registry,
                selfTracker,
                Constants.ENEMY_CONFIG,
                enemyTracker
        );

        // The builder itself is the returned core, so its type must be a RobotInfo.
        return builder;
    }
}
