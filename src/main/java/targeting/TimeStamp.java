/*
 * A Timed that carries only a fixed time, set at construction.
 */
package targeting;

public final class TimeStamp implements Timed {
    private final long time;

    public TimeStamp(long time) {
        this.time = time;
    }

    @Override
    public final long getTime() {
        return time;
    }
}
