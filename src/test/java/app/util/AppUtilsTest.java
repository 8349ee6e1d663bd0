/*
 * Calls each job of AppUtils as its callers do and checks the results on the Robolectric
 * application. The jobs cover background work, curve fits, version checks, image uris and paths,
 * image loading, rotation, encoding, blurring and files, preferences, encryption, notification
 * analytics, reflection helpers, configuration keys and fonts. The image tests read real PNGs that
 * png() writes with ImageIO into the application's files folder. Several tests set fields on the
 * shared Infra instance, Preferences or ComponentRegistry before calling. The one that registers a
 * logger clears the registry afterwards.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.util.Base64;
import android.widget.TextView;

import androidx.constraintlayout.core.motion.utils.CurveFit;
import androidx.constraintlayout.core.motion.utils.LinearCurveFit;
import androidx.constraintlayout.core.motion.utils.MonotonicCurveFit;

import com.evdedex.messaging.wm.core.exceptions.UnsupportedTypeException;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileDescriptor;
import java.nio.file.Files;
import java.io.PrintWriter;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import analytics.EventLogger;
import analytics.EventLoggerImpl;
import buttons.ReplyButton;
import components.ComponentRegistry;
import crypto.EncryptionVersion;
import infra.Infra;
import quickreplies.QuickRepliesMessage;
import session.Session;

/** The jobs of the merged AppUtils, each called as its callers call it. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes a width by height RGB PNG under the files folder and returns it. A repeated name
     * overwrites the earlier file.
     */
    private File png(String name, int width, int height) throws Exception {
        File file = new File(context.getFilesDir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void runOnBackgroundRunsOffTheCallingThread() throws Exception {
        AtomicReference<Thread> ran = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // The runnable records its thread and counts down. The five-second wait fails the test if
        // the runnable never runs.
        AppUtils.runOnBackground(() -> { ran.set(Thread.currentThread()); done.countDown(); });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertFalse(ran.get() == Thread.currentThread());
    }

    @Test
    public void createCurvePicksTheFitByTypeAndPoints() {
        double[] time = {0, 1};
        double[][] values = {{0}, {10}};
        // Type 1 with two points gives a linear fit, so t = 0.5 between 0 and 10 gives 5.
        CurveFit linear = AppUtils.createCurve(1, time, values);
        assertTrue(linear instanceof LinearCurveFit);
        assertEquals(5.0, linear.getPos(0.5, 0), 1e-9);
        // Type 0 gives a monotonic fit.
        assertTrue(AppUtils.createCurve(0, time, values) instanceof MonotonicCurveFit);
        // Type 2, or a single time point whatever the type, holds the first sample.
        assertEquals(0.0, AppUtils.createCurve(2, time, values).getPos(0.7, 0), 1e-9);
        assertEquals(4.0, AppUtils.createCurve(1, new double[]{0}, new double[][]{{4}}).getPos(3, 0), 1e-9);
    }

    @Test
    public void appVersionAndSdkVersionCheck() {
        // The test application's version name is "1.0".
        assertEquals("1.0", AppUtils.getAppVersion(context));
        Infra.instance.sdkVersion = "1.10";
        // Parts compare as numbers, not as text. With SDK "1.10", "1.9" is lower and passes, while
        // "1.11" is higher and fails. A longer "1.10.0" counts as higher, an empty string passes,
        // and a non-numeric part throws NumberFormatException.
        assertTrue(AppUtils.isSdkVersionValid("1.9"));
        assertTrue(AppUtils.isSdkVersionValid("1.10"));
        assertFalse(AppUtils.isSdkVersionValid("1.11"));
        assertFalse(AppUtils.isSdkVersionValid("1.10.0"));
        assertTrue(AppUtils.isSdkVersionValid(""));
        try {
            AppUtils.isSdkVersionValid("1.x");
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void imagePathsFromEachKindOfUri() throws Exception {
        // One test only asks the file provider: it keeps the first test's files folder.
        Uri own = AppUtils.createImageUri(context, "conv1");
        // The authority is the library's provider prefix plus the package name. getImagePath maps
        // the uri back to a file under images/conv1/full whose name starts with "image", and that
        // file exists on disk.
        assertEquals("com.evdedex.infra.provider." + context.getPackageName(), own.getAuthority());
        String ownPath = AppUtils.getImagePath(context, own);
        assertTrue(ownPath.startsWith(new File(context.getFilesDir(), "images/conv1/full/image").getPath()));
        assertTrue(new File(ownPath).exists());

        // A file uri gives its path, and an unknown scheme gives null.
        assertEquals("/sdcard/a.jpg", AppUtils.getImagePath(context, Uri.parse("file:///sdcard/a.jpg")));
        assertNull(AppUtils.getImagePath(context, Uri.parse("ftp://host/a.jpg")));

        // Another app's provider: its DATA column, or the uri itself when that is empty.
        Robolectric.setupContentProvider(GalleryProvider.class, "gallery");
        // Another provider's uri is resolved by querying it for the path column.
        assertEquals("/photos/1.jpg", AppUtils.getImagePath(context, Uri.parse("content://gallery/1")));
        assertEquals("content://gallery/empty", AppUtils.getImagePath(context, Uri.parse("content://gallery/empty")));
    }

    @Test
    public void loadRotatedBitmapScalesDownAndRotatesByExifCode() throws Exception {
        MockWebServer server = new MockWebServer();
        // The server returns an 8 by 4 PNG, and Picasso gets a fresh singleton for this context.
        server.enqueue(new MockResponse().setBody(new Buffer().write(Files.readAllBytes(png("wide.png", 8, 4).toPath()))));
        server.start();
        Picasso.setSingletonInstance(new Picasso.Builder(context).build());
        Uri uri = Uri.parse(server.url("/wide.png").toString());
        AtomicReference<Object> result = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            try {
                result.set(AppUtils.loadRotatedBitmap(uri, 4, 6, true));
            } catch (Exception e) {
                result.set(e);
            }
        });
        worker.start();
        worker.join(10000);
        server.shutdown();
        Bitmap bitmap = (Bitmap) result.get();
        // With arguments 4 and 6, the result is consistent with scaling 8x4 down to 4x2 and then
        // turning it 90 degrees for EXIF code 6, which gives 2 wide by 4 high.
        assertEquals(2, bitmap.getWidth());
        assertEquals(4, bitmap.getHeight());
    }

    public static class GalleryProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // Answers one row in the requested columns: an empty string when the last path segment
            // is "empty", and otherwise a fixed path.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{uri.getLastPathSegment().equals("empty") ? "" : "/photos/1.jpg"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void absoluteUrlKeepsOnlyTheBaseHost() {
        // A relative path is joined to the base's scheme and host only, dropping /x/y. A leading
        // slash gives the same join, and an absolute URL comes back unchanged.
        assertEquals("https://cdn.example.com/a/b.png", AppUtils.buildAbsoluteUrl("https://cdn.example.com/x/y", "a/b.png"));
        assertEquals("https://cdn.example.com/a.png", AppUtils.buildAbsoluteUrl("https://cdn.example.com", "/a.png"));
        assertEquals("http://other/a.png", AppUtils.buildAbsoluteUrl("https://cdn.example.com/x", "http://other/a.png"));
    }

    @Test
    public void quickReplyDescriptionNamesCountAndFirstReply() {
        List<Object> replies = new ArrayList<>(Arrays.asList(new ReplyButton("", "yes"), new ReplyButton("No", "no")));
        // The first button's first argument is empty, and the description names "yes", its second
        // argument, after the count of 2.
        assertEquals("Quick replies. 2 replies to choose from. First reply: yes",
                AppUtils.buildQuickReplyDescription(context, new QuickRepliesMessage(replies)));
    }

    @Test
    public void exifCodesBecomeDegreesExceptOnSamsungUnlessKept() throws Exception {
        // EXIF codes 6, 3 and 8 map to 90, 180 and 270 degrees, and other codes map to 0.
        assertEquals(90, AppUtils.getExifRotation(6, false));
        assertEquals(180, AppUtils.getExifRotation(3, false));
        assertEquals(270, AppUtils.getExifRotation(8, false));
        assertEquals(0, AppUtils.getExifRotation(2, false));
        // On a samsung device the code is ignored and 0 is returned, unless the second argument is
        // true.
        ShadowBuild.setManufacturer("samsung");
        assertEquals(0, AppUtils.getExifRotation(6, false));
        assertEquals(90, AppUtils.getExifRotation(6, true));
        // No EXIF data, or no file at all, gives 0.
        assertEquals(0, AppUtils.getImageRotation(png("plain.png", 2, 2).getPath(), true));
        assertEquals(0, AppUtils.getImageRotation("/no/such/file.jpg", true));
    }

    @Test
    public void decodeBitmapKeepsTheSize() throws Exception {
        Bitmap bitmap = AppUtils.decodeBitmap(png("b.png", 3, 5).getPath());
        assertEquals(3, bitmap.getWidth());
        assertEquals(5, bitmap.getHeight());
    }

    @Test
    public void bitmapsEncodeByFormatAndToBase64() {
        Bitmap bitmap = Bitmap.createBitmap(3, 5, Bitmap.Config.ARGB_8888);
        // The first byte shows the format: 0x89 starts a PNG and 0xFF starts a JPEG, which is what
        // the "png.jpeg" format string yields.
        assertEquals((byte) 0x89, AppUtils.bitmapToByteArray(bitmap, 10, "PNG")[0]);
        assertEquals((byte) 0xFF, AppUtils.bitmapToByteArray(bitmap, 90, "png.jpeg")[0]);
        // The encoding uses Base64 default flags, which end the output with a newline.
        assertEquals("AQID\n", AppUtils.bytesToBase64(new byte[]{1, 2, 3}));
        // bitmapToBase64 encodes the bitmap as a PNG.
        assertEquals((byte) 0x89, Base64.decode(AppUtils.bitmapToBase64(bitmap), Base64.DEFAULT)[0]);
    }

    @Test
    public void stackBlurSpreadsColourAndKeepsAlpha() {
        // A three-pixel row of half-transparent black, white and black.
        Bitmap bitmap = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, 0x80000000);
        bitmap.setPixel(1, 0, 0x80FFFFFF);
        bitmap.setPixel(2, 0, 0x80000000);
        // With radius 1, the white pixel spreads into its neighbours. Red lands strictly between 0
        // and 255 in the middle and above 0 at the edge, while alpha stays 0x80. The source bitmap
        // is left untouched, so the blur writes into a new bitmap.
        Bitmap blurred = AppUtils.stackBlur(1, bitmap);
        int middle = blurred.getPixel(1, 0);
        assertTrue(Color.red(middle) > 0 && Color.red(middle) < 255);
        assertTrue(Color.red(blurred.getPixel(0, 0)) > 0);
        assertEquals(0x80, Color.alpha(middle));
        assertEquals(0x80FFFFFF, bitmap.getPixel(1, 0));
    }

    @Test
    public void imageFilesAreSavedUnderTheirTypeFolderAndDeleted() {
        // Type 1 saves under preview with ".jpg" when no extension is given. Type 2 saves under
        // full with the given extension, and the file holds exactly the bytes passed.
        String preview = AppUtils.saveImageFile(context, new byte[]{7}, "c1", 1, null);
        assertTrue(preview.contains("/images/c1/preview/") && preview.endsWith(".jpg"));
        String full = AppUtils.saveImageFile(context, new byte[]{7, 8}, "c1", 2, "png");
        assertTrue(full.contains("/images/c1/full/") && full.endsWith(".png"));
        assertEquals(2, new File(full).length());
        try {
            // The test expects type 0 to throw NullPointerException.
            AppUtils.saveImageFile(context, new byte[]{7}, "c1", 0, null);
            fail();
        } catch (NullPointerException expected) {
        }
        // A file where its folder should be: the folder can't be made, and the folder as target
        // can't be written.
        File images = new File(context.getFilesDir(), "images");
        assertNull(AppUtils.getPrivateFile(context, "/images/c1/preview/" + new File(preview).getName() + "/sub", "x"));
        assertNull(AppUtils.writeBytesToFile(new byte[]{1}, images));
        // A full disk: the file opens, but the bytes can't be written.
        assertNull(AppUtils.writeBytesToFile(new byte[]{1}, new File("/dev/full")));
        // Removes the images folder and everything under it.
        AppUtils.deleteRecursive(images);
        assertFalse(images.exists());
    }

    @Test
    public void parseFloatAndDpToPx() {
        // Null or unparsable text gives 0, a Number gives its float value, and numeric text is
        // parsed.
        assertEquals(0f, AppUtils.parseFloat(null), 0f);
        assertEquals(0f, AppUtils.parseFloat("abc"), 0f);
        assertEquals(3f, AppUtils.parseFloat(3), 0f);
        assertEquals(2.5f, AppUtils.parseFloat("2.5"), 0f);
        float density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        // dp times the system density, rounded: with density 2, 10 dp is 20 px.
        assertEquals(Math.round(10 * density), AppUtils.dpToPx(10));
    }

    @Test
    public void contentValuesGoIntoPreferencesByType() {
        SharedPreferences prefs = context.getSharedPreferences("utils_test", 0);
        // "gone" exists beforehand, so the putNull below has to remove it.
        prefs.edit().putString("gone", "x").apply();
        ContentValues values = new ContentValues();
        values.put("b", true);
        values.put("i", 4);
        values.put("l", 5L);
        values.put("f", 1.5f);
        values.put("s", "text");
        values.putNull("gone");
        // Each value is put with the editor method for its type, and the same editor is returned
        // so apply can follow.
        AppUtils.putContentValues(prefs.edit(), values).apply();
        assertTrue(prefs.getBoolean("b", false));
        assertEquals(4, prefs.getInt("i", 0));
        assertEquals(5L, prefs.getLong("l", 0));
        assertEquals(1.5f, prefs.getFloat("f", 0), 0f);
        assertEquals("text", prefs.getString("s", null));
        assertFalse(prefs.contains("gone"));
        ContentValues bad = new ContentValues();
        // A Double has no matching editor method, so it is refused with
        // UnsupportedOperationException.
        bad.put("d", 2.0d);
        try {
            AppUtils.putContentValues(prefs.edit(), bad);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void encryptValuesStampsTheVersionAndEncryptsOnlyPresentTexts() {
        Infra.instance.appContext = context;
        // No platform key store here: the service takes its legacy key.
        prefs.Preferences.getInstance().putString("dbEncryptionKey", "appLevelPreferences", "old");
        Infra.instance.storageHelper = null;
        ContentValues values = new ContentValues();
        values.put("text", "hello");
        // The same ContentValues comes back, stamped with the VERSION_1 ordinal under
        // "encryptVer". The text becomes two non-empty parts joined by "::", and a key that was
        // never present, "metadata", is not added.
        assertSame(values, AppUtils.encryptValues(values));
        assertEquals(EncryptionVersion.VERSION_1.ordinal(), (int) values.getAsInteger("encryptVer"));
        assertTrue(values.getAsString("text"), values.getAsString("text").matches("(?s).+::.+"));
        assertFalse(values.containsKey("metadata"));
    }

    @Test
    public void legacyEncryptionUsesTheKeyItStores() {
        Infra.instance.appContext = context;
        prefs.Preferences.getInstance().putString("dbEncryptionKey", "appLevelPreferences", "old");
        // The stored preference holds the legacy key's bytes in Base64 with default flags, so
        // decoding it gives exactly the encoded key.
        byte[] used = new app.crypto.DatabaseEncryptionService().legacyKey.getEncoded();
        String stored = prefs.Preferences.getInstance().getString("dbEncryptionKey", "appLevelPreferences", null);
        assertTrue(Arrays.equals(Base64.decode(stored, 0), used));
    }

    @Test
    public void notificationIntentsAndTheirAnalyticsEvent() {
        Intent intent = new Intent().putExtra("google.c.a.e", "1");
        // The "google.c.a.e" extra set to "1" marks a notification intent, and "0" does not. The
        // direct-boot receive action is refused even with the extra.
        assertTrue(AppUtils.isNotificationIntent(intent));
        assertFalse(AppUtils.isNotificationIntent(new Intent().putExtra("google.c.a.e", "0")));
        assertFalse(AppUtils.isNotificationIntent(new Intent("com.google.firebase.messaging.RECEIVE_DIRECT_BOOT").putExtras(intent)));

        EventLoggerImpl analytics = new EventLoggerImpl();
        AppUtils.logScionEvent("_nr", new Bundle()); // no logger registered: dropped
        // Registers the logger that logScionEvent looks up in the default registry.
        ComponentRegistry.getDefault().components.put(EventLogger.class, analytics);
        Bundle data = new Bundle();
        data.putString("google.c.a.c_id", "m1");
        data.putString("google.c.a.m_l", "");
        data.putString("from", "/topics/news");
        data.putString("google.c.a.ts", "notanumber");
        data.putString("google.c.a.udt", "1");
        data.putString("gcm.n.e", "1");
        // c_id becomes _nmid, from becomes _nt, udt "1" becomes _ndt 1, and gcm.n.e "1" becomes
        // _nmc "display". The empty label and the unparsable timestamp are left out. The event is
        // logged once with origin "fcm" at index 0 and the bundle at index 2.
        AppUtils.logScionEvent("_nr", data);
        // Cleared so that no later test logs into this logger.
        ComponentRegistry.getDefault().components.clear();
        assertEquals(1, analytics.logged.size());
        assertEquals("fcm", analytics.logged.get(0)[0]);
        Bundle sent = (Bundle) analytics.logged.get(0)[2];
        assertEquals("m1", sent.getString("_nmid"));
        assertEquals("/topics/news", sent.getString("_nt"));
        assertEquals(1, sent.getInt("_ndt"));
        assertEquals("display", sent.getString("_nmc"));
        assertFalse(sent.containsKey("label"));
        assertFalse(sent.containsKey("_nmt"));
    }

    static class Holder<T> {
    }

    /**
     * Fixes the type argument of List to Holder<String>, which resolveType then recovers from the
     * class's supertypes.
     */
    static class StringHolders extends ArrayList<Holder<String>> {
    }

    @Test
    public void genericTypeHelpers() throws Exception {
        Type listOfHolder = AppUtils.resolveType(StringHolders.class, StringHolders.class, List.class);
        assertEquals(List.class, ((ParameterizedType) listOfHolder).getRawType());
        Type element = ((ParameterizedType) listOfHolder).getActualTypeArguments()[0];
        assertEquals("app.util.AppUtilsTest$Holder<java.lang.String>", AppUtils.typeToString(element));
        // Wrapping an array class gives a GenericArrayType, and toRawClass turns it back into the
        // same class.
        Type wrapped = AppUtils.wrapType(String[][].class);
        assertTrue(wrapped instanceof GenericArrayType);
        assertEquals(String[][].class, AppUtils.toRawClass(wrapped));
        // Equality is by structure, so a wrapped type equals its original, and a parameterized
        // type never equals a plain class.
        assertTrue(AppUtils.typesEqual(AppUtils.wrapType(element), element));
        assertFalse(AppUtils.typesEqual(element, String.class));
        // A type variable's raw class is Object.
        assertEquals(Object.class, AppUtils.toRawClass(List.class.getTypeParameters()[0]));
        try {
            AppUtils.toRawClass(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // String does not implement List, so resolving List from it is refused.
            AppUtils.resolveType(String.class, String.class, List.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A primitive is refused. An interface and AppUtils itself are refused as not
            // instantiable, while String passes.
            AppUtils.checkNotPrimitive(int.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            AppUtils.checkInstantiable(List.class);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        try {
            AppUtils.checkInstantiable(AppUtils.class);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        AppUtils.checkInstantiable(String.class);
    }

    @Test
    public void configurationKeysDispatchAndUnsupportedType() {
        Infra.instance.appContext = context;
        assertTrue(AppUtils.readConfigurationKeys().contains("sendingMessageTimeoutInMinutes"));
        Session session = new Session();
        List<Session> applied = new ArrayList<>();
        // The session is handed to the consumer unchanged.
        AppUtils.dispatchAction(session, applied::add);
        assertSame(session, applied.get(0));
        try {
            // The exception's message names the value's class.
            AppUtils.throwUnsupportedType(2.5d);
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof UnsupportedTypeException);
            assertEquals("Type of class java.lang.Double is not supported", e.getMessage());
        }
    }

    @Test
    public void customFontsByFamilyOrAsset() {
        TextView view = new TextView(context);
        int[] styleable = {android.R.attr.fontFamily};
        // A fontFamily of "serif" replaces the default typeface.
        AppUtils.applyCustomFont(view, context,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.fontFamily, "serif").build(), styleable, 0);
        Typeface serif = view.getTypeface();
        assertFalse(serif == Typeface.DEFAULT);
        // An asset that is missing leaves the typeface as it was.
        AppUtils.applyFontFamily(view, context,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.fontFamily, "fonts/none.ttf").build(), styleable, 0);
        assertSame(serif, view.getTypeface());
    }

    /** The merged instance jobs: the nullable parcel converter, the font callback, the defaults. */
    @Test
    public void instanceJobsOfASubclass() {
        List<Object> calls = new ArrayList<>();
        AppUtils utils = new Callbacks(calls);
        Parcel parcel = Parcel.obtain();
        // null writes only NULL_MARKER, and a value writes NOT_NULL_MARKER followed by
        // writeObject. That is why the two markers are read back to back, and why fromParcel gives
        // null and then "abc".
        utils.toParcel(null, parcel);
        utils.toParcel("abc", parcel);
        parcel.setDataPosition(0);
        assertEquals(AppUtils.NULL_MARKER, parcel.readInt());
        assertEquals(AppUtils.NOT_NULL_MARKER, parcel.readInt());
        parcel.setDataPosition(0);
        assertNull(utils.fromParcel(parcel));
        assertEquals("abc", utils.fromParcel(parcel));
        parcel.recycle();

        // Both callbacks are posted to the main looper, so nothing is recorded until it idles, and
        // then they arrive in posting order.
        utils.postStatusCode(-3);
        utils.postTypeface(Typeface.MONOSPACE);
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(-3, Typeface.MONOSPACE), calls);
        // The defaults, as this subclass leaves them: enabled, no retry, no label.
        assertTrue(utils.isEnabled());
        assertFalse(utils.shouldRetry());
        assertNull(utils.getLabel());
    }

    /**
     * Records the two posted callbacks and converts parcel objects as strings. Every other
     * required method is an empty stub.
     */
    static class Callbacks extends AppUtils {
        final List<Object> calls;
        Callbacks(List<Object> calls) { this.calls = calls; }
        @Override public void onStatusCode(int statusCode) { calls.add(statusCode); }
        @Override public void onTypefaceLoaded(Typeface typeface) { calls.add(typeface); }
        @Override public void writeObject(Object object, Parcel parcel) { parcel.writeString((String) object); }
        @Override public Object readObject(Parcel parcel) { return parcel.readString(); }
        @Override public void dump(String p, FileDescriptor fd, PrintWriter w, String[] a) { }
        @Override public double getPosition(double time) { return 0; }
        @Override public void getPositions(double time, double[] positions) { }
        @Override public void getPositionsAsFloats(double time, float[] positions) { }
        @Override public double getSlope(double time) { return 0; }
        @Override public void getSlopes(double time, double[] slopes) { }
        @Override public double[] getTimePoints() { return null; }
        @Override public void onTypefaceLoadedFlag(Typeface typeface, boolean fromMemory) { }
        @Override public void setSource(media.MediaSource source) { }
        @Override public void onError(Throwable exception) { }
        @Override public void onStart() { }
        @Override public void onStop() { }
        @Override public Rect getClipRect() { return null; }
        @Override public Object createInstance(Class p0) { return null; }
    }
}
