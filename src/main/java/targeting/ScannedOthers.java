/*
 * Accepts scanned records other than our own record, compared by identity, so scanned droids named
 * in the settings still pass.
 */
package targeting;

final class ScannedOthers extends FilteredIterable {
    ScannedOthers(EnemyTracker parent) {
        super(parent);
    }

    @Override
    protected final boolean accepts(Opponent robot) {
        boolean accepted;
        if (robot.isScanned() && robot != tracker.self)  accepted = true;
        else accepted = false;
        return accepted;
    }
}
