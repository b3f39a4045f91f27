/*
 * Per firer-target state: learned offsets in a kd-tree with one dimension per factor, a marker for
 * the last visit, and the feature history.
 */
package targeting;

final class Slot {
    final SpatialIndex bins = new ManhattanKdTree(Targeter.factors(Features.DEFAULT).length);
    final Visit visit = new Visit();
    final Timeline history = new NearestTimeline();
}
