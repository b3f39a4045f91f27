/*
 * Marker subtype of IntContainer that declares no members of its own.
 */
package targeting;

public interface SetView extends IntContainer {

}
