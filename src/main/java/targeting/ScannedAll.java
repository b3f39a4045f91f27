/*
 * Accepts every record currently marked scanned, including ourselves and droids.
 */
package targeting;

final class ScannedAll extends FilteredIterable {
    ScannedAll(EnemyTracker parent) {
        super(parent);
    }

    @Override
    protected final boolean accepts(Opponent robot) {
        return robot.isScanned();
    }
}
