/*
 * Unchecked IllegalStateException that RingBuffer.add throws when offer returns false.
 */
package targeting;

public final class QueueFullException extends IllegalStateException {

} // end QueueFullException
