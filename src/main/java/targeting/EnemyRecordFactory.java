/*
 * Creates EnemyRecords whose index is their position in a shared list, and appends each new record
 * so that lookups by index work. apply handles memoizer misses: each unknown name becomes a
 * non-droid record, reset to full energy.
 */
package targeting;

import java.util.List;

final class EnemyRecordFactory implements ValueFactory {
    private final List records;

    EnemyRecordFactory(List linearized) {
        records = linearized;
    }

    final EnemyRecord createRecord(String name, boolean droid) {
        EnemyRecord record = new EnemyRecord(name, droid, records.size());
        records.add(record);
        return record;
    }

    @Override
    public final Object apply(Object o) {
        String name = (String)o;
        EnemyRecord t = createRecord(name, false);
        t.reset();
        return t;
    }
}
