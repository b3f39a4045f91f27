package targeting;

final class RouteCandidateFactory implements ObjectFactory {

    private Navigator owner;

    RouteCandidateFactory( Navigator owner ) {
        this.owner = owner;
    }

    /**
     * Each call builds a new RouteCandidate with its own Vector pool.
     */
    @Override
    public Object get() {
        return new RouteCandidate();
    }

} // end RouteCandidateFactory
