package targeting;

final class NearestEnemyFactory implements IntMapper {

    private Navigator zones;

    NearestEnemyFactory( Navigator zones ) {
        this.zones = zones;
    }

    /**
     * The int argument is ignored; each call returns a new, empty NearestEnemy.
     */
    @Override
    public Object apply( int value ) {
        return new NearestEnemy();
    }

} // end NearestEnemyFactory
