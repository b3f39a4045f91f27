/*
 * Iterates an IntCollection by position and re-reads getSize on each hasNext; remove forwards to
 * removeElement, which is given no position.
 */
package targeting;

final class IntCollectionIterator implements IntIterator {
    private int index;
    private IntCollection collection;

    IntCollectionIterator(IntCollection collection) {
        this.collection = collection;
        // Starting at −1 and advancing in the constructor leaves index at 0 for the first nextInt.
        this.index = -1;
        advance();
    }

    private void advance() {
        ++index;
    }

    @Override
    public final int nextInt() {
        int e = collection.get(index);
        advance();
        return e;
    }

    @Override
    public final boolean hasNext() {
        return index < collection.getSize();
    }

    @Override
    public final void remove() {
        collection.removeElement();
    }
}
