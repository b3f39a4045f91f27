package targeting;

/**
 * Provides information about an observable subject of interest to
 * the radar or targeting subsystems.
 */
public interface Opponent {
    /**
     * @return the text name of the robot.
     */
    String getName();

    /**
     * Equals the record's position in EnemyTracker.indexed. Targeter keys its slots by this value.
     */
    int getIndex();

    /**
     * @return true for ourselves and for robots named in the settings.
     */
    boolean isDroid();

    /**
     * @return true if the robot is visible to our own scanners.
     */
    boolean isScanned();

    /**
     * @return the last known state of the robot.
     */
    ScanView getLastState();

    /**
     * @param time a game time
     * @return the state of the robot at the specified game time.
     */
    ScanView stateAt(long time);
}
