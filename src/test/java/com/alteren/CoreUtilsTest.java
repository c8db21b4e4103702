/*
 * Plain JUnit tests for small core types. They cover packed text ranges, a lazy sequence that
 * splits text around matches found by a callback, a map builder's live entry and key views, nested
 * offset shapes, a subscriber that holds only the newest item until demand arrives, and a handful
 * of value and callback classes. Recorder plays both ends of a reactive stream, logging what the
 * drainer sends downstream and the requests and cancels it sends upstream.
 */
package com.alteren;

import static org.junit.Assert.*;

import android.graphics.RectF;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

import org.junit.Test;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class CoreUtilsTest {
    @Test
    public void textRangePacksAndOrders() {
        // pack takes start then end, so (7, 3) is reversed, with min 3, max 7 and length 4.
        long range = TextRangePacking.pack(7, 3);
        assertEquals(3, TextRange.getMin(range));
        assertEquals(7, TextRange.getMax(range));
        assertEquals(4, TextRange.getLength(range));
        assertTrue(TextRange.isReversed(range));
        assertFalse(TextRange.isCollapsed(range));
        assertTrue(TextRange.isCollapsed(TextRange.ZERO_RANGE));
        // toString shows start and end, and two ranges with the same packed value are equal.
        assertEquals("TextRange(3, 7)", new TextRange(TextRangePacking.pack(3, 7)).toString());
        assertEquals(new TextRange(range), new TextRange(TextRangePacking.pack(7, 3)));
    }

    private static List<String> split(String input, int limit) {
        // The finder returns the index and length of the next comma at or after the given
        // position, or null when none is left, which ends the splitting.
        Function2 commas = new Function2() {
            @Override
            public Object invoke(Object text, Object from) {
                int at = ((String) text).indexOf(',', (Integer) from);
                return at < 0 ? null : new Pair<Object, Object>(at, 1);
            }
        };
        List<String> parts = new ArrayList<>();
        // The arguments are the text, the start index and the part limit.
        Iterator<IntRange> it = new RangeSequence(input, 0, limit, commas).iterator();
        while (it.hasNext()) {
            IntRange r = it.next();
            // Each part prints as its inclusive range followed by the text it covers.
            parts.add(r + "=" + input.substring(r.getFirst(), r.getLast() + 1));
        }
        return parts;
    }

    @Test
    public void matchRangesSplitWithAndWithoutLimit() {
        // Limit 0 splits at every comma; limit 2 stops after one split, and the last part runs to
        // the end with its comma included.
        assertEquals(Arrays.asList("0..0=a", "2..2=b", "4..4=c"), split("a,b,c", 0));
        assertEquals(Arrays.asList("0..0=a", "2..4=b,c"), split("a,b,c", 2));
        // A finder that matches zero characters at whatever position it is given.
        Function2 empty = new Function2() {
            @Override
            public Object invoke(Object text, Object from) {
                return new Pair<Object, Object>(from, 0);
            }
        };
        List<IntRange> ranges = new ArrayList<>();
        new RangeSequence("ab", 0, 0, empty).iterator().forEachRemaining(ranges::add);
        // Empty matches split before and after each char, giving an empty range before a, the two
        // letters, and an empty range after b.
        assertEquals("[0..-1, 0..0, 1..1, 2..1]", ranges.toString());
    }

    @Test
    public void builderSetViewsAreLive() {
        HashMapBuilder map = new HashMapBuilder();
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        // entrySet and keySet are views backed by the builder, so a change through one shows in
        // the other.
        Set entries = map.entrySet();
        Set keys = map.keySet();
        assertTrue(entries.contains(new AbstractMap.SimpleEntry("b", 2)));
        // Only entries with an equal key and value count: a bare key is not contained, and b with
        // a wrong value is not removed.
        assertFalse(entries.contains("b"));
        assertFalse(entries.remove(new AbstractMap.SimpleEntry("b", 9)));
        assertTrue(entries.remove(new AbstractMap.SimpleEntry("b", 2)));
        assertEquals(Arrays.asList("a", "c"), new ArrayList<>(keys));
        assertTrue(keys.remove("a"));
        // Removing a through the key view leaves only c in the entry view.
        assertEquals(1, entries.size());
        assertTrue(entries.containsAll(Arrays.asList(new AbstractMap.SimpleEntry("c", 3))));
        try {
            // The key view cannot add keys.
            keys.add("d");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        // After build the views are read-only, and even removeAll with an empty list throws.
        map.build();
        try {
            keys.removeAll(new ArrayList<>());
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        // The remaining entry still reads c's value, 3.
        assertEquals(3, ((Map.Entry) entries.iterator().next()).getValue());
    }

    @Test
    public void offsetShapesFold() {
        ShapeSize width = RectF::width;
        // Wrapping an offset shape in another folds them: the outer keeps the inner shape and sums
        // the offsets, -3 + 1 = -2.
        OffsetShape shape = new OffsetShape(-3f, new OffsetShape(1f, width));
        assertSame(width, shape.shape);
        assertEquals(-2f, shape.offset, 0f);
        // measure adds the offset to the width: 10 - 2 = 8, while 1 - 2 would be -1 and is clamped
        // to 0.
        assertEquals(8f, shape.measure(new RectF(0, 0, 10, 5)), 0f);
        assertEquals(0f, shape.measure(new RectF(0, 0, 1, 5)), 0f);
    }

    /**
     * Acts as both the downstream subscriber and the upstream subscription, logging received
     * signals and summing requested amounts.
     */
    static final class Recorder implements Subscriber, Subscription {
        final List<Object> events = new ArrayList<>();
        Subscription subscription;
        boolean cancelled;
        long requested;

        public void onSubscribe(Subscription s) { subscription = s; }
        public void onNext(Object v) { events.add(v); }
        public void onError(Throwable e) { events.add("error " + e.getMessage()); }
        public void onComplete() { events.add("done"); }
        public void request(long n) { requested += n; }
        public void cancel() { cancelled = true; }
    }

    @Test
    public void backpressureKeepsLatestUntilRequested() {
        Recorder downstream = new Recorder();
        Recorder upstream = new Recorder();
        BackpressureDrainer drainer = new BackpressureDrainer(downstream);
        drainer.onSubscribe(upstream);
        // The drainer asks the upstream for unbounded items on subscribe.
        assertEquals(Long.MAX_VALUE, upstream.requested);
        // Without demand nothing is emitted, and a new item replaces the held one, so 1 is
        // dropped.
        drainer.onNext(1);
        drainer.onNext(2);
        assertTrue(downstream.events.isEmpty());
        // request(1) delivers the held 2. Item 3 and completion then wait for the next request,
        // which emits 3 followed by done.
        drainer.request(1);
        drainer.onNext(3);
        drainer.onComplete();
        assertEquals(Arrays.asList(2), downstream.events);
        drainer.request(1);
        assertEquals(Arrays.asList(2, 3, "done"), downstream.events);

        Recorder other = new Recorder();
        BackpressureDrainer failing = new BackpressureDrainer(other);
        failing.onSubscribe(upstream);
        // An error is delivered at once, without waiting for demand.
        failing.onError(new RuntimeException("boom"));
        assertEquals(Arrays.asList("error boom"), other.events);
        // Cancel is forwarded to the upstream subscription.
        failing.cancel();
        assertTrue(upstream.cancelled);
    }

    @Test
    public void smallParts() {
        final List<String> calls = new ArrayList<>();
        RefreshTarget target = new RefreshTarget() {
            public void refresh(boolean force) { calls.add("refresh " + force); }
            public void reset() { calls.add("reset"); }
        };
        // Mode 0 refreshes without force, and mode 1 resets.
        new DelayedCallback(target, 0).run();
        new DelayedCallback(target, 1).run();
        assertEquals(Arrays.asList("refresh false", "reset"), calls);

        EntryCallback entry = new EntryCallback() {};
        // Wrappers are equal when they wrap the same callback and differ for different callbacks.
        assertEquals(new KeyedEntryWrapper(entry), new KeyedEntryWrapper(entry));
        assertNotEquals(new KeyedEntryWrapper(entry), new KeyedEntryWrapper(new EntryCallback() {}));

        assertEquals(3, DateTypeSwitchMap.$SwitchMap$com$alteren$DayPosition[DayPosition.OutDate.ordinal()]);
        assertEquals("clicked_button_mobile", ClickTarget.Button.getValue());

        RedirectNextActionSpec spec = new RedirectNextActionSpec(1, "u", null);
        // With null and a leading 1, returnUrlPath takes the default path shown, and the result
        // equals one built with 3 and that path spelled out.
        assertEquals("RedirectNextActionSpec(urlPath=u, returnUrlPath=next_action[redirect_to_url][return_url])", spec.toString());
        assertEquals(spec, new RedirectNextActionSpec(3, "u", "next_action[redirect_to_url][return_url]"));

        // Both the helper and its serializer uppercase the input.
        assertEquals("ISTANBUL", UppercaseValueHelper.fromString("istanbul").value);
        assertEquals(new UppercaseValue("AB"), new UppercaseValueHelper().serializer().deserialize("ab"));
    }
}
