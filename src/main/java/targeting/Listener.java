/*
 * A Paintable that overrides nothing, so every lifecycle callback does nothing.
 */
package targeting;

public final class Listener implements Paintable {
}
