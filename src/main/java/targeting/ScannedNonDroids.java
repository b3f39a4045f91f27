/*
 * Accepts scanned records that are not droids. That excludes our own record and every record made
 * for a name in the settings.
 */
package targeting;

final class ScannedNonDroids extends FilteredIterable {
    ScannedNonDroids(EnemyTracker parent) {
        super(parent);
    }

    @Override
    protected final boolean accepts(Opponent robot) {
        boolean accepted;
        if (robot.isScanned() && !robot.isDroid())  accepted = true;
        else accepted = false;
        return accepted;
    }
}
