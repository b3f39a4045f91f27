/*
 * Forward walk: next reads the current element, and advance moves past it.
 */
package targeting;

public interface Cursor {

    boolean hasNext();

    Object next();

    void advance();
}
