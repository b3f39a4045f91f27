/*
 * Lists the set bits of a BitSet in ascending order. advance loads the next non-zero word, takes
 * its lowest set bit and clears it in the local copy, so next holds the upcoming index, or −1 when
 * none remain.
 */
package targeting;

final class BitSetIterator implements IntIterator {
    private int wordIndex;
    private long word;
    private int next;
    private int last;
    private BitSet bits;

    BitSetIterator(BitSet bits) {
        this.bits = bits;
        this.wordIndex = 0;
        this.word = 0L;
        advance();
    }

    private void advance() {

        while (word == 0L && wordIndex < bits.words.length) {
            word = bits.words[wordIndex];
            ++wordIndex;
        }

        if (word != 0L) {
            int b;
            // Example: after words[1] = 0b1010 is loaded, wordIndex is 2, giving next = 64 + 1 =
            // 65 and then 67.
            next = (wordIndex - 1 << 6) +
                    ((b = Long.numberOfTrailingZeros(word)) == 64 ? -1 : b);

            word &= (~(1L << b));

            return;
        }

        next = -1;
    }

    @Override
    public final int nextInt() {
        int ret = next;
        last = ret;
        advance();
        return ret;
    }

    @Override
    public final boolean hasNext() {
        return next != -1;
    }

    @Override
    public final void remove() {
        bits.remove(last);
    }

}
