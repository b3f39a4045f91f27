package targeting;

final class Snapshot {

    final Vector    position = new Vector();
    double    energy;
    /**
     * Per-snapshot pool whose objects are new Vectors from PositionFactory.
     */
    final Pool model    = new ObjectPool( new PositionFactory() );

} // end Snapshot
