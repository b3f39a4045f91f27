package targeting;

import java.util.EventListener;

/**
 * A common type for all typed listeners.
 */
public interface RobotListener extends EventListener {

}
