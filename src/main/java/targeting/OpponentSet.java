package targeting;

/**
 * Read-only live information about a set of subjects of interest.
 */
public interface OpponentSet {

    /**
     * @return the total number of robots in existence.
     */
    int getSize();

    /**
     * @param index a robot index
     * @return the unit associated with the specified index.
     */
    Opponent getEnemy(int index);

    /**
     * @return the unit representing the current robot.
     */
    Opponent getSelf();

    /**
     * @return an iterator over scanned robots that are not droids.
     */
    Iterable<Opponent> getLiveEnemies();

    /**
     * @return an iterator over scanned robots other than ourselves.
     */
    Iterable<Opponent> getOtherEnemies();

    /**
     * @return an iterator over all scanned robots.
     */
    Iterable<Opponent> getAllEnemies();
}
