/*
 * Connects RobotListeners to registered Subjects; registerAny dispatches an object first, then
 * registers whatever subjects it is or provides.
 */
package targeting;

public interface ListenerHub {

    void register(Subject subject);

    void dispatch(RobotListener robot);

    default void registerAll(Iterable subjects){
        for (Subject subject : (Iterable<Subject>) subjects) {
            register(subject);
        }
    }

    default Object registerAny(Object object) {

        // The cast is unconditional, so an object that is not a RobotListener throws
        // ClassCastException before anything is registered.
        dispatch((RobotListener)object);

        if (object instanceof Subject) {
            register((Subject) object);
        }

        if (object instanceof EventSource) {
            registerAll(((EventSource) object).getEvents());
        }

        return object;
    }

}
