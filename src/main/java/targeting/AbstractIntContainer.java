/*
 * Abstract base for IntContainer implementations; it adds no members of its own.
 */
package targeting;

public abstract class AbstractIntContainer implements IntContainer {
}
