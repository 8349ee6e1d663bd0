/*
 * Checks two behaviours with Robolectric. LogPreferences keeps its first SharedPreferences, stores
 * logs in separate sets under logKey(key), and merges a later run's logs into what an earlier run
 * stored. GeneratorSequence calls its step function lazily, at most once for each element, and
 * stops at the first null.
 */
package logs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import sequences.GeneratorSequence;

/** Per-brand logs kept between runs; the generator sequence. */
@RunWith(RobolectricTestRunner.class)
public class LogPreferencesTest {

    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void logsAreKeptPerBrandAndMergedWithAnEarlierRunsLogs() {
        LogPreferences first = new LogPreferences();
        first.initPreferences(app);
        SharedPreferences kept = first.preferences;
        // A second initPreferences call, even with a device-protected context, keeps the
        // preferences from the first call, as the assertSame below checks.
        first.initPreferences(app.createDeviceProtectedStorageContext());
        assertSame(kept, first.preferences);
        first.addLog("connected", "70312984");
        LogPreferences other = new LogPreferences();
        other.initPreferences(app);
        other.addLog("ticket 9", "555");

        // A fresh instance stands for a later run, so the stored set must hold both runs' entries
        // for the same key rather than only the newest one.
        LogPreferences next = new LogPreferences();
        next.initPreferences(app);
        next.addLog("disconnected", "70312984");
        SharedPreferences stored = app.getSharedPreferences("lp_log_shared_pref", Context.MODE_PRIVATE);
        assertEquals(new HashSet<>(Arrays.asList("connected", "disconnected")), stored.getStringSet(next.logKey("70312984"), null));
        assertEquals(new HashSet<>(Arrays.asList("ticket 9")), stored.getStringSet(next.logKey("555"), null));
    }

    @Test
    public void theGeneratorSequenceRunsLazilyUntilNull() {
        int[] calls = {0};
        GeneratorSequence<Integer> sequence = new GeneratorSequence<>(() -> 1, n -> {
            calls[0]++;
            return n < 3 ? n + 1 : null;
        });
        java.util.Iterator<Integer> iterator = sequence.iterator();
        assertEquals(1, (int) iterator.next());
        assertEquals(0, calls[0]);
        // Two hasNext calls in a row cause only one call to the step function, so the computed
        // element is cached until next() takes it.
        iterator.hasNext();
        iterator.hasNext();
        assertEquals(1, calls[0]);
        assertEquals(2, (int) iterator.next());
        assertEquals(3, (int) iterator.next());
        assertEquals(false, iterator.hasNext());
        try {
            iterator.next();
            throw new AssertionError("read past the end");
        } catch (java.util.NoSuchElementException expected) {
        }
        // When the seed supplier gives null, the sequence is empty and the step function is never
        // reached.
        assertEquals(false, new GeneratorSequence<Integer>(() -> null, n -> n).iterator().hasNext());
    }
}
