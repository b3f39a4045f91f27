package targeting;

public final class PositionFactory implements ObjectFactory {

    /**
     * Each call returns a new Vector; RouteCandidate.path is filled this way.
     */
    @Override
    public Object get() {
        return new Vector();
    }

} // end PositionFactory
