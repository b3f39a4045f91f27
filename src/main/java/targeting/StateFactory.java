package targeting;

final class StateFactory implements ObjectFactory {

    private Navigator owner;

    StateFactory( Navigator owner ) {
        this.owner = owner;
    }

    /**
     * Each call builds a new Snapshot with its own Vector pool.
     */
    @Override
    public Object get() {
        return new Snapshot();
    }

} // end StateFactory
