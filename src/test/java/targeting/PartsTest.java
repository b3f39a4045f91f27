package targeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import robocode.BattleEndedEvent;
import robocode.Bullet;
import robocode.Event;
import robocode.HitByBulletEvent;
import robocode.HitWallEvent;
import robocode.MessageEvent;
import robocode.RobotDeathEvent;
import robocode.RobotStatus;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;
import robocode.robotinterfaces.peer.ITeamRobotPeer;

/**
 * The parts joined as ScalarN joins them, driven by Robocode's events tick by tick. We stand still
 * at (400, 300); the enemy stands 200 east of us.
 */
public class PartsTest {
    private final ListenerHub hub = new ListenerRegistry();
    private final Core core = new Core();
    private final Recorder recorder = new Recorder();
    private TrackedRobot me;
    private EnemyTracker enemies;
    private GunController gun;
    private Targeter targeter;
    private WaveSurfer surfer;

    /** What EnemyTracker tells its listeners. */
    private static final class Recorder implements ListenerAdapter {
        final List<Object> events = new ArrayList<>();

        @Override
        public void onScan(ScanEvent event) {
            events.add(event);
        }

        @Override
        public void onUnit(UnitEvent event) {
            events.add(event);
        }

        @Override
        public void onDamage(DamageEvent event) {
            events.add(event);
        }

        @Override
        public void onBullet(BulletRecord event) {
            events.add(event);
        }
    }

    private static RobotStatus status(long time, double velocity) throws Exception {
        Constructor<RobotStatus> c = RobotStatus.class.getDeclaredConstructor(double.class, double.class, double.class,
                double.class, double.class, double.class, double.class, double.class, double.class, double.class,
                double.class, double.class, int.class, int.class, int.class, int.class, long.class);
        c.setAccessible(true);
        // energy, x, y, body, gun and radar heading, velocity, four remainders, gun heat, others,
        // sentries, round, rounds, time
        return c.newInstance(100.0, 400.0, 300.0, 0.0, 0.0, 0.0, velocity, 0.0, 0.0, 0.0, 0.0, 0.0, 1, 0, 0, 10, time);
    }

    private static ScannedRobotEvent scan(double energy) {
        return new ScannedRobotEvent("enemy", energy, Math.PI / 2, 200, 0, 0);
    }

    @Before
    public void joinTheParts() throws Exception {
        hub.registerAll(core.listeners());
        me = (TrackedRobot) hub.registerAny(new TrackedRobot(new RectangularBattlefield(800, 600), "me",
                new RobotControl(), 0.1, status(0, 0)));
        enemies = (EnemyTracker) hub.registerAny(new EnemyTracker(me, new Settings()));
        hub.registerAny(new WallHitTracker(me));
        gun = (GunController) hub.registerAny(new GunController(hub, me, enemies));
        targeter = (Targeter) hub.registerAny(new Targeter(hub, me, enemies));
        surfer = (WaveSurfer) hub.registerAny(new WaveSurfer(me, new MovementSolver(me), enemies, targeter));
        hub.registerAny(recorder);
        tick(0);
    }

    /** One tick as Robocode delivers it: our status, the tick's other events, then its end. */
    private void tick(long time, Event... events) throws Exception {
        core.onEvent(new StatusEvent(status(time, 0)));
        if (time == 0) {
            core.onRoundStart();
        }
        for (Event event : events) {
            event.setTime(time);
            core.onEvent(event);
        }
        core.updateNearest();
    }

    /** The enemy is scanned at full energy until tick 40, then drops by 2. */
    private void enemyFiresAt40() throws Exception {
        for (long t = 1; t <= 40; t++) {
            tick(t, scan(100));
        }
        tick(41, scan(98));
    }

    private Collection<Wave> waves() {
        return (Collection<Wave>) targeter.records.getValues();
    }

    private Wave onlyWave() {
        assertEquals(1, waves().size());
        return waves().iterator().next();
    }

    @Test
    public void scansDamageBulletsAndDeathsBecomeEvents() throws Exception {
        tick(1, scan(100));
        ScanEvent seen = (ScanEvent) recorder.events.get(0);
        assertEquals("enemy", seen.unit.getName());
        // bearing + heading = 90 degrees: east of us
        assertEquals(600, seen.scan.getX(), 1e-9);
        assertEquals(300, seen.scan.getY(), 1e-9);
        tick(2, scan(97));
        assertEquals(-3, ((DamageEvent) recorder.events.get(3)).damage, 1e-9);
        recorder.events.clear();
        tick(3, new HitByBulletEvent(0, new Bullet(0, 400, 300, 1, "enemy", "me", false, 1)));
        assertTrue(recorder.events.get(recorder.events.size() - 1) instanceof BulletRecord);
        recorder.events.clear();
        tick(4, new RobotDeathEvent("enemy"));
        assertSame(seen.unit, ((UnitEvent) recorder.events.get(0)).unit);
    }

    /** Our predicted speed read first in a tick leaves the predicted position to be computed. */
    @Test
    public void predictionIsFreshWhicheverGetterComesFirst() throws Exception {
        RobotControl rules = new RobotControl();
        rules.peer = (ITeamRobotPeer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ITeamRobotPeer.class}, (proxy, method, args) -> 0.0);
        TrackedRobot robot = new TrackedRobot(new RectangularBattlefield(800, 600), "me", rules, 0.1, status(0, 0));
        robot.getNextVelocity();
        assertEquals(400, robot.getNextPosition().getX(), 1e-9);
        assertEquals(300, robot.getNextPosition().getY(), 1e-9);
    }

    @Test
    public void teammateScanIsTakenOnlyWhenNewer() throws Exception {
        tick(5, scan(100));
        Opponent enemy = enemies.getEnemy(1);
        ScanView ours = enemy.getLastState();
        tick(6, new MessageEvent("mate", new Scan(enemy, 5, 50, new Vector(1, 1), 0, 0)));
        assertSame(ours, enemy.getLastState());
        Scan newer = new Scan(enemy, 6, 50, new Vector(1, 1), 0, 0);
        tick(7, new MessageEvent("mate", newer));
        assertSame(newer, enemy.getLastState());
    }

    @Test
    public void energyDropIsAWaveFiredTheTickBeforeFromWhereTheEnemyWas() throws Exception {
        enemyFiresAt40();
        Wave wave = onlyWave();
        assertEquals(40, wave.origin.getTime());
        assertEquals(2, wave.origin.getPower(), 1e-9);
        assertEquals(600, wave.origin.getPosition().getX(), 1e-9);
        assertEquals(300, wave.origin.getPosition().getY(), 1e-9);
    }

    /** It gains 3 while it fires 2, so its scan shows 1 more; the gain is taken out and the shot found. */
    @Test
    public void energyGainDoesNotHideAShot() throws Exception {
        for (long t = 1; t < 40; t++) {
            tick(t, scan(100));
        }
        tick(40);
        gun.onEnergy(new EnergyEvent(enemies.getEnemy(1), 3));
        tick(41, scan(101));
        assertEquals(2, onlyWave().origin.getPower(), 1e-9);
    }

    /** The bullet that hits us ends its wave and teaches where this enemy aims; its next wave aims there. */
    @Test
    public void hitIsMatchedToItsWaveAndLearned() throws Exception {
        enemyFiresAt40();
        for (long t = 42; t < 55; t++) {
            tick(t, scan(98));
        }
        // The hit gives the enemy 6 energy back, which its scan shows.
        tick(55, new HitByBulletEvent(0, new Bullet(0, 410, 320, 2, "enemy", "me", false, 1)), scan(104));
        assertEquals(0, waves().size());
        tick(56, scan(102));
        Wave next = onlyWave();
        assertEquals(55, next.origin.getTime());
        assertEquals(1, next.aim.size());
        Point origin = new Vector(600, 300);
        double offset = RobotControl.normalizeAngle(MathUtil.angle(origin, 410, 320) - MathUtil.angle(origin, 400, 300));
        assertEquals(offset / (8 / RulesUtil.bulletSpeed(2)), (Double) next.aim.cursor().next(), 1e-9);
    }

    @Test
    public void dyingEnemyFiresItsLastShotUnlessNeverSeen() throws Exception {
        for (long t = 1; t <= 40; t++) {
            tick(t, scan(100));
        }
        tick(41, new RobotDeathEvent("enemy"));
        Wave last = onlyWave();
        assertEquals(40, last.origin.getTime());
        assertEquals(3, last.origin.getPower(), 1e-9);
        tick(42, new RobotDeathEvent("ghost"));
        assertSame(last, onlyWave());
    }

    /** Its shot of power 2 at 40 heats the gun for 14 ticks, so a death at 42 fires nothing. */
    @Test
    public void dyingEnemyWithAHotGunFiresNoLastShot() throws Exception {
        enemyFiresAt40();
        Wave shot = onlyWave();
        tick(42, new RobotDeathEvent("enemy"));
        assertSame(shot, onlyWave());
    }

    @Test
    public void waveLeavesOncePastEveryCorner() throws Exception {
        enemyFiresAt40();
        // The farthest corner, (18, 18), is 646.7 from the enemy; the wave covers 14 a tick.
        tick(86);
        onlyWave();
        tick(87);
        assertEquals(0, waves().size());
    }

    /** The search simulates each orbit direction until the wave has passed. */
    @Test
    public void surfPlanRunsUntilTheWavePasses() throws Exception {
        enemyFiresAt40();
        SearchNode best = new PlanSearch(surfer, new ArrayList<>(waves())).findBest();
        assertTrue(best.depth >= 1);
        assertTrue(best.remaining.isEmpty());
    }

    /**
     * With one enemy left and its wave in the air, the navigator steps 160 off to a side of the
     * bearing to it, 200 east, turned by 1.5 right angles, so our body turns by an odd multiple of
     * 45 degrees.
     */
    @Test
    public void lastEnemyIsEscapedAcrossItsBearing() throws Exception {
        Navigator navigator = (Navigator) hub.registerAny(new Navigator(me, enemies, targeter, new MovementSolver(me)));
        navigator.onRoundStart();
        enemyFiresAt40();
        double[] turn = new double[1];
        navigator.handle((Sweep) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Sweep.class},
                (proxy, method, args) -> method.getName().equals("turnBody") ? turn[0] = (Double) args[0] : null));
        assertEquals(0, Math.cos(2 * turn[0]), 1e-9);
    }

    /** Gun: a track still covered by a wide interval of its own stays chosen when another opens. */
    @Test
    public void coveredTrackStaysInTheChosenSet() throws Exception {
        Method findCrossing = Tracker.class.getDeclaredMethod("findCrossing", Point.class, List.class, long[].class);
        findCrossing.setAccessible(true);
        // from us: 36 east spans 1 rad, 180 east spans 0.2 rad inside it
        Path near = new Marker(Arrays.asList(new Vector(436, 300), new Vector(580, 300)),
                new DoubleArrayList(new double[]{1, 1}), (byte) 0);
        // 120 away at 0.35 rad past east spans 0.3 rad, opening after the narrow one closes
        Path other = new Marker(Collections.singletonList(MathUtil.project(new Vector(400, 300), Math.PI / 2 + 0.35, 120)),
                new DoubleArrayList(new double[]{3}), (byte) 0);
        long[] mask = new long[1];
        findCrossing.invoke(new Tracker(hub, me, enemies), new Vector(400, 300), Arrays.asList(near, other), mask);
        assertEquals(3, mask[0]);
    }

    @Test
    public void destinationBehindIsReachedBackwards() {
        MovementSolver solver = new MovementSolver(me);
        PlanResult plan = solver.computeDestination(me, new Vector(400, 100));
        assertEquals(0, plan.angle, 1e-9);
        assertEquals(Double.NEGATIVE_INFINITY, plan.limit, 0);
        PlanResult arrived = solver.computeDestination(me, new Vector(400.5, 300));
        assertEquals(PlanResult.ZERO, arrived);
        assertNotSame(PlanResult.ZERO, arrived);
    }

    @Test
    public void wallHitIsScoredAtTheSpeedOfTheTickBefore() throws Exception {
        core.onEvent(new StatusEvent(status(1, 8)));
        core.onTick();
        core.onEvent(new StatusEvent(status(2, 0)));
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            core.onEvent(new HitWallEvent(0));
            core.onEvent(new BattleEndedEvent(false, null));
        } finally {
            System.setOut(console);
        }
        assertTrue(printed.toString(), printed.toString().endsWith("Total HitWall: 1, 3" + System.lineSeparator()));
    }
}
