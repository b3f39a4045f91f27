/*
 * Caches IntMapper results in an IntMap, computing each key's value on its first get; values
 * exposes the map's value view.
 */
package targeting;

import java.util.Collection;

public final class MemoizingMap implements Memo {

    private final IntMap map;
    private final IntMapper mapper;

    public MemoizingMap(int capacity, IntMapper mapper) {
        this(new ArrayIntMap(capacity), mapper);
    }

    public MemoizingMap(IntMap map, IntMapper mapper) {
        this.mapper = mapper;
        this.map = map;
    }

    @Override
    public final Object get(int key) {
        Object o;
        // Null means absent, so a mapper that returns null is called again on every get.
        if ((o = map.get(key)) == null) {
            o = mapper.apply(key);
            map.put(key, o);
        }
        return o;
    }

    @Override
    public final Collection values() {
        return map.valueCollection();
    }

}
