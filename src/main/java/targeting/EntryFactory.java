package targeting;

final class EntryFactory implements IntMapper {

    private Navigator zones;

    EntryFactory( Navigator zones ) {
        this.zones = zones;
    }

    /**
     * The int argument is ignored; each call returns a new, empty Candidate.
     */
    @Override
    public Object apply( int value ) {
        return new Candidate();
    }

} // end EntryFactory
