/*
 * Inner-map miss handler: creates an empty Slot for any target index, without using the index.
 */
package targeting;

final class SlotFactory implements IntMapper {
    private SlotMapFactory factory;

    SlotFactory(SlotMapFactory factory) {
        this.factory = factory;
    }

    @Override
    public final Object apply(int unused) {
        return new Slot();
    }
}
