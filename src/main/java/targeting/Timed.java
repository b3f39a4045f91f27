/*
 * Anything that reports a simulation time as a long through getTime.
 */
package targeting;

public interface Timed {
    long getTime();
}
