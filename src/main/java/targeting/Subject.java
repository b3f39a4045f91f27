package targeting;

/**
 * Something that is able to hand out messages to listeners
 */
public interface Subject {

    /**
     * The actual listener connection
     *
     * @param robotListener listener to connect
     */
    void listen(RobotListener robotListener);


    /**
     * Declared type of all possible {@link Subject}'s listener
     *
     * @return class of a listener
     */
    Class getSubjectType();

}
