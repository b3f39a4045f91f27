/*
 * Outer-map miss handler: gives each attacker index its own inner MemoizingMap of slots, created
 * with 10 as its size argument.
 */
package targeting;

final class SlotMapFactory implements IntMapper {
    private Targeter owner;

    SlotMapFactory(Targeter owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(int index) {
        return new MemoizingMap(10, new SlotFactory(this));
    }
}
