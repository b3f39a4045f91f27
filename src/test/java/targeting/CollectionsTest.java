/*
 * Unit tests for the containers and timelines: a ring buffer, priority heaps, a bit set, an LRU
 * set, an int-keyed map, a memoizing map, and two timelines. Each test builds one structure
 * directly, drives it through its edge cases (empty, full, duplicate, out of range), and checks
 * the values and orders it returns. The tests share no state, so they can run in any order.
 */
package targeting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Random;

import org.junit.Test;

/**
 * The data structures the parts rest on.
 */
public class CollectionsTest {

    @Test
    public void ringBufferDropsTheOldestWhenFull() {
        RingBuffer ring = new RingBuffer();
        // Adds 257 values, 0 to 256, to a ring that holds 256, so 0 is dropped.
        for (int i = 0; i <= 256; i++) {
            ring.add(i);
        }
        assertEquals(256, ring.size());
        // Index 0 is the oldest value still held.
        assertEquals(1, ring.get(0));
        assertEquals(256, ring.get(255));
        assertEquals(1, ring.poll());
        ring.clear();
        // On an empty ring, peek and poll return null, while element throws.
        assertNull(ring.peek());
        assertNull(ring.poll());
        try {
            ring.element();
            throw new AssertionError("element() of an empty ring");
        } catch (NoSuchElementException expected) {
        }
    }

    @Test
    public void heapsPopTheSmallestPriorityFirst() {
        // A fixed seed, so the same priorities come out on every run.
        Random random = new Random(3);
        // Values and priorities are given as parallel lists, so "a" has priority 5 and "b" has
        // priority 1.
        PriorityHeap heap = new PriorityHeap(Arrays.asList("a", "b"), new double[]{5, 1});
        IntPriorityHeap ints = new IntPriorityHeap();
        double[] pushed = new double[100];
        for (int i = 0; i < pushed.length; i++) {
            // Pushed priorities fall in 10..59, all above 1 and 5, so "b" and then "a" must pop
            // first.
            pushed[i] = 10 + random.nextInt(50);
            heap.push("x", pushed[i]);
            ints.push(i, pushed[i]);
        }
        assertEquals("b", heap.peekValue());
        heap.pop();
        assertEquals("a", heap.peekValue());
        heap.pop();
        Arrays.sort(pushed);
        // After sorting, each pop must yield the next smallest priority in both heaps, equal
        // priorities included.
        for (double priority : pushed) {
            assertEquals(priority, heap.peekPriority(), 0);
            assertEquals(priority, ints.peekPriority(), 0);
            heap.pop();
            ints.pop();
        }
        assertEquals("[]", heap.toString());
        assertTrue(ints.isEmpty());
    }

    /** Once full, the bounded heap drops the farthest entry, and pops the farthest first. */
    @Test
    public void boundedHeapKeepsTheClosest() {
        BoundedPriorityHeap heap = new BoundedPriorityHeap(Arrays.asList("five", "one", "three"), new double[]{5, 1, 3}, 3);
        // Priority 2 displaces 5, the farthest, leaving 1, 2 and 3; 9 is then dropped outright.
        heap.push("two", 2);
        heap.push("nine", 9);
        // Its priority ties the current farthest, 3, and the pops show the old "three" stays.
        heap.push("three again", 3);
        assertEquals(3, heap.size());
        List<Object> popped = new ArrayList<>();
        while (!heap.isEmpty()) {
            popped.add(heap.peekValue());
            heap.pop();
        }
        assertEquals(Arrays.asList("three", "two", "one"), popped);
        // limit 0 bounds nothing
        BoundedPriorityHeap unbounded = new BoundedPriorityHeap(Collections.emptyList(), new double[0], 0);
        for (int priority = 1; priority <= 3; priority++) {
            unbounded.push(priority, priority);
        }
        assertEquals(3, unbounded.size());
        // Priority 3 is the farthest, so it is on top.
        assertEquals(3, unbounded.peekValue());
    }

    @Test
    public void bitSetHoldsExactlyTheBitsSet() {
        // The constructor makes bits 0..69 present, as size 70 and contains(69) show.
        BitSet bits = new BitSet(70, (byte) 0);
        assertEquals(70, bits.getSize());
        assertTrue(bits.contains(69));
        assertFalse(bits.contains(70));
        assertFalse(bits.contains(-1));
        // Bits 64..69 are the low six bits of the second 64-bit word: 2^6 - 1 = 0x3F.
        assertEquals(0x3FL, bits.words[1]);
        BitSet copy = new BitSet(bits);
        // add returns true only when the bit was absent; 200 lies past the first 70 bits.
        assertTrue(bits.add(200));
        assertFalse(bits.add(200));
        // The copy does not see bits added to the source later.
        assertFalse(copy.contains(200));
        assertFalse(bits.remove(1000));
        // The iterator goes upward, and removing through it clears each bit from the set, leaving
        // only 200.
        IntIterator it = bits.iterator();
        for (int expected = 0; expected < 70; expected++) {
            assertEquals(expected, it.nextInt());
            it.remove();
        }
        assertEquals(200, it.nextInt());
        assertFalse(it.hasNext());
        assertEquals(1, bits.getSize());
        assertEquals(70, copy.getSize());
    }

    @Test
    public void lruSetKnowsTheLeastRecentlyUsed() {
        LruSet set = new LruSet();
        assertNull(set.leastRecent());
        set.add("a");
        set.add("b");
        set.add("c");
        // Order is now b, c, a, from least to most recent.
        set.touch("a");
        assertEquals("b", set.leastRecent());
        // Adding a member returns false but still moves it to most recent: order c, a, b.
        assertFalse(set.add("b"));
        assertEquals("c", set.leastRecent());
        assertTrue(set.remove("c"));
        assertFalse(set.remove("c"));
        // Iteration runs from least to most recent.
        assertEquals(Arrays.asList("a", "b"), new ArrayList<Object>(set));
    }

    @Test
    public void arrayIntMapGrowsAndViewsItsValues() {
        ArrayIntMap map = new ArrayIntMap(2);
        // put returns the previous value, or null for a new key.
        assertNull(map.put(9, "nine"));
        assertNull(map.put(1, "one"));
        assertEquals("one", map.put(1, "uno"));
        assertEquals(2, map.getSize());
        // Key 9 is past the initial capacity of 2; the map grows its array to length 16 to hold
        // it.
        assertEquals(16, map.values.length);
        // A key past the array's end gives null, not an exception.
        assertNull(map.get(100));
        // Values come in key order, so 1 comes before 9, and removing through the iterator deletes
        // the entry from the map.
        Iterator values = map.valueCollection().iterator();
        assertEquals("uno", values.next());
        values.remove();
        assertEquals(Arrays.asList("nine"), new ArrayList<Object>(map.valueCollection()));
        Cursor cursor = map.iterator();
        assertEquals("nine", cursor.next());
        cursor.advance();
        assertFalse(cursor.hasNext());
        try {
            new ArrayIntMap(0);
            throw new AssertionError("capacity 0");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void memoizingMapComputesEachValueOnce() {
        // A one-element array, so the lambda can count its calls.
        int[] calls = new int[1];
        Memo memo = new MemoizingMap(4, key -> {
            calls[0]++;
            return "v" + key;
        });
        assertEquals("v7", memo.get(7));
        // Repeated lookups return the same instance, and the factory is not called again.
        assertSame(memo.get(7), memo.get(7));
        assertEquals(1, calls[0]);
        assertEquals(1, memo.values().size());
    }

    private static Scan scan(long time, double x) {
        // Energy and x get the same value, so one interpolation can check both.
        return new Scan(null, time, x, new Vector(x, 0), 0, 0);
    }

    /** With events at 10, 20, 30, 40: 25 lies between 1 and 2, 5 is drawn from 0 and 1, 50 from 2 and 3. */
    @Test
    public void interpolatingTimelineUsesTheNearestPair() {
        Timeline timeline = new InterpolatingTimeline();
        try {
            // Reading an empty timeline throws IllegalStateException.
            timeline.getAt(0);
            throw new AssertionError("empty timeline");
        } catch (IllegalStateException expected) {
        }
        Scan first = scan(10, 100);
        timeline.add(first);
        // With a single event, that same instance answers any time.
        assertSame(first, timeline.getAt(99));
        for (int t = 20; t <= 40; t += 10) {
            timeline.add(scan(t, 10 * t));
        }
        // 25 lies between 20 (x 200) and 30 (x 300), giving 250.
        assertEquals(250, ((Scan) timeline.getAt(25)).getX(), 1e-9);
        assertEquals(250, ((Scan) timeline.getAt(25)).energy, 1e-9);
        // Before the first event, values come from the line through 10 and 20: 100 - 50 = 50.
        assertEquals(50, ((Scan) timeline.getAt(5)).getX(), 1e-9);
        // After the last event, values come from the line through 30 and 40: 400 + 100 = 500.
        assertEquals(500, ((Scan) timeline.getAt(50)).getX(), 1e-9);
        assertEquals(30, timeline.getAt(30).getTime());
        // a heading turning through north, the short way
        Scan before = new Scan(null, 10, 0, new Vector(0, 0), 2 * Math.PI - 0.1, 0);
        // Halfway from 2π - 0.1 to 0.1, the heading should be 0 (cos 1), not π, which the long way
        // round would give.
        Scan north = (Scan) before.interpolate(new Scan(null, 20, 0, new Vector(0, 0), 0.1, 0), 15);
        assertEquals(1, Math.cos(north.getHeading()), 1e-9);
    }

    @Test
    public void nearestTimelineReturnsTheFirstLaterEvent() {
        Timeline timeline = new NearestTimeline();
        Timed[] events = {new TimeStamp(10), new TimeStamp(20), new TimeStamp(30)};
        for (Timed event : events) {
            timeline.add(event);
        }
        // Times 3 and 11 give the next event, 20 gives its own event, and 99, past the end, gives
        // the last event.
        assertArrayEquals(new Timed[]{events[0], events[1], events[1], events[2]},
                new Timed[]{timeline.getAt(3), timeline.getAt(11), timeline.getAt(20), timeline.getAt(99)});
    }
}
