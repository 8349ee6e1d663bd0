/*
 * Checks CommonUtils under Robolectric by calling each helper the way a caller would and looking
 * at what can be seen afterwards. Toasts are read through ShadowToast, log lines through ShadowLog
 * and HTTP requests through a local MockWebServer; theme attributes, animators, material shapes,
 * reflection, Kotlin-style runtime checks, an executor, key dispatch, keyset info and error
 * routing are checked directly. The tests share only the application context. Several change
 * static state of CommonUtils or Build, and the error test puts back the handlers it swaps. The
 * image test sets up the Picasso provider before loading and runs the main looper so callbacks
 * arrive.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.evtario.sportpesa.casino.tz.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import androidx.emoji2.text.t_2;
import helpers.ImageLoadingListener;
import keys.Key;
import keys.KeyStatus;
import keys.PrimitiveEntry;
import listeners.ExpiringImageListener;
import monitoring.Annotations;
import monitoring.KeysetInfo;
import res.ResIdMain;
import strings.AppStrings;

/** What CommonUtils does, each part called as its callers would call it. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    /**
     * The Robolectric application, which every view and themed wrapper below is built on, so
     * resources come from the app's merged resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void toastsShowTheirTextForTheirDuration() {
        // The short toast carries its own layout, so its text is read from the tv_text view inside
        // it; the plain toast at the end is read through getTextOfLatestToast instead.
        CommonUtils.showShortToast(context, "saved");
        Toast shortToast = ShadowToast.getLatestToast();
        assertEquals(Toast.LENGTH_SHORT, shortToast.getDuration());
        assertEquals("saved", ((TextView) shortToast.getView().findViewById(ResIdMain.tv_text)).getText().toString());
        CommonUtils.showLongToast(context, "read me");
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        CommonUtils.showToast(context, "plain");
        assertEquals("plain", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taskTimesAreLoggedFromTheirStart() {
        long now = System.currentTimeMillis();
        // Setting every start time 1000 ms in the past makes each logged duration at least 1000;
        // the 60000 upper bound only leaves room for a slow run.
        CommonUtils.csdsStartTime = now - 1000;
        CommonUtils.lptagStartTime = now - 1000;
        CommonUtils.configurationFetcherStartTime = now - 1000;
        CommonUtils.concurrentTasksStartTime = now - 1000;
        CommonUtils.logCsdsTaskTime();
        CommonUtils.logLptagTaskTime();
        CommonUtils.logConfigurationFetchTime();
        CommonUtils.logConcurrentTasksTime();
        int lines = 0;
        // Each of the four log calls writes one line under this tag ending "task time = N millis",
        // and the regex keeps only N; exactly 4 lines means nothing else in this test logs under
        // the tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AmsConnectionAnalytics")) {
            long millis = Long.parseLong(item.msg.replaceAll(".*task time = (\\d+) millis", "$1"));
            assertTrue(item.msg, millis >= 1000 && millis < 60000);
            lines++;
        }
        assertEquals(4, lines);
    }

    @Test
    public void passwordRules() {
        // The results are string resource ids, and 0 means no error. An empty confirmation is
        // reported as empty before any match check, and "abcdefgh" against "abcdefgi" differs only
        // in the last character.
        assertEquals(AppStrings.err_password_empty, CommonUtils.getPasswordError(""));
        assertEquals(AppStrings.err_password_empty, CommonUtils.getConfirmPasswordError("abcdefgh", ""));
        assertEquals(AppStrings.err_dont_match, CommonUtils.getConfirmPasswordError("abcdefgh", "abcdefgi"));
        assertEquals(0, CommonUtils.getConfirmPasswordError("abcdefgh", "abcdefgh"));
        assertEquals(0, CommonUtils.getPasswordError("abcd1234"));
    }
    /**
     * Records each callback as a string in arrival order; the list is synchronized because the
     * test thread reads it while callbacks may be added from another thread.
     */
    private static class Listener implements ExpiringImageListener {
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        @Override public void onSuccess(String imageUrl) { events.add("loaded " + imageUrl); }
        @Override public void onFailure(String imageUrl, Exception error) { events.add("failed " + imageUrl); }
        @Override public void onExpired(long newExpirationTime) { events.add("expired"); }
    }

    @Test
    public void imagesLoadFromTheirAddressAndAnExpiredOneIsFetchedAgain() throws Exception {
        // A real 2×2 PNG from ImageIO gives the loader bytes it can decode; three identical
        // responses are queued and served in request order to a.png, b.png and c.png.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        MockWebServer server = new MockWebServer();
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        }
        server.start();
        String base = "http://127.0.0.1:" + server.getPort();
        Listener listener = new Listener();
        // Registers Picasso's content provider so that loadImage finds Picasso set up with the
        // Robolectric context.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "picasso");
        CommonUtils.loadImage(base + "/a.png", new ImageView(context), listener);
        RecordedRequest first = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/a.png", first.getPath());
        // Results are posted through the main looper, so the test advances it up to 200 times by
        // 250 ms, with a short real sleep each round for the background fetch to finish.
        for (int i = 0; i < 200 && listener.events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList("loaded " + base + "/a.png"), listener.events);
        // Not yet expired: loaded as usual; expired: the listener hears it and the image is fetched past the cache.
        CommonUtils.loadImageIfExpired(new ImageView(context), base + "/b.png", System.currentTimeMillis() + 60000, listener);
        assertEquals("/b.png", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        // An expiration time of 1 ms after the epoch is long past, so this call takes the expired
        // path.
        CommonUtils.loadImageIfExpired(new ImageView(context), base + "/c.png", 1, listener);
        assertTrue(listener.events.contains("expired"));
        RecordedRequest expired = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/c.png", expired.getPath());
        // The header value is also the assertion message, so a failure shows what was actually
        // sent.
        assertTrue(expired.getHeader("Cache-Control"), expired.getHeader("Cache-Control").contains("no-cache"));
        // A remote asset comes from the folder of the screen's density (160 dpi here).
        assertEquals("mdpi", CommonUtils.getDensityBucket(context));
        // All three earlier responses have been used up, so the asset request needs one more.
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        CommonUtils.loadAssetImage(context, new ImageView(context), "star.png", base);
        assertEquals("/assets/rafiki/mdpi/star.png", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        server.shutdown();
    }

    @Test
    public void themeValuesAreResolvedOrTheMissingOneIsNamed() {
        // AppTheme gives calendar_color a value that resolves to calendar_header_light, so the
        // required lookup returns that color int.
        Context themed = new ContextThemeWrapper(context, R.style.AppTheme);
        assertEquals(themed.getColor(R.color.calendar_header_light),
                CommonUtils.getRequiredThemeAttrData(themed, R.attr.calendar_color, "Calendar"));
        Context plain = new ContextThemeWrapper(context, android.R.style.Theme);
        // The platform theme has no calendar_color. The lookup then returns null, while the
        // required form throws with a message naming the caller ("Calendar") and the fully
        // qualified attribute.
        assertNull(CommonUtils.resolveThemeValue(plain, R.attr.calendar_color));
        try {
            CommonUtils.getRequiredThemeAttrData(plain, R.attr.calendar_color, "Calendar");
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Calendar requires a value for the " + context.getPackageName() + ":attr/calendar_color"));
        }
    }

    @Test
    public void viewAnimatorsAndMaterialShapes() {
        View view = new View(context);
        // The arguments are pivot x, pivot y, from, to and duration; the pivots are set on the
        // view itself, as the asserts on getPivotX and getPivotY show.
        ObjectAnimator scaleX = (ObjectAnimator) CommonUtils.createScaleXAnimator(view, 4, 6, 0f, 1f, 250);
        assertEquals("scaleX", scaleX.getPropertyName());
        assertEquals(250, scaleX.getDuration());
        assertEquals(4f, view.getPivotX(), 0f);
        assertEquals(6f, view.getPivotY(), 0f);
        assertEquals("scaleY", ((ObjectAnimator) CommonUtils.createScaleYAnimator(view, 1, 2, 0f, 1f, 100)).getPropertyName());
        // A MaterialShapeDrawable background is needed for the elevation helpers to have something
        // to act on; it needs a MaterialComponents theme to be created.
        MaterialShapeDrawable shape = MaterialShapeDrawable.createWithElevationOverlay(
                new ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents), 0f);
        FrameLayout parent = new FrameLayout(context);
        parent.setElevation(5f);
        parent.addView(view);
        view.setBackground(shape);
        // The elevation is written into the background drawable, so the shape reports 3.
        CommonUtils.setShadowElevation(view, 3f);
        assertEquals(3f, shape.getElevation(), 0f);
        // The parent's elevation of 5 ends up on the shape as its parent absolute elevation, which
        // requires the view to be added to the parent first.
        CommonUtils.updateMaterialShapeOnView(view);
        assertEquals(5f, shape.getParentAbsoluteElevation(), 0f);
        // Corner family 1 gives a cut corner; 0 and any other value, such as 7, give a rounded
        // one.
        assertTrue(CommonUtils.createCornerTreatment(1) instanceof CutCornerTreatment);
        assertTrue(CommonUtils.createCornerTreatment(0) instanceof RoundedCornerTreatment);
        assertTrue(CommonUtils.createCornerTreatment(7) instanceof RoundedCornerTreatment);
    }

    private static class Holder {
        private String secret = "old";
    }

    @Test
    public void privateFieldsKotlinRuntimeHelpersAndHashing() throws Exception {
        Holder holder = new Holder();
        // The declaring class is passed explicitly, and the private field is reached by name for
        // both writing and reading.
        CommonUtils.setField(Holder.class, holder, "secret", "new");
        assertEquals("new", CommonUtils.getField(Holder.class, holder, "secret"));
        try {
            // The message follows the JVM's "<class> cannot be cast to <target>" form, and the top
            // stack frame is not in CommonUtils, so the trace starts at the caller.
            CommonUtils.throwClassCastException(1, "kotlin.jvm.functions.Function2");
            fail();
        } catch (ClassCastException e) {
            assertEquals("java.lang.Integer cannot be cast to kotlin.jvm.functions.Function2", e.getMessage());
            assertFalse(e.getStackTrace()[0].getClassName().equals(CommonUtils.class.getName()));
        }
        Function2<Object, Object, Object> two = (a, b) -> a;
        // null and a real Function2 come back unchanged; anything else, including a one-argument
        // function or a String, throws ClassCastException.
        assertSame(two, CommonUtils.checkFunction2(two));
        assertNull(CommonUtils.checkFunction2(null));
        Function1<Object, Object> one = a -> a;
        for (Object notTwo : new Object[]{one, "text"}) {
            try {
                CommonUtils.checkFunction2(notTwo);
                fail();
            } catch (ClassCastException expected) {
            }
        }
        // The third argument turns case folding on or off, so 'a' and 'A' match only when it is
        // true.
        assertTrue(CommonUtils.charsEqualIgnoreCase('a', 'A', true));
        assertFalse(CommonUtils.charsEqualIgnoreCase('a', 'A', false));
        Set set = CommonUtils.singletonSet("x");
        assertEquals(Collections.singleton("x"), set);
        // A plain value passes through without throwing; a failure built by createFailure rethrows
        // the very same exception instance, even a checked IOException.
        CommonUtils.throwOnFailure("value");
        Exception cause = new java.io.IOException("down");
        try {
            CommonUtils.throwOnFailure(CommonUtils.createFailure(cause));
            fail();
        } catch (Exception e) {
            assertSame(cause, e);
        }
        // Fixed expected outputs: 0 maps to 0, and other inputs must keep giving exactly these
        // values.
        assertEquals(0, CommonUtils.mixHash(0));
        assertEquals(-1017931171, CommonUtils.mixHash(1));
        assertEquals(1783854075, CommonUtils.mixHash(42));
    }

    @Test
    public void stringsByNameAndDeviceChecks() {
        assertEquals(context.getPackageName(), CommonUtils.resolvePackageName(context));
        assertEquals("The app has a problem with a system service.",
                CommonUtils.getStringResourceByName("common_google_play_services_unknown_issue", context.getResources(), context.getPackageName()));
        assertNull(CommonUtils.getStringResourceByName("no_such_text", context.getResources(), context.getPackageName()));
        // True on the SDK level this run is set to.
        assertTrue(CommonUtils.isAtLeastMarshmallow());
        ShadowBuild.setManufacturer("LGE");
        // "LGE" counts as a legacy manufacturer and "Google" does not.
        assertTrue(CommonUtils.isLegacyManufacturer());
        ShadowBuild.setManufacturer("Google");
        assertFalse(CommonUtils.isLegacyManufacturer());
        // The result follows the java.vendor system property, so the expected value is worked out
        // from the same property on the test JVM.
        assertEquals("The Android Project".equals(System.getProperty("java.vendor")), CommonUtils.isAndroidOpenSource());
    }

    @Test
    public void namedExecutorRunsTasksInTurnOnItsThread() throws Exception {
        // Threads are named with the prefix plus a counter; both tasks run in submission order on
        // the single thread "reports-1".
        ExecutorService executor = CommonUtils.createNamedExecutor("reports-");
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(2);
        executor.execute(() -> { ran.add("1 " + Thread.currentThread().getName()); done.countDown(); });
        executor.execute(() -> { ran.add("2 " + Thread.currentThread().getName()); done.countDown(); });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("1 reports-1", "2 reports-1"), ran);
        executor.shutdown();
        // After shutdown, execute neither throws nor runs the task, so the list stays at 2.
        executor.execute(() -> ran.add("late"));
        assertEquals(2, ran.size());
    }

    @Test
    public void keyEventsGoStraightToTheDispatcherOnThisSdk() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
        List<KeyEvent> dispatched = new ArrayList<>();
        // With no dispatcher the result is false. With one, on this SDK the event goes straight to
        // it and its return value (true from List.add) is passed back.
        assertFalse(CommonUtils.dispatchKeyEventCompat(null, null, null, event));
        assertTrue(CommonUtils.dispatchKeyEventCompat(e -> dispatched.add(e), null, null, event));
        assertEquals(Arrays.asList(event), dispatched);
        // A plain view with no listeners leaves the event unhandled.
        assertFalse(CommonUtils.dispatchUnhandledKeyEvent(new View(context), event));
    }

    /**
     * Builds a PrimitiveEntry with the given status and id and a Key whose spec is null; the
     * keyset summary reads only the status and the id.
     */
    private static PrimitiveEntry entry(KeyStatus status, int id) {
        return new PrimitiveEntry(status, id, new Key() {
            @Override public common.Spec getSpec() { return null; }
        });
    }

    @Test
    public void keysetInfoListsEachKeyWithItsStatusAndThePrimary() {
        ConcurrentHashMap<String, List<PrimitiveEntry>> keys = new ConcurrentHashMap<>();
        PrimitiveEntry primary = entry(KeyStatus.ENABLED, 7);
        keys.put("a", Arrays.asList(primary, entry(KeyStatus.DESTROYED, 9)));
        Annotations annotations = new Annotations(Collections.singletonMap("owner", "chat"));
        // The annotations object is kept by reference, the primary entry gives id 7, and the
        // entries come out in list order.
        KeysetInfo info = CommonUtils.buildKeysetInfo(new t_2(keys, primary, annotations, Object.class));
        assertSame(annotations, info.annotations);
        assertEquals(Integer.valueOf(7), info.primaryKeyId);
        assertEquals(KeyStatus.ENABLED, info.entries.get(0).status);
        assertEquals(KeyStatus.DESTROYED, info.entries.get(1).status);
        keys.put("b", Arrays.asList(entry(KeyStatus.UNKNOWN_STATUS, 3)));
        try {
            // A single entry with UNKNOWN_STATUS anywhere in the map makes the whole build throw.
            CommonUtils.buildKeysetInfo(new t_2(keys, primary, annotations, Object.class));
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Unknown key status", e.getMessage());
        }
    }

    @Test
    public void unhandledErrorsReachTheThreadOnlyWithoutAnErrorHandler() {
        RuntimeException error = new RuntimeException("boom");
        List<Throwable> uncaught = new ArrayList<>();
        // The thread's uncaught handler is replaced by a recorder. With the default errorHandler,
        // handleError consumes the error; with errorHandler set to null, the error reaches the
        // thread's handler.
        Thread.UncaughtExceptionHandler previous = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        CommonUtils.handleError(error);
        assertTrue(uncaught.isEmpty());
        hooks.SwitchAction handler = CommonUtils.errorHandler;
        CommonUtils.errorHandler = null;
        CommonUtils.handleError(error);
        // Both handlers are put back before the assertion, so a failure does not leave
        // errorHandler null for later tests.
        CommonUtils.errorHandler = handler;
        Thread.currentThread().setUncaughtExceptionHandler(previous);
        assertEquals(Arrays.asList(error), uncaught);
    }
}
