package targeting;

/**
 * Supplies a fresh Curve for any index the pool has not seen yet.
 */
final class CurveFactory implements IntMapper {
  private BattleModel model;

  CurveFactory(BattleModel model) {
    this.model = model;
  }

  @Override
  public final Object apply(int index) {
    // Both the index and the model are unused, so every slot starts empty.
    return new Curve();
  }
}
