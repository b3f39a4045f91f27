package targeting;

/**
 * Marks the state of the previous sample for an enemy slot.
 */
final class Visit {
    long time;
    int index;
    double value;

    Visit() {
        reset();
    }

    /**
     * Time -1 and a NaN value mean there is no previous sample yet.
     */
    final void reset() {
        time = -1;
        index = 1;
        value = Double.NaN;
    }
}
