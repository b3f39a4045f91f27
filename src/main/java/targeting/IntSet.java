/*
 * Int set type that settles the clash between inherited contains defaults by using IntSetView's.
 */
package targeting;

public interface IntSet extends IntSetView, SetView {

    @Override
    default boolean contains(int object) {
        return IntSetView.super.contains(object);
    }

}
