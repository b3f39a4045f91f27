/*
 * Collects a class's listener interfaces. It recurses into direct interfaces that are proper
 * subtypes of RobotListener, adds a type once when it has none, and repeats for superclasses that
 * are RobotListener subtypes.
 */
package targeting;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class ListenerResolver {

    private static final Class listenerType = RobotListener.class;

    private final Set seen = new HashSet();
    final List listeners = new ArrayList();

    public ListenerResolver(Class realClass) {
        collect(realClass, 0);
    }

    private void collect(Class cType, int level) {
        while (true) {
            boolean leaf = true;
            for (Class cls : cType.getInterfaces()) {
                // Example: if FooListener extends RobotListener and BarListener extends
                // FooListener, a class implementing BarListener yields FooListener, not
                // BarListener.
                if (listenerType != cls && listenerType.isAssignableFrom(cls)) {
                    leaf = false;
                    collect(cls, level + 1);
                }
            }

            if (leaf && seen.add(cType)) {
                listeners.add(cType);
            }

            Class supertype = cType.getSuperclass();
            if (supertype != null && listenerType.isAssignableFrom(supertype)) {
                cType = supertype;
                ++level;
                continue;
            }

            break;
        }
    }

}
