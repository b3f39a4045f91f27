/*
 * Abstract base for DoubleList implementations; it adds no members of its own.
 */
package targeting;

public abstract class AbstractDoubleList implements DoubleList {
}
