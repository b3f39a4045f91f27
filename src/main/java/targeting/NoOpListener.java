/*
 * Single shared EventHandler whose handle ignores every Sweep; the private constructor keeps
 * INSTANCE the only one.
 */
package targeting;

public final class NoOpListener implements EventHandler {

    public static final NoOpListener INSTANCE = new NoOpListener();

    private NoOpListener() { }

    @Override
    public void handle( Sweep sweep ) { }
} // end NoOpListener
