/*
 * Runs one battle per opponent list through a RobocodeEngine and keeps what it shows. The engine
 * is built lazily by start(), which lays out a temporary Robocode home before the engine exists.
 * of() runs the battle, waits for it to end, and caches the result. While the battle runs, the
 * engine calls onTurnEnded for each turn, onBattleCompleted once at the end, and onBattleError on
 * errors. onTurnEnded collects console text, paint state, bullet ids, distance moved and radar
 * coverage. ScalarNTest reads these fields afterwards.
 */
package aaa.n;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.BattleErrorEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.BulletState;
import robocode.control.snapshot.IBulletSnapshot;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.ITurnSnapshot;
import robocode.control.snapshot.RobotState;
import robocode.util.Utils;

/**
 * One battle in the Robocode engine, run through RobocodeEngine as the robot's users run it, with
 * what it yields: the results, ScalarN's own console, and what the turn snapshots show of it. The
 * robot's classes (the folder that the property robot.classes names) and the samples are unpacked
 * into robots/, where Robocode finds the robot as the development version aaa.n.ScalarN*; the
 * classes must not be on this JVM's classpath, or Robocode loads part of the robot from there.
 * Every battle runs with -DPAINTING=true, so Robocode calls onPaint each turn. Each battle runs
 * once per JVM.
 */
final class BattleRun extends BattleAdaptor {
    /**
     * A prefix: startsWith matches it against the full name Robocode gives the robot.
     */
    static final String ME = "aaa.n.ScalarN";
    /**
     * A comma-separated list of seven sample robots, passed as one repository query for the melee
     * battle.
     */
    static final String MELEE = "sample.Walls,sample.SpinBot,sample.Crazy,sample.Tracker,sample.RamFire,sample.Fire,sample.TrackFire";
    private static RobocodeEngine engine;
    /**
     * The cache key is the exact opponents string, so "sample.Walls" and MELEE are separate
     * battles.
     */
    private static final Map<String, BattleRun> runs = new HashMap<>();

    BattleResults[] results;
    final StringBuilder output = new StringBuilder();
    final List<String> errors = new ArrayList<>();
    /** Per enemy: the turns it and we were alive, and the turns our radar swept over it. */
    final Map<String, int[]> radar = new HashMap<>();
    /**
     * Ids are round * 100000 + bullet id, so bullet 42 in round 3 becomes 300042 and stays
     * distinct across rounds.
     */
    final Set<Long> fired = new HashSet<>();
    final Set<Long> hit = new HashSet<>();
    double travelled;
    /**
     * Ends up true if paint was enabled on any turn.
     */
    boolean paintEnabled;
    private IRobotSnapshot last;
    /**
     * The previous turn's own snapshot and round number; the next turn measures movement and radar
     * sweep against them.
     */
    private int round;

    /**
     * Synchronized, so tests that share one battle neither start it twice nor read it half-built.
     * The listener is removed after the waiting runBattle call, so later battles do not write into
     * this run.
     */
    static synchronized BattleRun of(String opponents) throws Exception {
        BattleRun run = runs.get(opponents);
        if (run == null) {
            if (engine == null) {
                engine = start();
            }
            run = new BattleRun();
            engine.addBattleListener(run);
            engine.runBattle(new BattleSpecification(10, new BattlefieldSpecification(800, 600),
                    engine.getLocalRepository(ME + "*," + opponents)), true);
            engine.removeBattleListener(run);
            runs.put(opponents, run);
        }
        return run;
    }

    private static RobocodeEngine start() throws Exception {
        Path home = Files.createTempDirectory(Files.createDirectories(Paths.get("target")), "robocode");
        Path robots = Files.createDirectories(home.resolve("robots"));
        Path classes = Paths.get(System.getProperty("robot.classes", "target/classes"));
        // Files.walk visits each directory before its contents, so parent folders exist in robots/
        // before their files are copied into them.
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, robots.resolve(classes.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // The samples archive is the one that sample.Walls was loaded from.
        try (ZipInputStream samples = new ZipInputStream(sample.Walls.class.getProtectionDomain().getCodeSource().getLocation().openStream())) {
            for (ZipEntry entry; (entry = samples.getNextEntry()) != null; ) {
                Path file = robots.resolve(entry.getName());
                // Creates each entry's parent folders, so nested sample files have somewhere to
                // land.
                Files.createDirectories(file.getParent());
                if (!entry.isDirectory()) {
                    // Copying from the zip stream copies only the current entry's bytes.
                    Files.copy(samples, file, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // Set before the engine is built, so the robots it runs see the property.
        System.setProperty("PAINTING", "true");
        RobocodeEngine.setLogMessagesEnabled(false);
        return new RobocodeEngine(home.toFile());
    }

    BattleResults result(String name) {
        for (BattleResults result : results) {
            // Returns the first result whose leader name starts with the prefix. It throws instead
            // of returning null, so a robot missing from the results fails the test.
            if (result.getTeamLeaderName().startsWith(name)) {
                return result;
            }
        }
        throw new AssertionError(name + " is not in the results");
    }

    @Override
    public void onTurnEnded(TurnEndedEvent event) {
        ITurnSnapshot turn = event.getTurnSnapshot();
        IRobotSnapshot me = null;
        for (IRobotSnapshot robot : turn.getRobots()) {
            if (robot.getName().startsWith(ME)) {
                me = robot;
            }
        }
        // The console text is taken turn by turn, so the whole battle's output piles up in order.
        output.append(me.getOutputStreamSnapshot());
        paintEnabled |= me.isPaintEnabled();
        for (IBulletSnapshot bullet : turn.getBullets()) {
            if (bullet.getOwnerIndex() == me.getRobotIndex()) {
                long id = turn.getRound() * 100000L + bullet.getBulletId();
                fired.add(id);
                if (bullet.getState() == BulletState.HIT_VICTIM) {
                    hit.add(id);
                }
            }
        }
        // Skips the first turn of each round, where last belongs to the previous round, and any
        // turn after the robot has died.
        if (last != null && round == turn.getRound() && me.getState() != RobotState.DEAD) {
            travelled += Math.hypot(me.getX() - last.getX(), me.getY() - last.getY());
            // This turn's radar sweep, signed and normalized into -π..π.
            double span = Utils.normalRelativeAngle(me.getRadarHeading() - last.getRadarHeading());
            for (IRobotSnapshot enemy : turn.getRobots()) {
                if (enemy != me && enemy.getState() != RobotState.DEAD) {
                    double distance = Math.hypot(enemy.getX() - me.getX(), enemy.getY() - me.getY());
                    // The enemy is treated as 18 units to either side, so at distance 180 it spans
                    // about ±0.0997 rad.
                    double half = Math.atan2(18, distance);
                    // The bearing uses Robocode's convention, atan2(dx, dy), and is measured from
                    // where the radar pointed last turn.
                    double bearing = Utils.normalRelativeAngle(
                            Math.atan2(enemy.getX() - me.getX(), enemy.getY() - me.getY()) - last.getRadarHeading());
                    int[] counts = radar.computeIfAbsent(enemy.getName(), name -> new int[2]);
                    counts[0]++;
                    // Counts the enemy as swept if its bearing lies within the arc from 0 to span,
                    // widened by half on both sides, in either turn direction; for span -0.5 and
                    // half 0.1, bearings from -0.6 to 0.1 count.
                    if (Math.min(0, span) - half <= bearing && bearing <= Math.max(0, span) + half) {
                        counts[1]++;
                    }
                }
            }
        }
        last = me;
        round = turn.getRound();
    }

    @Override
    public void onBattleCompleted(BattleCompletedEvent event) {
        results = event.getIndexedResults();
    }

    @Override
    public void onBattleError(BattleErrorEvent event) {
        errors.add(event.getError());
    }
}
