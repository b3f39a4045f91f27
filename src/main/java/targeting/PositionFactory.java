package targeting;

public final class PositionFactory implements ObjectFactory {

    /**
     * Each call returns a new Vector; Snapshot.model is filled this way.
     */
    @Override
    public Object get() {
        return new Vector();
    }

} // end PositionFactory
