/*
 * Marker interface: a raw Collection of items with no added members.
 */
package targeting;

import java.util.Collection;

public interface ItemList extends Collection {
}
