/*
 * Checks ManhattanKdTree against a brute-force scan that sorts every point's sum of absolute
 * coordinate differences to the query. Both kNearest and nearestIterator must return distances in
 * that sorted order, and each returned value, an insertion index, must lead back to a point at
 * that distance. Random(7) makes every run build the same trees, from empty up to 3000 points.
 */
package targeting;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class KdTreeTest {

    /**
     * Reads a's length for both arrays, so both must have the same number of coordinates.
     */
    private static double manhattan(double[] a, double[] b) {
        double sum = 0;
        for (int i = 0; i < a.length; i++) {
            sum += Math.abs(a[i] - b[i]);
        }
        return sum;
    }

    /** Both searches agree with a brute-force search, over trees small and split many times. */
    @Test
    public void nearestMatchesBruteForceAcrossBucketSplits() {
        Random random = new Random(7);
        // With n = 0, both searches must yield nothing.
        for (int n : new int[]{0, 1, 49, 50, 51, 500, 3000}) {
            SpatialIndex tree = new ManhattanKdTree(3);
            double[][] points = new double[n][];
            for (int i = 0; i < n; i++) {
                // Every tenth point repeats an earlier one, so some leaves hold equal points.
                points[i] = i % 10 == 9 ? points[i - 5] : new double[]{random.nextDouble(), random.nextDouble(), random.nextInt(4)};
                tree.insert(points[i], i);
            }
            assertEquals(n, tree.size());
            for (int q = 0; q < 20; q++) {
                // The third coordinate is one of four integers, so many distances tie.
                double[] query = {random.nextDouble(), random.nextDouble(), random.nextInt(4)};
                double[] expected = new double[n];
                for (int i = 0; i < n; i++) {
                    expected[i] = manhattan(points[i], query);
                }
                // Only distances are compared, because equal distances leave the order of indices
                // open.
                Arrays.sort(expected);

                Path path = tree.kNearest(query, 7);
                assertEquals(Math.min(7, n), path.size());
                int i = 0;
                for (DoubleCursor it = path.cursor(); it.hasNext(); it.advance(), i++) {
                    assertEquals(expected[i], it.nextDouble(), 1e-12);
                    // The value is the Integer index given to insert, which recovers the stored
                    // point.
                    assertEquals(expected[i], manhattan(points[(Integer) it.next()], query), 1e-12);
                }

                i = 0;
                for (DoubleCursor it = tree.nearestIterator(query); it.hasNext(); it.advance(), i++) {
                    assertEquals(expected[i], it.nextDouble(), 1e-12);
                    assertEquals(expected[i], manhattan(points[(Integer) it.next()], query), 1e-12);
                }
                // The iterator must yield every inserted point, duplicates included.
                assertEquals(n, i);
            }
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsNaN() {
        new ManhattanKdTree(2).insert(new double[]{0, Double.NaN}, "x");
    }
}
