/*
 * Robolectric tests for TaggedHolder, where each constructor shape gives the object a different
 * role and each test drives one role through its public calls. The roles include a Tink keyset
 * reader, an MVP view-state command list, a Gson object-construction factory, a ViewPager insets
 * listener, a CardView delegate, an emoji EditText helper, a protobuf output builder, an
 * annotation collector, an installation store, a settings cache, task callbacks, an upload
 * callback and an analytics router. Tests share only the Robolectric application, plus static
 * singletons that the settings test clears before and after use. Failures are checked through the
 * local expect helper, which accepts any subclass of the named throwable.
 */
package app.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;
import androidx.viewpager.widget.ViewPager;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;
import com.evtario.sportpesa.casino.tz.R;
import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.crypto.tink.Aead;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.KeyTemplates;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.integration.android.SharedPrefKeysetWriter;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.google.gson.InstanceCreator;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.CharConversionException;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.util.*;
import java.util.concurrent.*;

import crashreports.AnalyticsEventReceiver;
import crashreports.ReportController;
import installations.AppInstance;
import installations.PersistedInstallationEntry.RegistrationStatus;
import installations.PersistedInstallationEntry;
import measurement.Uploader;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderTest {
    /**
     * Robolectric's application, used as the context for preferences, content resolver, broadcasts
     * and views in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Wraps the application in the AppCompat theme so views built from this context can resolve
     * theme attributes the bare application does not define.
     */
    private final Context themed = new ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat);

    @Test
    public void keysetWrittenToPrefsIsReadBackAndEncrypts() throws Exception {
        // Tink needs the AEAD key managers registered before AES-GCM keysets can be generated or
        // turned into Aead primitives.
        AeadConfig.register();
        // The master AEAD only wraps the data keyset, which is written encrypted and has to be
        // unwrapped with this same key on read.
        Aead master = KeysetHandle.generateNew(KeyTemplates.get("AES128_GCM")).getPrimitive(Aead.class);
        KeysetHandle data = KeysetHandle.generateNew(KeyTemplates.get("AES256_GCM"));
        // Stores the encrypted keyset under the name chat_keyset in the preferences file
        // encrypted_file; readKeyset later finds it only through that name.
        data.write(new SharedPrefKeysetWriter(app, "chat_keyset", "encrypted_file"), master);
        // The ciphertext is made by Tink's own handle, so decrypting it below proves the read-back
        // keyset holds the same key material; the empty associated data must match on both sides.
        byte[] sealed = data.getPrimitive(Aead.class).encrypt("hello".getBytes(), new byte[0]);

        // The TaggedHolder built from a context and a name acts as the reader handed to
        // readKeyset.
        TaggedHolder handle = TaggedHolder.readKeyset(new TaggedHolder(app, "chat_keyset"), master);
        Aead aead = (Aead) handle.getPrimitive(Aead.class);
        assertEquals("hello", new String(aead.decrypt(sealed, new byte[0])));
        // toString exposes key metadata, so the key type name appears in it.
        assertTrue(handle.toString().contains("AesGcmKey"));

        // the keyset's rules: a wrong master key, a missing or non-hex value, no primary, no wrapper
        Aead other = KeysetHandle.generateNew(KeyTemplates.get("AES128_GCM")).getPrimitive(Aead.class);
        // A different master key cannot unwrap the stored keyset, so reading fails with a security
        // exception instead of returning a handle.
        expect(GeneralSecurityException.class, () -> TaggedHolder.readKeyset(new TaggedHolder(app, "chat_keyset"), other));
        // A name with no stored entry is reported as FileNotFoundException, not as a null or empty
        // keyset.
        expect(FileNotFoundException.class, () -> TaggedHolder.readKeyset(new TaggedHolder(app, "none"), master));
        // The value sits in the same preferences file, so the failure below comes from its content
        // and not from a missing entry.
        app.getSharedPreferences("encrypted_file", 0).edit().putString("bad", "zz").commit();
        expect(CharConversionException.class, () -> TaggedHolder.readKeyset(new TaggedHolder(app, "bad"), master));
        // An empty keyset is rejected when the handle is built.
        expect(GeneralSecurityException.class, () -> TaggedHolder.fromKeysetHandle(Keyset.getDefaultInstance()));
        // Copies the real keyset but points the primary id at 42, which the test takes to match
        // none of its keys.
        Keyset noPrimary = CleartextKeysetHandle.getKeyset(data).toBuilder().setPrimaryKeyId(42).build();
        // Construction still succeeds here; the missing primary is only caught when a primitive is
        // requested.
        expect(GeneralSecurityException.class, () -> TaggedHolder.fromKeysetHandle(noPrimary).getPrimitive(Aead.class));
        // No primitive wrapper exists for String, so asking for one fails even with a valid
        // keyset.
        expect(GeneralSecurityException.class, () -> handle.getPrimitive(String.class));
    }

    /**
     * Minimal command whose apply does nothing, so the test sees only how the view state stores
     * commands by strategy and tag.
     */
    static class Command extends ViewCommand<MvpView> {
        Command(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(MvpView view) {
        }
    }

    @Test
    public void viewStateKeepsCommandsByTheirStrategy() {
        // Kind 6 with a null second argument builds the view state; primary is its live command
        // list, so the assertions below see every change.
        TaggedHolder state = new TaggedHolder(6, (androidx.appcompat.app.r_2) null);
        List commands = (List) state.primary;
        Command first = new Command("show", AddToEndSingleStrategy.class);
        Command second = new Command("show", AddToEndSingleStrategy.class);
        // Under AddToEndSingleStrategy, loading second removes the earlier command of the same
        // kind: [first] becomes [second].
        state.loadState(first);
        state.loadState(second);
        assertEquals(Collections.singletonList(second), commands);
        // the strategy lookup finds the one it stored
        assertSame(state.getStrategy(first), state.getStrategy(second));

        // A one-execution command is added when loaded and removed again by saveState, which runs
        // after it has been applied.
        Command once = new Command("toast", OneExecutionStateStrategy.class);
        state.loadState(once);
        assertTrue(commands.contains(once));
        state.saveState(once);
        assertFalse(commands.contains(once));
        // StateStrategy is an interface and cannot be instantiated as a strategy, so the lookup
        // fails with IllegalArgumentException.
        expect(IllegalArgumentException.class, () -> state.getStrategy(new Command("x", StateStrategy.class)));
    }

    /**
     * Has no no-argument constructor, so without a registered creator an instance must be made
     * without running any constructor, which leaves name null.
     */
    static class Named {
        final String name;

        Named(String name) {
            this.name = name;
        }
    }

    /**
     * Its constructor always throws, letting the test check that the failure reaches the caller
     * wrapped, with the original message kept in the cause.
     */
    static class Failing {
        Failing() {
            throw new IllegalStateException("no");
        }
    }

    /**
     * A one-constant enum that gives the EnumSet case an element type.
     */
    enum Mode { A }

    @Test
    public void adapterMakesObjectsOfEachKind() {
        Map<Type, InstanceCreator<?>> creators = new HashMap<>();
        // A registered InstanceCreator takes priority over every built-in way of making the type.
        creators.put(Named.class, type -> new Named("made"));
        assertEquals("made", ((Named) new TaggedHolder(creators).createAdapter(TypeToken.get(Named.class)).construct()).name);
        // toString lists the registered creator types, so Named appears in it.
        assertTrue(new TaggedHolder(creators).toString().contains("Named"));

        // An empty creator map forces the built-in fallbacks checked below.
        TaggedHolder none = new TaggedHolder(new HashMap());
        assertNull(((Named) none.createAdapter(TypeToken.get(Named.class)).construct()).name);
        // StringBuilder has a public no-argument constructor, so that constructor is used.
        assertEquals(StringBuilder.class, none.createAdapter(TypeToken.get(StringBuilder.class)).construct().getClass());
        try {
            none.createAdapter(TypeToken.get(Failing.class)).construct();
            fail();
        } catch (RuntimeException e) {
            assertEquals("no", e.getCause().getMessage());
        }
        // Each row pairs a declared collection type with the concrete class expected for it; Map
        // with String keys gets LinkedTreeMap while Map with Integer keys gets LinkedHashMap.
        Object[][] defaults = {
                {new TypeToken<SortedSet<String>>() {}, TreeSet.class},
                {new TypeToken<Set<String>>() {}, LinkedHashSet.class},
                {new TypeToken<Queue<String>>() {}, ArrayDeque.class},
                {new TypeToken<List<String>>() {}, ArrayList.class},
                {new TypeToken<ConcurrentNavigableMap<String, String>>() {}, ConcurrentSkipListMap.class},
                {new TypeToken<ConcurrentMap<String, String>>() {}, ConcurrentHashMap.class},
                {new TypeToken<SortedMap<String, String>>() {}, TreeMap.class},
                {new TypeToken<Map<Integer, String>>() {}, LinkedHashMap.class},
                {new TypeToken<Map<String, String>>() {}, LinkedTreeMap.class}};
        for (Object[] row : defaults) {
            assertEquals(row[1], none.createAdapter((TypeToken) row[0]).construct().getClass());
        }
        // An EnumSet is created empty and bound to the Mode element type read from the type token.
        assertTrue(((EnumSet) none.createAdapter(new TypeToken<EnumSet<Mode>>() {}).construct()).isEmpty());
    }

    @Test
    public void viewPagerInsetsTakeTheSmallestPerSide() {
        ViewPager pager = new ViewPager(app);
        View plain = new View(app), inset = new View(app);
        // Only this child changes the insets it receives; the plain child keeps what it is given.
        ViewCompat.setOnApplyWindowInsetsListener(inset, (v, in) ->
                new WindowInsetsCompat.Builder(in).setSystemWindowInsets(Insets.of(0, 5, 30, 40)).build());
        pager.addView(plain);
        pager.addView(inset);
        WindowInsetsCompat given = new WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(24, 10, 20, 40)).build();
        // Per side the smallest result wins: left min(24,0)=0, top min(10,5)=5, right
        // min(20,30)=20, bottom min(40,40)=40.
        WindowInsetsCompat out = new TaggedHolder(pager).onApplyWindowInsets(pager, given);
        assertEquals(Insets.of(0, 5, 20, 40), out.getSystemWindowInsets());
    }

    @Test
    public void cardKeepsItsContentPadding() {
        CardView card = new CardView(themed);
        TaggedHolder delegate = new TaggedHolder(card);
        // Arguments are left, top, right, bottom, so the third value, 3, becomes the card's right
        // content padding.
        delegate.setCardPadding(1, 2, 3, 4);
        assertEquals(3, card.getContentPaddingRight());
        // The delegate reads the flag from its card instead of keeping its own copy.
        assertEquals(card.getPreventCornerOverlap(), delegate.isPreventingCornerOverlap());
    }

    @Test
    public void emojiHelperWrapsTextListenersOnly() {
        // the app's start would set up the emoji data; here it never loads
        EmojiCompat.init(new EmojiCompat.Config(callback -> { }) { });
        EditText text = new EditText(themed);
        TaggedHolder emoji = new TaggedHolder(text);
        // secondary holds the helper the TaggedHolder made for the EditText, so the test can
        // observe its enabled flag directly.
        EmojiEditTextHelper helper = (EmojiEditTextHelper) emoji.secondary;
        // An explicit false attribute turns emoji processing off.
        emoji.loadEmojiAttributes(Robolectric.buildAttributeSet().addAttribute(R.attr.emojiCompatEnabled, "false").build(), 0);
        assertFalse(helper.isEnabled());
        // With no attributes, the helper falls back to enabled.
        emoji.loadEmojiAttributes(null, 0);
        assertTrue(helper.isEnabled());
        KeyListener digits = DigitsKeyListener.getInstance("123");
        // A digits-only listener is returned as is, without a wrapper.
        assertSame(digits, emoji.getKeyListener(digits));
        KeyListener words = TextKeyListener.getInstance();
        // A general text listener is replaced by a wrapping listener, so a different object comes
        // back.
        assertNotSame(words, emoji.getKeyListener(words));
        // A null input connection stays null; nothing is wrapped.
        assertNull(emoji.wrapInputConnection(null, new EditorInfo()));
    }

    @Test
    public void codedOutputBuildsOnlyWhenFull() throws Exception {
        // Size 3 gives a CodedOutputStream over a three-byte buffer in primary; build succeeds
        // only once every byte has been written.
        TaggedHolder full = new TaggedHolder(3);
        ((CodedOutputStream) full.primary).writeRawBytes(new byte[]{1, 2, 3});
        assertEquals(ByteString.copyFrom(new byte[]{1, 2, 3}), full.build());
        TaggedHolder partial = new TaggedHolder(3);
        ((CodedOutputStream) partial.primary).writeRawByte((byte) 1);
        // One of three bytes written leaves two unused, so build throws IllegalStateException
        // instead of returning a short string.
        expect(IllegalStateException.class, partial::build);
    }

    /**
     * The two fields differ only in since, so the same annotation type reaches the builder twice.
     */
    @Deprecated(since = "1")
    int first;
    @Deprecated(since = "2")
    int second;

    @Test
    public void fieldDescriptorKeepsTheLastAnnotationOfAType() throws Exception {
        TaggedHolder builder = new TaggedHolder("amount");
        // The second Deprecated replaces the first under the key Deprecated.class, leaving one
        // entry whose since is "2".
        Map built = builder.addAnnotation(getClass().getDeclaredField("first").getAnnotation(Deprecated.class))
                .addAnnotation(getClass().getDeclaredField("second").getAnnotation(Deprecated.class)).buildMap().properties;
        assertEquals("2", ((Deprecated) built.get(Deprecated.class)).since());
        // Adding a Test annotation after buildMap leaves the built map at one entry.
        builder.addAnnotation(getClass().getDeclaredMethod("fieldDescriptorKeepsTheLastAnnotationOfAType").getAnnotation(Test.class));
        assertEquals(1, built.size());
    }

    @Test
    public void installationIsStoredAndReadBack() {
        // The store is keyed to the application and the name app1.
        TaggedHolder store = new TaggedHolder(new AppInstance(app, "app1"));
        // Before anything is persisted, a read returns an entry in ATTEMPT_MIGRATION status
        // instead of null.
        assertEquals(RegistrationStatus.ATTEMPT_MIGRATION, store.readInstallation().registrationStatus);
        store.persistInstallation(PersistedInstallationEntry.builder().setInstallationId("fid-1")
                .setRegistrationStatus(RegistrationStatus.REGISTERED).setAuthToken("tok").setExpiresInSecs(3600).build());
        PersistedInstallationEntry read = store.readInstallation();
        assertEquals("fid-1", read.installationId);
        assertEquals(RegistrationStatus.REGISTERED, read.registrationStatus);
        assertEquals(3600, read.expiresInSecs);
        // The refresh token was never set, so it reads back as null after the round trip.
        assertNull(read.refreshToken);
    }

    /**
     * Content provider that answers each query from the static rows map by the first selection
     * argument and counts queries, so the test can tell a cached read from a provider call.
     */
    public static class SettingsProvider extends ContentProvider {
        static final Map<String, String> rows = new HashMap<>();
        static int queries;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            queries++;
            MatrixCursor cursor = new MatrixCursor(new String[]{"key", "value"});
            // A key with no row gives an empty cursor, which the caller has to treat as absent.
            if (rows.containsKey(args[0])) {
                cursor.addRow(new Object[]{args[0], rows.get(args[0])});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void settingsAreReadOnceUntilTheProviderChanges() {
        // Registers the provider under the authority the settings reader queries.
        Robolectric.setupContentProvider(SettingsProvider.class, "com.google.android.gsf.gservices");
        SettingsProvider.rows.put("chat_flag", "on");
        // Drops the cached singleton so the next getInstance starts over.
        TaggedHolder.clearInstance();
        o1_2.e = null;
        // Without the READ_GSERVICES permission the read returns null even though the row exists.
        assertNull(TaggedHolder.getInstance(app).readGservice("chat_flag"));
        TaggedHolder.clearInstance();
        shadowOf(app).grantPermissions("com.google.android.providers.gsf.permission.READ_GSERVICES");
        // A fresh instance is needed after granting the permission, since the earlier one was
        // cleared.
        TaggedHolder settings = TaggedHolder.getInstance(app);
        assertEquals("on", settings.readGservice("chat_flag"));
        assertEquals("on", settings.readGservice("chat_flag"));
        assertNull(settings.readGservice("missing"));
        assertNull(settings.readGservice("missing"));
        // Two queries for four reads: one for chat_flag and one for missing, so a hit and an
        // absent result are both cached.
        assertEquals(2, SettingsProvider.queries);
        SettingsProvider.rows.put("chat_flag", "off");
        // After the change notification the cache is dropped, and the next read reaches the
        // provider and sees "off".
        app.getContentResolver().notifyChange(o1_2.a, null);
        assertEquals("off", settings.readGservice("chat_flag"));
        // Clears the singleton again so later tests do not inherit this cache.
        TaggedHolder.clearInstance();
    }

    @Test
    public void taskCallbacks() throws Exception {
        // An answer that names the messenger sends the request again: the caller gets that request's task.
        TaggedHolder retry = new TaggedHolder(new Rpc(app), new Bundle(), 0);
        Bundle reply = new Bundle();
        reply.putString("google.messenger", "m");
        Task answered = Tasks.forResult(reply);
        assertNotSame(answered, retry.then(answered));
        Task plain = Tasks.forResult(new Bundle());
        // A reply without the messenger key is handed back unchanged as the same task.
        assertSame(plain, retry.then(plain));
        Task failed = Tasks.forException(new Exception("no service"));
        // A failed task is also passed through unchanged, without a retry.
        assertSame(failed, retry.then(failed));

        Set pending = new HashSet();
        TaskCompletionSource source = new TaskCompletionSource();
        pending.add(source);
        // On completion the callback removes its source from the shared pending set.
        new TaggedHolder(source, pending, 0).onComplete(source.getTask());
        assertTrue(pending.isEmpty());

        // No settings: nothing is sent at crash time, and the task is done at once.
        assertTrue(new TaggedHolder((Executor) Runnable::run, new ReportController(), 20).then((Object) null).isSuccessful());
    }

    @Test
    public void uploadResultDeletesOrKeepsQueuedRows() {
        // In-memory database; the three inserts get row ids 1, 2 and 3.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("create table queue (data blob)");
        for (int i = 0; i < 3; i++) {
            db.execSQL("insert into queue (data) values (x'01')");
        }
        Uploader uploader = new Uploader(db);
        TaggedHolder callback = new TaggedHolder(null, uploader, 0);
        uploader.pendingRowIds = new ArrayList<>(Arrays.asList(1L, 2L));
        // A 200 result deletes pending rows 1 and 2, leaving one of three.
        callback.onUploadResult("app", 200, null, null, Collections.emptyMap());
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "queue"));

        uploader.pendingRowIds = new ArrayList<>(Arrays.asList(3L));
        // A 503 result keeps row 3 queued for a later upload.
        callback.onUploadResult("app", 503, null, null, Collections.emptyMap());
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "queue"));

        // A row that is not there undoes the whole delete.
        uploader.pendingRowIds = new ArrayList<>(Arrays.asList(3L, 99L));
        // The 204 deletes row 3 and then meets id 99, so the delete is rolled back and the count
        // stays 1.
        callback.onUploadResult("app", 204, null, new byte[0], Collections.emptyMap());
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "queue"));
    }

    @Test
    public void analyticsEventsGoToTheirReceiver() {
        List<String> crash = new ArrayList<>(), crumbs = new ArrayList<>();
        // The first receiver collects crash-related events, the second breadcrumbs.
        TaggedHolder receivers = new TaggedHolder((AnalyticsEventReceiver) (n, p) -> crash.add(n),
                (AnalyticsEventReceiver) (n, p) -> crumbs.add(n), 0);
        Bundle event = new Bundle(), params = new Bundle();
        event.putString("name", "_ae");
        // The "_o" parameter set to "clx" together with the name "_ae" sends the event to the
        // first receiver.
        params.putString("_o", "clx");
        event.putBundle("params", params);
        receivers.logAnalyticsEvent(1, event);
        Bundle view = new Bundle();
        view.putString("name", "screen_view");
        receivers.logAnalyticsEvent(1, view);
        // A bundle with no name reaches neither receiver.
        receivers.logAnalyticsEvent(1, new Bundle());
        assertEquals(Arrays.asList("_ae"), crash);
        assertEquals(Arrays.asList("screen_view"), crumbs);
    }

    /**
     * Like Runnable, but allowed to throw checked exceptions.
     */
    interface Call {
        void run() throws Exception;
    }

    /**
     * Runs the call and fails if nothing is thrown; since fail's AssertionError is caught below
     * too, it is rethrown wrapped unless AssertionError was the expected type.
     */
    private static void expect(Class<? extends Throwable> type, Call call) {
        try {
            call.run();
            fail("expected " + type.getSimpleName());
        } catch (Throwable e) {
            if (!type.isInstance(e)) {
                throw new AssertionError(e);
            }
        }
    }
}
