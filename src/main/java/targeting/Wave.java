package targeting;

import java.util.List;

/**
 * Record of a single firing event.
 */
public final class Wave {
    public final FireEvent origin;
    public final List others;
    public final boolean fromSelf;
    /**
     * Null unless the wave was built fromSelf. Targeter never aims such a wave or learns from it.
     */
    double[] factors;
    public Path aim;
    public Features sample;
    boolean hit;

    public Wave(FireEvent origin, List others, boolean fromSelf) {
        this.origin = origin;
        this.others = others;
        this.fromSelf = fromSelf;
    }
}
