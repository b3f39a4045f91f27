/*
 * Keeps one Subject per listener type. dispatch connects a robot to each registered subject whose
 * type matches a listener interface that ListenerResolver finds on the robot's class, and logs the
 * matches and the misses.
 */
package targeting;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ListenerRegistry implements ListenerHub {

    private final Map listeners = new HashMap();

    @Override
    public final void register(Subject subject) {
        // putIfAbsent keeps the first subject for a type; a later duplicate is only logged.
        if (listeners.putIfAbsent(subject.getSubjectType(), subject) != null) {
            Logging.logger.warn("subject {} already registered", subject);
        }
    }

    @Override
    public final void dispatch(RobotListener robot) {
        ListenerResolver resolver = new ListenerResolver(
                robot.getClass()
        );

        Logging.logger.debug("resolving {}", robot.getClass().getName());
        for (Iterator iterator = resolver.listeners.iterator(); iterator.hasNext(); ) {
            Class listenerType = (Class) iterator.next();
            Subject subject = (Subject) listeners.get(listenerType);
            if (subject != null) {
                // Names a CallerRegistry by the text after the last dot of callerName ("a.b.Foo"
                // gives "Foo"; with no dot, the whole string). Other subjects are named by simple
                // class name, or by the full name when the simple name is empty.
                Logging.logger.info(" listener {} registered on {}", listenerType.getSimpleName(),
                        subject instanceof CallerRegistry ? ((CallerRegistry) subject).callerName.substring(((CallerRegistry) subject).callerName.lastIndexOf('.') + 1) :
                                subject.getClass().getSimpleName().length() == 0 ? subject.getClass().getName() : subject.getClass().getSimpleName()
                );
                subject.listen(robot);
            } else {
                Logging.logger.warn(" listener {} matches no subject", listenerType.getSimpleName());
            }

        }
    }

}
