package targeting;

import java.util.List;

/**
 * Record of a single firing event.
 */
public final class Wave {
    public final FireEvent origin;
    public final List others;
    public final boolean duel;
    /**
     * Null unless the wave was built in a duel. Targeter never aims such a wave or learns from it.
     */
    double[] factors;
    public Path aim;
    public Features sample;
    boolean hit;

    public Wave(FireEvent origin, List others, boolean duel) {
        this.origin = origin;
        this.others = others;
        this.duel = duel;
    }
}
