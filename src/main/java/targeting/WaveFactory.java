/*
 * Builds the Wave value stored for each new enemy wave, holding the states of the other enemies
 * one tick before the fire. In one-on-one it also attaches the firer slot's feature sample, its
 * factors and an aim.
 */
package targeting;

import java.util.ArrayList;
import java.util.List;

final class WaveFactory implements WaveValueMapper {
    private Targeter owner;

    WaveFactory(Targeter owner) {
        this.owner = owner;
    }

    @Override
    public final Object valueFor(FireEvent fire) {
        // Factors and aim are filled in only when getOthers() is at most one.
        boolean duel = owner.self.getOthers() <= 1;
        // Reads one tick before the fire: a wave fired at 50 reads states and history at 49.
        long rewind = fire.getTime() - 1;
        // collect states of enemies besides firer
        List others = new ArrayList<>();
        for (Object o : owner.battlefield.getAllEnemies()) {
            Opponent enemy = (Opponent)o;
            if (enemy != fire.getFirer()) {
                others.add(enemy.stateAt(rewind));
            }
        }

        Wave wave = new Wave(fire, others, duel);
        if (duel) {
            Slot slot = owner.slotFor(fire.getFirer(), owner.battlefield.getSelf());
            Features sample = (Features)slot.history.getAt(rewind);
            wave.sample = sample;
            wave.factors = Targeter.factors(sample);
            Targeter.assignAim(slot, wave);
        }
        return wave;
    }
}
