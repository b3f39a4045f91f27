package targeting;

/**
 * Provider of Subjects that ListenerHub.registerAny registers along with the source.
 */
public interface EventSource {

    /**
     * @return subjects provided by this source
     */
    Iterable getEvents();

}
