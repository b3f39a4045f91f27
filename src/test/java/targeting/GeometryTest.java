package targeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import robocode.ScannedRobotEvent;

/**
 * Walls, corners, scans and motion, with the worked examples of their comments. Headings are
 * clockwise from +y.
 */
public class GeometryTest {
    private final Battlefield field = new RectangularBattlefield(800, 600);

    @Test
    public void distanceToWallIsNegativeWithin18OfAWall() {
        assertEquals(32, RobotControl.distanceToWall(field, new Vector(50, 300)), 1e-9);
        assertEquals(-8, RobotControl.distanceToWall(field, new Vector(400, 590)), 1e-9);
    }

    @Test
    public void wallTimeRunsAlongTheHeading() {
        assertEquals(281.9, RobotControl.wallDistanceAlong(field, new Vector(400, 300), 0), 1e-9);
        assertEquals(381.9, RobotControl.wallDistanceAlong(field, new Vector(400, 300), Math.PI / 2), 1e-9);
        assertEquals(281.9 * Math.sqrt(2), RobotControl.wallDistanceAlong(field, new Vector(400, 300), -3 * Math.PI / 4), 1e-9);
    }

    @Test
    public void cornerPointIsPulledOntoThe140Circle() {
        Vector corner = new Vector(30, 30);
        assertTrue(RobotControl.tryMoveAway(field, corner));
        assertEquals(159 - 70 * Math.sqrt(2), corner.x, 1e-9);
        assertEquals(159 - 70 * Math.sqrt(2), corner.y, 1e-9);
        for (Vector untouched : new Vector[]{new Vector(100, 100), new Vector(400, 30)}) {
            double x = untouched.x;
            assertFalse(RobotControl.tryMoveAway(field, untouched));
            assertEquals(x, untouched.x, 0);
        }
    }

    /** The scan lies at bearing + heading from the observer, who stays where it is. */
    @Test
    public void scanIsPlacedAtBearingPlusHeading() {
        Vector observer = new Vector(100, 100);
        Scan scan = ScanFactory.fromScan(new Scan(null, 5, 100, observer, 1.0, 0),
                new ScannedRobotEvent("enemy", 80, 0.5, 200, 2, 3), null);
        assertEquals(100 + 200 * Math.sin(1.5), scan.getX(), 1e-9);
        assertEquals(100 + 200 * Math.cos(1.5), scan.getY(), 1e-9);
        assertEquals(100, observer.x, 0);
        assertEquals(2, scan.getHeading(), 0);
    }

    @Test
    public void anglesNormalizeIntoMinusPiToPi() {
        assertEquals(-0.5 * Math.PI, RobotControl.normalizeAngle(3.5 * Math.PI), 1e-12);
        assertEquals(-Math.PI, RobotControl.normalizeAngle(Math.PI), 1e-12);
    }

    /** Forward speed drops by up to 2 and rises by up to 1 a tick, and short targets cap it. */
    @Test
    public void velocityMovesTowardTheTargetWithinRobocodesLimits() {
        assertEquals(16 / 3.0, RobotControl.moveTowardSigned(6, 10, 8), 1e-9);
        assertEquals(4, RobotControl.moveTowardSigned(5, 6, 8), 1e-9);
        assertEquals(-16 / 3.0, RobotControl.moveTowardSigned(-6, -10, 8), 1e-9);
        assertEquals(1, RobotControl.moveTowardSigned(0, 30, 8), 1e-9);
        assertEquals(1, RobotControl.moveTowardSigned(3, 0, 8), 1e-9);
        // Reversing from -1 takes half a tick to stop and half a tick to accelerate.
        assertEquals(0.5, RobotControl.moveTowardSigned(-1, 30, 8), 1e-9);
    }
}
