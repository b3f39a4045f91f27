package targeting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The feature vectors of the gun and of the learned wave danger, and the weights of their neighbours.
 */
public class TargetingRulesTest {

    @Test
    public void gunFeaturesMapOntoZeroToOne() {
        double[] vec = Tracker.toVector(new Tracker.Features(4, -2, -RulesUtil.maxTurnRate, 14, 200, 1, (byte) 0));
        assertArrayEquals(new double[]{0.75, 0, 0, 0.5, 0.5, 1 / (1 + 1e-20)}, vec, 1e-12);
    }

    @Test
    public void dangerFactorsMergeMirroredSituations() {
        double[] factors = Targeter.factors(new Features(0, 8, -0.05, -1, -0.5, 0, 0, 0));
        assertArrayEquals(new double[]{1.0, 0.5, 0.05 / RulesUtil.maxTurnRate}, factors, 1e-12);
    }

    /** exp(-0.5 (v/m)^2) with m the mean of the first 11 values, normalised. */
    @Test
    public void neighboursWeighByTheirDistance() {
        PathBuilder path = new PathBuilder(3);
        for (double distance : new double[]{2, 4, 6}) {
            path.append(null, distance);
        }
        double[] weights = RobotControl.computeWeights(path.build());
        double sum = Math.exp(-0.125) + Math.exp(-0.5) + Math.exp(-1.125);
        assertArrayEquals(new double[]{Math.exp(-0.125) / sum, Math.exp(-0.5) / sum, Math.exp(-1.125) / sum}, weights, 1e-12);
        assertEquals(0, RobotControl.computeWeights(new PathBuilder(0).build()).length);
    }
}
