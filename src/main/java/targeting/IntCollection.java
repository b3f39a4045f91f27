/*
 * Indexed int sequence whose default iterator reads get(0) through get(getSize() − 1);
 * removeElement throws unless it is overridden.
 */
package targeting;

public interface IntCollection extends IntSequence, SetView {

    @Override
    int getSize();

    @Override
    int get(int index);

    default int removeElement() {
        throw new UnsupportedOperationException();
    }

    @Override
    default IntIterator iterator() {
        return new IntCollectionIterator(this);
    }

}
