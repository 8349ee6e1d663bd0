/*
 * Tests DispatchAdapter and ConfigurableHandler, each built with an int (0 or 13 here), in several
 * roles. They act as value evaluators for interpolation, as Parcel converters for primitive arrays
 * and as Otto producer and subscriber finders. They also serve as a main-thread check for a Bus
 * and as a reset of shared static state. Each test sets up only the state its role reads, and the
 * last one writes static fields directly.
 */
package app.datepicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ac.ConversationCache;
import ac.RequestState;
import ac.UnreadCountCache;
import app.datepicker2.ConfigurableHandler;
import fi.MethodRegistry;
import fi.ProducerMethod;
import fi.SubscriberMethod;

/** The roles of the merged DispatchAdapter and ConfigurableHandler. */
@RunWith(RobolectricTestRunner.class)
public class MergedRolesTest {

    @Test
    public void evaluatorsInterpolateFloatsIntsAndEachColourChannel() {
        // Linear interpolation gives 10 + 0.25 × (20 − 10) = 12.5, compared exactly with a delta
        // of 0.
        assertEquals(12.5f, (Float) new DispatchAdapter(0).evaluate(0.25f, 10, 20), 0);
        // The same 12.5 comes back as the int 12, so the fraction is dropped rather than rounded.
        assertEquals(12, new ConfigurableHandler(0).evaluate(0.25f, 10, 20));
        // With 13, each ARGB channel is interpolated on its own: alpha stays 0xFF, and blue goes
        // from 0 to 0xFF, giving 127.5 at 0.5, kept as 0x7F.
        assertEquals(0xFF00007F, new ConfigurableHandler(13).evaluate(0.5f, 0xFF000000, 0xFF0000FF));
    }

    @Test
    public void parcelConvertersWriteAndReadArraysNullAndEmpty() {
        // Writes and reads share one Parcel, so the reads must come in the order of the writes.
        Parcel parcel = Parcel.obtain();
        DispatchAdapter chars = new DispatchAdapter(0);
        ConfigurableHandler booleans = new ConfigurableHandler(0);
        chars.toParcel(new char[] {'a', 'b'}, parcel);
        // A null array is written distinctly from an empty one: reading gives null for it and a
        // zero-length array for the empty boolean one.
        chars.toParcel(null, parcel);
        booleans.toParcel(new boolean[] {true, false}, parcel);
        booleans.toParcel(new boolean[0], parcel);
        booleans.toParcel(null, parcel);
        // Rewinds to the start before reading back.
        parcel.setDataPosition(0);
        assertArrayEquals(new char[] {'a', 'b'}, (char[]) chars.fromParcel(parcel));
        assertNull(chars.fromParcel(parcel));
        assertTrue(Arrays.equals(new boolean[] {true, false}, (boolean[]) booleans.fromParcel(parcel)));
        assertEquals(0, ((boolean[]) booleans.fromParcel(parcel)).length);
        assertNull(booleans.fromParcel(parcel));
    }

    public static class Listener {
        @Produce
        public String produce() {
            return "now";
        }

        @Subscribe
        public void on(Integer value) {
        }

        @Subscribe
        public void again(Integer value) {
        }
    }

    @Test
    public void busMethodsAreFoundOnceAndBoundToTheObjectOnTheMainThreadOnly() throws Exception {
        ConfigurableHandler finder = new ConfigurableHandler(0);
        Listener listener = new Listener();
        // Producers are keyed by the type they produce, each bound to the object given.
        Map producers = finder.findProducerMethods(listener);
        assertSame(listener, ((ProducerMethod) producers.get(String.class)).target);
        assertEquals("produce", ((ProducerMethod) producers.get(String.class)).method.getName());
        // After only the producer lookup, the subscriber cache already holds Listener with one
        // entry, matching its single event type rather than its two methods, so one scan of the
        // class fills both.
        assertEquals(1, MethodRegistry.subscribersCache.get(Listener.class).size());
        Set subscribers = (Set) finder.findSubscriberMethods(listener).get(Integer.class);
        assertEquals(2, subscribers.size());
        // Found methods carry the listener as their target.
        assertSame(listener, ((SubscriberMethod) subscribers.iterator().next()).target);

        // Passes on the test's own thread, which Robolectric runs as the main thread.
        finder.enforce(new Bus());
        Throwable[] thrown = new Throwable[1];
        // The lambda cannot assign a local, so the one-element array carries the exception out.
        Thread other = new Thread(() -> {
            try {
                finder.enforce(new Bus());
            } catch (IllegalStateException e) {
                thrown[0] = e;
            }
        });
        other.start();
        // join() waits for the thread and makes its write to thrown visible here.
        other.join();
        assertTrue(thrown[0] instanceof IllegalStateException);
    }

    @Test
    public void clearingTheCachedStateEmptiesTheCachesAndEndsTheRequest() {
        // Seeds the shared static state that clearCachedState resets.
        ConversationCache.conversationIds = new HashSet<>(Arrays.asList("c1"));
        UnreadCountCache.unreadCounts = new HashMap<>();
        RequestState.request = new PendingRequest();
        RequestState.inProgress = true;
        // The conversation id set is emptied in place, the unread-count map is set to null, and
        // the request stops being in progress.
        new ConfigurableHandler(0).clearCachedState();
        assertTrue(ConversationCache.conversationIds.isEmpty());
        assertNull(UnreadCountCache.unreadCounts);
        assertFalse(RequestState.inProgress);
    }
}
