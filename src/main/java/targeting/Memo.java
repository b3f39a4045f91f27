/*
 * Int-keyed lookup that can also present its stored values as a Collection.
 */
package targeting;

import java.util.Collection;

public interface Memo {
    Object get(int key);

    Collection values();
}
