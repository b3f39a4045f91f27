package aaa.n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import robocode.BattleResults;

/**
 * Each job of the robot in real battles of the Robocode engine: what the engine shows of it and
 * what it prints on its console.
 */
public class ScalarNTest {

    private static int count(CharSequence text, String regex) {
        int n = 0;
        for (Matcher m = Pattern.compile(regex).matcher(text); m.find(); ) {
            n++;
        }
        return n;
    }

    /** Job 1: the core is built once, at round 0, and the robot fights every round to the end. */
    @Test
    public void startsOnceAndFightsEveryRound() throws Exception {
        BattleRun run = BattleRun.of("sample.Walls");
        assertEquals(Collections.emptyList(), run.errors);
        assertEquals(10, count(run.output, "Round \\d+ of 10"));
        assertEquals(1, count(run.output, "resolving targeting.Radar"));
        assertFalse(run.output.toString(), run.output.toString().contains("Exception"));
    }

    /** Job 2: one enemy is scanned nearly every tick; in melee each live enemy every few ticks. */
    @Test
    public void radarKeepsSweepingOverEachEnemy() throws Exception {
        int[] duel = BattleRun.of("sample.Walls").radar.get("sample.Walls");
        assertTrue(duel[1] + " of " + duel[0], duel[1] > 0.8 * duel[0]);
        Map<String, int[]> melee = BattleRun.of(BattleRun.MELEE).radar;
        assertEquals(7, melee.size());
        for (Map.Entry<String, int[]> enemy : melee.entrySet()) {
            int[] counts = enemy.getValue();
            assertTrue(enemy.getKey() + ": " + counts[1] + " of " + counts[0], counts[1] > 0.25 * counts[0]);
        }
    }

    /**
     * Jobs 3 and 4: each enemy's scans and death reach the gun controller, which fires a last shot
     * at most once a death, when the enemy was seen and its gun could have cooled: in a melee of
     * 10 rounds that is 31 to 49 shots, from each enemy but rarely from TrackFire, whose gun is
     * seldom cool.
     */
    @Test
    public void enemyDeathsBecomeLastShots() throws Exception {
        StringBuilder output = BattleRun.of(BattleRun.MELEE).output;
        int shots = 0;
        int enemies = 0;
        for (String enemy : BattleRun.MELEE.split(",")) {
            int n = count(output, "death fire Fire\\(firer=" + enemy + ",");
            assertTrue(enemy + ": " + n, n <= 10);
            shots += n;
            enemies += n > 0 ? 1 : 0;
        }
        assertTrue(shots + " shots", shots >= 15);
        assertTrue(enemies + " enemies", enemies >= 5);
    }

    /** Job 6: against a robot that aims at it, the surfer keeps the robot moving and mostly unhit. */
    @Test
    public void surfingDodgesMostBullets() throws Exception {
        BattleRun run = BattleRun.of("sample.Tracker");
        assertTrue("travelled " + run.travelled, run.travelled > 10 * 1000);
        BattleResults tracker = run.result("sample.Tracker");
        assertTrue("took " + tracker.getBulletDamage(), tracker.getBulletDamage() < 200);
    }

    /** Job 7: in melee the robot moves about, keeps off the walls and takes first place. */
    @Test
    public void meleeMovementWins() throws Exception {
        BattleRun run = BattleRun.of(BattleRun.MELEE);
        assertEquals(1, run.result(BattleRun.ME).getRank());
        assertTrue("travelled " + run.travelled, run.travelled > 10 * 1000);
        Matcher walls = Pattern.compile("Total HitWall: (\\d+), ").matcher(run.output);
        assertTrue(walls.find());
        assertTrue(walls.group(), Integer.parseInt(walls.group(1)) < 100);
    }

    /** Job 8: the gun fires and hits. */
    @Test
    public void gunFiresAndHits() throws Exception {
        BattleRun run = BattleRun.of("sample.Walls");
        assertTrue("fired " + run.fired.size(), run.fired.size() > 50);
        assertTrue("hit " + run.hit.size(), run.hit.size() > 0.3 * run.fired.size());
    }

    /** Jobs 9 and 10: the wall-hit statistics, formatted, once at battle end. */
    @Test
    public void wallHitsAreLoggedAtBattleEnd() throws Exception {
        String output = BattleRun.of("sample.Walls").output.toString();
        assertEquals(1, count(output, "Total HitWall: \\d+, [\\d.]+\n"));
        assertTrue(output.trim().endsWith(output.substring(output.indexOf("Total HitWall")).trim()));
        assertFalse(output.contains("{}"));
    }

    /** Painting: Robocode calls onPaint every turn, and no paint throws. */
    @Test
    public void paintsWithoutException() throws Exception {
        for (BattleRun run : new BattleRun[]{BattleRun.of("sample.Walls"), BattleRun.of(BattleRun.MELEE)}) {
            assertTrue(run.paintEnabled);
            assertFalse(run.output.toString().contains("Exception"));
        }
    }

    /** Acceptance: at least 8 of 10 rounds against each sample, first place in melee. */
    @Test
    public void winsAgainstTheSamples() throws Exception {
        for (String enemy : new String[]{"sample.Walls", "sample.SpinBot", "sample.Crazy", "sample.Tracker", "sample.RamFire"}) {
            int firsts = BattleRun.of(enemy).result(BattleRun.ME).getFirsts();
            assertTrue(enemy + ": " + firsts, firsts >= 8);
        }
        assertEquals(1, BattleRun.of(BattleRun.MELEE).result(BattleRun.ME).getRank());
    }
}
