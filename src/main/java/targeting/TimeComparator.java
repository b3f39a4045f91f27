/*
 * Orders Timed objects by ascending time; Long.compare avoids subtraction overflow, and arguments
 * that are not Timed throw ClassCastException.
 */
package targeting;

import java.util.Comparator;

public final class TimeComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Timed c1 = ((Timed) o1);
        Timed c2 = ((Timed) o2);
        return Long.compare(c1.getTime(), c2.getTime());
    }
}
