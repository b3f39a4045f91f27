/*
 * Int container view that redeclares getSize and keeps IntContainer's default contains.
 */
package targeting;

public interface IntSetView extends IntContainer {

    @Override
    int getSize();

    @Override
    default boolean contains(int object) {
        return IntContainer.super.contains(object);
    }

}
