/*
 * Set of non-negative ints stored as one bit per value in 64-bit words, with size counting the set
 * bits. add grows the word array on demand by doubling, while remove and contains treat
 * out-of-range indexes as absent. BitSetIterator reads the words directly to list the set bits in
 * ascending order.
 */
package targeting;

import java.util.Arrays;

public final class BitSet extends AbstractIntContainer implements IntSet {

    /**
     * BitSet storage
     */
    public long[] words;
    /**
     * Always the word count times 64.
     */
    private int capacityBits;
    /**
     * Changes only when add or remove actually flips a bit.
     */
    private int size;

    public BitSet(int nBits) {

        if (nBits < 0) {
            throw new IllegalArgumentException("Illegal capacity = " + nBits);
        }

        allocate(nBits);
    }

    public BitSet(int nBits, byte fill) {
        this(nBits);
        // With nBits of 0 there are no words, so nothing is set.
        if (words.length > 0) {
            Arrays.fill(words, -1L);
            // Example: nBits 70 gives two words; the last keeps only its low 70 & 63 = 6 bits, (1
            // << 6) − 1 = 63, so bits 0 to 69 are set.
            if ((nBits & 63) != 0) {
                words[words.length - 1] = (1L << (nBits & 63)) - 1;
            }
            this.size = nBits;
        }
    }

    public BitSet(IntContainer collection) {

        if (collection instanceof BitSet) {
            BitSet src = (BitSet) collection;
            this.capacityBits = src.capacityBits;
            // The words are copied, so this set keeps the source's capacity and bits but changes
            // independently of it.
            this.words = Arrays.copyOf(src.words, src.words.length);
            this.size = src.size;
        } else {
            // Otherwise capacity is sized to the element count, and each element is added, growing
            // the array for larger values.
            allocate(collection.getSize());
            IntIterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                add(iterator.nextInt());
            }
        }
    }

    private void allocate(int nBits) {
        // Rounds up to whole words: 0 bits gives 0 words, 64 gives 1, and 65 gives 2 words with
        // capacity 128.
        int wordCount = ((nBits - 1) >> 6) + 1;
        this.capacityBits = wordCount << 6;
        this.words = new long[wordCount];
    }

    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public final boolean contains(int index) {
        // Indexes outside the allocated bits are reported absent without touching the array.
        if( index < 0 || index >= capacityBits) {
            return false;
        }

        return (words[index >> 6] & (1L << (index & 63))) != 0;
    }

    /**
     * Sets the bit at {@code index}.
     *
     * @param index a bit index
     * @return true if the bit was not set before
     */
    public final boolean add(int index) {
        if (index < 0 || index >= capacityBits) {
            grow(index + 1);
        }

        // setBit reports whether the bit was already set, so its negation means newly added.
        boolean added = !setBit(index);
        if (added) {
            size++;
        }
        return added;
    }

    public final boolean remove(int index) {
        if (index < 0 || index >= capacityBits) {
            return false;
        }

        boolean removed = clearBit(index);

        if (removed) {
            size--;
        }
        return removed;
    }

    /**
     *
     * @param pos bit position
     * @return true if the bit has already been set
     */
    private boolean setBit(int pos) {
        final int wordIndex = pos >> 6;
        final long mask = 1L << (pos & 63);

        boolean was = (words[wordIndex] & mask) != 0;

        words[wordIndex] |= mask;

        return was;
    }

    /**
     *
     * @param pos bit position
     * @return true if the bit was set before clearing
     */
    private boolean clearBit(int pos) {
        final int wordIndex = pos >> 6;
        final long mask = 1L << (pos & 63);

        final boolean was = (words[wordIndex] & mask) != 0;

        words[wordIndex] &= ~mask;

        return was;
    }

    private void grow(int nBits) {
        // Example: capacity 64 and add(100) call grow(101); doubling 64 → 128 gives 2 words. From
        // capacity 0, doubling starts at 1.
        int newSize = capacityBits;
        if (newSize == 0) {
            newSize = 1;
        }
        while (newSize < nBits) {
            newSize = newSize << 1;
        }

        int wordCount = ((newSize - 1) >> 6) + 1;
        capacityBits = wordCount << 6;
        words = Arrays.copyOf(words, wordCount);
    }

    @Override
    public final IntIterator iterator() {
        return new BitSetIterator(this);
    }

}
