/*
 * Cursor contract with an added nextDouble accessor for double elements.
 */
package targeting;

public interface DoubleCursor {

    boolean hasNext();

    Object next();

    double nextDouble();

    void advance();
}
