/*
 * Motion source that is also Timed, combining both contracts.
 */
package targeting;

public interface TimedView extends Timed, MotionSource {
}
