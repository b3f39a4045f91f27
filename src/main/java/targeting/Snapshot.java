package targeting;

final class Snapshot {

    final Vector    target = new Vector();
    double    weight;
    /**
     * Per-snapshot pool whose objects are new Vectors from PositionFactory.
     */
    final Pool path    = new ObjectPool( new PositionFactory() );

} // end Snapshot
