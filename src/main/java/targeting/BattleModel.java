/*
 * Holds per-battle targeting state built for one robot: a Manhattan k-d index whose dimension is
 * the feature vector length, a memo pool fed by a CurveFactory, and a smoother.
 */
package targeting;

final class BattleModel {
  private static final int binCount;
  SpatialIndex statistics;
  Memo pool;
  Segment model;
  double[] buffer;
  Smoother gunHelper;

  static {
    binCount = Tracker.toVector(Tracker.Features.FEATURES).length;
  }

  private BattleModel(SelfStatus robot) {
    this.statistics = new ManhattanKdTree(binCount);
    this.pool = new MemoizingMap(35, new CurveFactory(this));
    this.gunHelper = new Smoother(robot);
  }

  BattleModel(SelfStatus robot, byte marker) {
    this(robot);
  }
}
