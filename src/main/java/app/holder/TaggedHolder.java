/*
 * One final class stands in for many unrelated helpers. The int type set by each constructor picks
 * the variant, and the untyped primary and secondary slots hold what that variant needs. Each
 * method casts those slots as if the matching constructor had been used, so a method should only
 * be called on a holder built for it. Some variants chain together: readGservice wraps itself in a
 * type 11 holder to run lookup; createAdapter can return a type 25 holder that invokes a
 * constructor; readKeyset takes bytes from a type 17 holder and returns a type 16 keyset holder.
 * The static instance is the one shared settings reader.
 */
package app.holder;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;
import androidx.viewpager.widget.ViewPager;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;
import com.evtario.sportpesa.casino.tz.R;
import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.crypto.tink.Aead;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.PrimitiveSet;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.monitoring.MonitoringAnnotations;
import com.google.crypto.tink.proto.EncryptedKeyset;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.subtle.Hex;
import com.google.gson.Gson;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.CharConversionException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import crashreports.AnalyticsEventReceiver;
import crashreports.ReportController;
import crashreports.Settings;
import encoders.FieldDescriptor;
import installations.AppInstance;
import installations.PersistedInstallationEntry.RegistrationStatus;
import installations.PersistedInstallationEntry;
import measurement.UploadCallback;
import measurement.Uploader;

/**
 * Multi-purpose holder whose behaviour depends on {@code type}.
 */
public final class TaggedHolder implements OnApplyWindowInsetsListener, Continuation, OnCompleteListener, SettingsLookup, UploadCallback, SuccessContinuation, ObjectConstructor {

    /**
     * Shared holder handed out by getInstance and dropped by clearInstance. Both run under the
     * TaggedHolder.class monitor, because the synchronized block and the static synchronized
     * method lock the same class object.
     */
    public static TaggedHolder instance;
    public int type;

    /**
     * The meaning of these slots depends on type. For example, in type 6 primary is a List of
     * commands and secondary is a Map of strategies. In type 18, secondary is the raw buffer that
     * primary writes into. Slots that a constructor does not set stay null.
     */
    public Object primary, secondary;

    /**
     * Sets up the slots for a few tags. Type 6 gets an ArrayList and a HashMap, which loadState,
     * saveState and getStrategy use. Type 10 gets a concurrent map sized 16 with concurrency level
     * 10, plus a ReferenceQueue. Type 7 stores Boolean.FALSE and leaves secondary null. Type 22
     * fills only secondary and type 29 fills only primary. Any other tag, including the 0 used by
     * getInstance, leaves both slots null.
     */
    public TaggedHolder(int i, androidx.appcompat.app.r_2 placeholder) {
        this.type = i;
        if (i != 6) {
            if (i != 7) {
                if (i != 10) {
                    if (i != 22) {
                        if (i != 29) {
                            primary = null;
                            secondary = null;
                            return;
                        } else {
                            primary = new ConcurrentHashMap();
                            secondary = null;
                            return;
                        }
                    } else {
                        primary = null;
                        secondary = new ConcurrentHashMap();
                        return;
                    }
                } else {
                    primary = new ConcurrentHashMap(16, 0.75f, 10);
                    secondary = new ReferenceQueue();
                    return;
                }
            } else {
                primary = Boolean.FALSE;
            }
        } else {
            primary = new ArrayList();
            secondary = new HashMap();
        }
    }

    /**
     * Records only the tag, so both slots stay null until assigned directly.
     */
    public TaggedHolder(int i, androidx.appcompat.app.s_2 placeholder) {
        this.type = i;
    }

    /**
     * Type 0 settings reader. It keeps the context and registers its observer on the Uri o1_2.a
     * with descendant notification on. clearInstance later unregisters that observer through the
     * same context.
     */
    public TaggedHolder(Context context) {
        type = 0;
        this.primary = context;

        SettingsObserver contentObserver = new SettingsObserver();
        secondary = contentObserver;
        context
                .getContentResolver()
                .registerContentObserver(o1_2.a, true, contentObserver);
    }

    /**
     * Type 1 emoji helper for one EditText. getKeyListener, wrapInputConnection,
     * loadEmojiAttributes and setEmojiEnabled all go through the helper created here.
     */
    public TaggedHolder(EditText editText) {
        type = 1;
        this.primary = editText;
        secondary = new EmojiEditTextHelper(editText);
    }

    public TaggedHolder(int size, kotlin.jvm.internal.DefaultConstructorMarker replacement) {
        this(size);
    }

    /**
     * Type 18 writer of exactly size bytes. The CodedOutputStream writes straight into the array
     * kept in secondary, and build later copies that array once it is full.
     */
    public TaggedHolder(int size) {
        type = 18;
        byte[] buffer = new byte[size];
        secondary = buffer;
        primary = CodedOutputStream.newInstance(buffer);
    }

    public TaggedHolder(Object primary, Object secondary, int type) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The argument order is the reverse of the three-argument constructor: the first argument goes
     * to secondary and the second to primary. createAdapter relies on this to put the Constructor
     * in primary for construct.
     */
    public TaggedHolder(Object secondary, Object primary, int type, androidx.appcompat.app.r_2 placeholder) {
        this.type = type;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Type 28 built from a Uri. A missing query parameter leaves its slot null.
     */
    public TaggedHolder(Uri uri) {
        type = 28;
        primary = uri.getQueryParameter("temp_url_sig");
        secondary = uri.getQueryParameter("temp_url_expires");
    }

    public TaggedHolder(String str) {
        type = 23;
        secondary = null;
        primary = str;
    }

    /**
     * For kind 28, the opt reads let missing fields pass without an exception. Every other kind
     * requires both "type" and "result", and getString or getJSONObject throws JSONException when
     * either is absent.
     */
    public TaggedHolder(JSONObject json, int kind) throws JSONException {
        type = kind;
        if (kind != 28) {
            primary = json.getString("type");
            secondary = new o8.h_2(json.getJSONObject("result"));
        } else {
            primary = json.optString("temp_url_sig");
            secondary = json.optString("temp_url_expires");
        }
    }

    /**
     * Type 5 window-inset handler. The Rect is allocated once here and refilled on every
     * onApplyWindowInsets call.
     */
    public TaggedHolder(ViewPager viewPager) {
        this.type = 5;
        this.secondary = viewPager;
        primary = new Rect();
    }

    /**
     * Type 3 built from two parallel lists. Element i of list becomes an int and element i of
     * list2 becomes a float. list2 needs at least as many elements as list, and a null element
     * fails when it is unboxed.
     */
    public TaggedHolder(List list, List list2) {
        type = 3;
        int[] colors = new int[list.size()];
        primary = colors;
        secondary = new float[colors.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = (Integer) list.get(i);
            ((float[]) secondary)[i] = (Float) list2.get(i);
        }
    }

    /**
     * Same type 3 layout as the list constructor. Two ints are paired with stops 0 and 1.
     */
    public TaggedHolder(int first, int second) {
        type = 3;
        primary = new int[]{first, second};
        secondary = new float[]{0.0f, 1.0f};
    }

    /**
     * Three ints are paired with evenly spaced stops 0, 0.5 and 1.
     */
    public TaggedHolder(int first, int second, int third) {
        type = 3;
        primary = new int[]{first, second, third};
        secondary = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * Type 2 wrapper around a card. isPreventingCornerOverlap and setCardPadding both act on it.
     */
    public TaggedHolder(CardView cardView) {
        this.type = 2;
        this.secondary = cardView;
    }

    public TaggedHolder(Map map) {
        type = 26;
        primary = map;
    }

    /**
     * Type 24 installation store. The target file sits in the app's files directory and its name
     * carries the instance's persistence key. The instance is kept so that persistInstallation can
     * create its temp file in the same directory.
     */
    public TaggedHolder(AppInstance target) {
        this.type = 24;
        File filesDir = target.getApplicationContext().getFilesDir();
        secondary = target;
        primary = new File(filesDir, "PersistedInstallation." + target.getPersistenceKey() + ".json");
    }

    /**
     * Type 16 keyset holder with empty monitoring annotations. getPrimitive later attaches those
     * annotations to the primitive set it builds.
     */
    public TaggedHolder(Keyset keysetHandle) {
        type = 16;
        primary = keysetHandle;
        secondary = MonitoringAnnotations.EMPTY;
    }

    /**
     * Type 17 keyset reader over the "encrypted_file" preferences of the application context. name
     * is the preference key that readKeysetBytes looks up.
     */
    public TaggedHolder(Context context, String name) {
        type = 17;
        secondary = name;
        primary = context.getApplicationContext().getSharedPreferences("encrypted_file", 0);
    }

    /**
     * Type 12. The tile provider is read from the options once, at construction.
     */
    public TaggedHolder(TileOverlayOptions tileOverlayOptions) {
        type = 12;
        this.secondary = tileOverlayOptions;
        primary = tileOverlayOptions.getTileProvider();
    }

    /**
     * requireNonNull makes a null declaration throw before either slot is read from it.
     */
    public TaggedHolder(q2.a_2 declaration) {
        type = 7;
        primary = Boolean.FALSE;
        q2.a_2 shared = q2.a_2.i;
        Objects.requireNonNull(declaration);
        primary = declaration.b;
        secondary = declaration.h;
    }

    /**
     * Lazily creates the singleton. When the permission check returns 0, meaning granted, it
     * builds a context-backed reader. Otherwise both slots are null, so readGservice on that
     * instance returns null for every name.
     */
    public static TaggedHolder getInstance(Context activity) {
        synchronized (TaggedHolder.class) {
            if (instance == null) {
                instance = androidx.core.content.ContextCompat.checkSelfPermission(activity, "com.google.android.providers.gsf.permission.READ_GSERVICES") == 0
                        ? new TaggedHolder(activity)
                        : new TaggedHolder(0, (androidx.appcompat.app.r_2) null);
            }
            return instance;
        }
    }

    /**
     * Unregisters only when both slots are set, which is true only for the context-backed variant.
     * The field is cleared in both cases, so the next getInstance builds a fresh holder.
     */
    public static synchronized void clearInstance() {
        TaggedHolder taggedHolder = instance;
        if (taggedHolder != null && taggedHolder.primary != null && taggedHolder.secondary != null) {
            ((Context) instance.primary)
                    .getContentResolver()
                    .unregisterContentObserver((ContentObserver) instance.secondary);
        }
        instance = null;
    }

    /**
     * Wraps the given keyset, rejecting a missing or empty one.
     */
    public final static TaggedHolder fromKeysetHandle(Keyset keysetHandle)
            throws GeneralSecurityException {
        // A null keyset and a keyset with zero keys are rejected the same way, so no type 16
        // holder with no keys comes out of this method.
        if (keysetHandle == null || keysetHandle.getKeyCount() <= 0) {
            throw new GeneralSecurityException("empty keyset");
        }
        return new TaggedHolder(keysetHandle);
    }

    /**
     * Reads an encrypted keyset from {@code keysetReader}, decrypts it with {@code AEAD}
     * and returns a new instance that contains the keyset.
     *
     * @throws GeneralSecurityException if the keyset is empty or cannot be decrypted.
     * @throws CharConversionException  if the stored value is not a valid hex string.
     * @throws FileNotFoundException    if no keyset is stored.
     */
    public static final TaggedHolder readKeyset(TaggedHolder keysetReader, Aead AEAD)
            throws CharConversionException, FileNotFoundException, GeneralSecurityException {
        EncryptedKeyset encryptedKeyset;
        // Decryption uses empty associated data, so the keyset must have been encrypted with empty
        // associated data as well.
        byte[] associatedData = new byte[0];

        try {
            // keysetReader must be a type 17 holder. Its readKeysetBytes throws
            // FileNotFoundException or CharConversionException before any parsing happens.
            encryptedKeyset = EncryptedKeyset.parseFrom(keysetReader.readKeysetBytes(), ExtensionRegistryLite.getEmptyRegistry());
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("invalid keyset, corrupted key material");
        }
        // An envelope that parses but carries no ciphertext is rejected before decryption is
        // attempted.
        if (encryptedKeyset.getEncryptedKeyset().size() == 0) {
            throw new GeneralSecurityException("empty keyset");
        }
        Keyset keyset;
        try {
            // A failed decryption throws GeneralSecurityException straight out of decrypt. Only
            // bytes that decrypt but do not parse as a Keyset reach the catch below.
            keyset = Keyset.parseFrom(AEAD.decrypt(encryptedKeyset.getEncryptedKeyset().toByteArray(), associatedData), ExtensionRegistryLite.getEmptyRegistry());
        } catch (InvalidProtocolBufferException e2) {
            throw new GeneralSecurityException("invalid keyset, corrupted key material");
        }
        if (keyset.getKeyCount() <= 0) {
            throw new GeneralSecurityException("empty keyset");
        }
        return new TaggedHolder(keyset);
    }

    /**
     * The map is created on first use and keyed by annotation type. Adding a second annotation of
     * the same type replaces the first. The holder is returned so calls can be chained before
     * buildMap.
     */
    public final TaggedHolder addAnnotation(Annotation a2) {
        if ((Map) secondary == null) {
            secondary = new HashMap();
        }
        ((Map) secondary).put(a2.annotationType(), a2);
        return this;
    }

    /**
     * Returns null without querying when the holder has no context, as with the tag-only
     * singleton. Any IllegalStateException or SecurityException from the lookup is logged and also
     * turns into null.
     */
    public final String readGservice(final String name) {
        if ((Context) primary == null) {
            return null;
        }
        try {
            // The lookup runs with the caller's identity cleared, as the provider checks it.
            long identity = Binder.clearCallingIdentity();
            try {
                return (String) new TaggedHolder(this, name, 11).lookup();
            } finally {
                Binder.restoreCallingIdentity(identity);
            }
        } catch (IllegalStateException | SecurityException e) {
            // For an empty name the message ends without a name appended.
            String strValueOf = String.valueOf(name);
            Log.e("GservicesLoader", strValueOf.length() != 0
                    ? "Unable to read GServices for: ".concat(strValueOf)
                    : new String("Unable to read GServices for: "), e);
            return null;
        }
    }

    @Override
    public final Object lookup() {
        // This holder must be type 11, as built by readGservice: primary is the context-backed
        // holder and secondary is the key.
        final TaggedHolder holder = (TaggedHolder) primary;
        final String name = (String) secondary;

        final ContentResolver contentResolver = ((Context) holder.primary).getContentResolver();

        Uri uri = o1_2.a;
        String str = null;
        Object version;

        // The first call initialises the shared static state and registers an observer. Later
        // calls check the flag with getAndSet(false): when it was set, the maps are cleared and a
        // new version token is created, exactly once per raise of the flag.
        synchronized (o1_2.class) {
            if (o1_2.e == null) {
                o1_2.d.set(false);
                o1_2.e = new HashMap();
                o1_2.j = new Object();
                contentResolver.registerContentObserver(o1_2.a, true, new SettingsObserver(null));
            } else if (o1_2.d.getAndSet(false)) {
                o1_2.e.clear();
                o1_2.f.clear();
                o1_2.g.clear();
                o1_2.h.clear();
                o1_2.i.clear();
                o1_2.j = new Object();
            }
            // The token is captured before the lock is released. The results of this call are
            // stored only if no reset replaces the token in the meantime.
            version = o1_2.j;
            // A stored entry answers the call directly, and that includes a stored null, so a name
            // known to be missing is not queried again.
            if (o1_2.e.containsKey(name)) {
                String cached = (String) o1_2.e.get(name);
                if (cached != null) {
                    str = cached;
                }
                return str;
            } else {
                int length = o1_2.k.length;
            }
        }
        // The query runs outside the lock, so other lookups are not blocked by provider I/O. A
        // null cursor returns null and stores nothing.
        Cursor cursorQuery = contentResolver.query(o1_2.a, null, null, new String[]{name}, null);
        if (cursorQuery != null) {
            try {
                if (cursorQuery.moveToFirst()) {
                    // The value is read from column 1 of the first row; column 0 is not used.
                    String string = cursorQuery.getString(1);
                    if (string != null && string.equals(null)) {
                        string = null;
                    }
                    synchronized (o1_2.class) {
                        // If the state was reset during the query, the token differs and the
                        // possibly stale value is dropped instead of being stored.
                        if (version == o1_2.j) {
                            o1_2.e.put(name, string);
                        }
                    }
                    if (string != null) {
                        str = string;
                    }
                } else {
                    // When there is no row, null is stored under the name, so later calls get null
                    // from the stored entry without another query.
                    synchronized (o1_2.class) {
                        if (version == o1_2.j) {
                            o1_2.e.put(name, null);
                        }
                    }
                }
            } finally {
                cursorQuery.close();
            }
        }

        return str;

    }

    /**
     * Both methods expect type 6. They look up or create the command's strategy and let it edit
     * the shared command list in primary, before or after the command is applied.
     */
    public final void loadState(ViewCommand stateWrapper) {
        getStrategy(stateWrapper).beforeApply((List) primary, stateWrapper);
    }

    public final void saveState(ViewCommand stateWrapper) {
        getStrategy(stateWrapper).afterApply((List) primary, stateWrapper);
    }

    /**
     * Type 25 only. primary is the no-argument Constructor that createAdapter has already made
     * accessible.
     */
    @Override
    public final Object construct() {
        try {
            return ((Constructor) primary).newInstance((Object[]) null);
        } catch (InstantiationException e) {
            throw new RuntimeException(new StringBuilder("Failed to invoke ").append((Constructor) primary).append(" with no args").toString(), e);
        } catch (InvocationTargetException e2) {
            // The exception thrown inside the constructor is attached as the cause, instead of the
            // reflective wrapper.
            throw new RuntimeException(new StringBuilder("Failed to invoke ").append((Constructor) primary).append(" with no args").toString(), e2.getTargetException());
        } catch (IllegalAccessException e3) {
            // Access was granted by setAccessible in createAdapter, so an access failure here is
            // treated as impossible.
            throw new AssertionError(e3);
        }
    }

    /**
     * Creates the {@link ByteString} for the protocol buffer.
     * This cannot be called until the message is fully written,
     * or an {@link IllegalStateException} will be thrown.
     */
    public final ByteString build() {
        // Type 18. For example, with size 10 and 7 bytes written, spaceLeft is 3 and build throws.
        // Only exactly 10 bytes let it return.
        CodedOutputStream output = (CodedOutputStream) primary;

        if (output.spaceLeft() != 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
        }
        return ByteString.copyFrom((byte[]) secondary);

    }

    /**
     * primary is the name and secondary holds the annotations gathered by addAnnotation. The map
     * is copied before it is wrapped, so annotations added after buildMap do not show up in the
     * returned descriptor.
     */
    public final FieldDescriptor buildMap() {
        return new FieldDescriptor(
                (String) primary,
                ((Map) secondary) == null
                        ? Collections.emptyMap()
                        : Collections.unmodifiableMap(new HashMap((Map) secondary))
        );
    }

    /**
     * primary is the Rpc client and secondary is the request bundle. A successful result carrying
     * the "google.messenger" key triggers a second send of the same bundle. Any other result,
     * including a failure, is passed on unchanged.
     */
    @Override
    public final Object then(Task task) {
        Rpc client = (Rpc) primary;
        Bundle bundle = (Bundle) secondary;
        // Calling getClass forces a NullPointerException at this point if the client slot is null.
        client.getClass();
        if (task.isSuccessful()) {
            Bundle result = (Bundle) task.getResult();
            if (result != null && result.containsKey("google.messenger")) {
                // Runnable::run runs the success continuation inline on the completing thread.
                // Tasks::forResult wraps the send's result in an already finished task.
                return client.send(bundle).onSuccessTask(Runnable::run, Tasks::forResult);
            }
            return task;
        }
        return task;
    }

    @Override
    public final void onUploadResult(String source, int code, Throwable error, byte[] response, Map headers) {
        // secondary is the Uploader. beginUpload here and endUpload in the finally bracket the
        // whole handling of one response.
        Uploader uploader = (Uploader) secondary;

        uploader.beginUpload();
        try {
            if (response == null) {
                response = new byte[0];
            }
            // The pending ids are taken and the field is cleared before the outcome is known. A
            // new upload can then start its own list, while this call still owns the old one.
            ArrayList list = uploader.pendingRowIds;
            uploader.pendingRowIds = null;
            // Only 200 or 204 with no error counts as success. Any other code, or any error even
            // with a success code, takes the retry path.
            if ((code == 200 || code == 204) && error == null) {
                try {
                    uploader.lastUploadTime = System.currentTimeMillis();
                    uploader.lastFailureTime = 0L;
                    uploader.scheduleNextUpload();
                    uploader.log(
                            "Successful upload. Got network response. code, size",
                            Integer.valueOf(code),
                            Integer.valueOf(response.length)
                    );
                    // All the deletes share one transaction. If an exception escapes the loop,
                    // setTransactionSuccessful is skipped and endTransaction rolls every delete
                    // back, so the queue keeps every row of this upload.
                    uploader.database.beginTransaction();
                    try {
                        for (Iterator it = list.iterator(); it.hasNext(); ) {
                            Long rowId = (Long) it.next();
                            try {
                                long longValue = rowId.longValue();
                                SQLiteDatabase database = uploader.database;
                                String[] args = new String[]{String.valueOf(longValue)};
                                try {
                                    // Each id must remove exactly one row. A count of 0 or 2 is
                                    // treated like a database error.
                                    if (database.delete("queue", "rowid=?", args) != 1) {
                                        throw new SQLiteException("Deleted fewer rows from queue than expected");
                                    }
                                } catch (SQLiteException e) {
                                    uploader.log("Failed to delete a bundle in a queue table", e);
                                    throw e;
                                }
                            } catch (SQLiteException e2) {
                                // A failed delete is tolerated only for ids in retriedRowIds. Any other
                                // failure aborts the remaining deletes and is handled by the outer
                                // catch.
                                ArrayList retried = uploader.retriedRowIds;
                                if (retried == null || !retried.contains(rowId)) {
                                    throw e2;
                                }
                            }
                        }
                        // Reached only after every id was either deleted or skipped as an already
                        // retried row.
                        uploader.database.setTransactionSuccessful();
                    } finally {
                        uploader.database.endTransaction();
                    }
                    // The retried ids are cleared only after a successful commit. On the
                    // database-error path they are kept for the next attempt.
                    uploader.retriedRowIds = null;
                    // While connected with rows still queued, the next upload starts at once.
                    // Otherwise nextUploadTime is set to -1 before rescheduling.
                    if (uploader.networkConnected && uploader.hasQueuedRows()) {
                        uploader.uploadQueuedRows();
                    } else {
                        uploader.nextUploadTime = -1L;
                        uploader.scheduleNextUpload();
                    }
                    uploader.uploadDisabledTime = 0L;
                } catch (SQLiteException e3) {
                    uploader.log("Database error while trying to delete uploaded bundles", e3);
                    // Records the elapsed-realtime clock at which uploads were disabled. The
                    // success path resets this field to 0.
                    uploader.uploadDisabledTime = SystemClock.elapsedRealtime();
                    uploader.log("Disable upload, time", Long.valueOf(uploader.uploadDisabledTime));
                }
            } else {
                uploader.log("Network upload failed. Will retry later. code, error", Integer.valueOf(code), error);
                uploader.lastFailureTime = System.currentTimeMillis();
                // A 503 or 429 response also stamps the throttle time, in addition to the general
                // failure time set just above.
                if (code == 503 || code == 429) {
                    uploader.lastThrottledTime = System.currentTimeMillis();
                }
                // On failure the ids are kept for a later upload rather than deleted.
                uploader.retryLater(list);
                uploader.scheduleNextUpload();
            }
        } finally {
            // The upload ends on every path, including after an exception.
            uploader.endUpload();
        }
    }

    /**
     * Type for tracking pending sources. Once the task completes, its TaskCompletionSource is
     * removed from the shared set in secondary.
     */
    @Override
    public final void onComplete(Task task) {
        ((Set) secondary).remove((TaskCompletionSource) primary);
    }

    /**
     * primary maps types to InstanceCreators. The order of attempts is: the full type, then the
     * raw class, then a no-argument constructor, then a default collection or map, then the
     * fallback at the end. For example, List<String> finds no creator, and an interface has no
     * declared constructor, so the result is ArrayList::new.
     */
    public final ObjectConstructor createAdapter(TypeToken typeToken) {
        Type type = typeToken.getType();
        Class rawType = typeToken.getRawType();
        InstanceCreator creator = (InstanceCreator) ((Map) primary).get(type);
        if (creator != null) {
            return () -> creator.createInstance(type);
        }
        InstanceCreator rawCreator = (InstanceCreator) ((Map) primary).get(rawType);
        if (rawCreator != null) {
            return () -> rawCreator.createInstance(type);
        }
        TaggedHolder taggedHolder = null;
        try {
            // Interfaces and classes without a no-argument constructor throw here. Concrete
            // classes such as HashMap that have one get a type 25 holder instead of a default from
            // below.
            Constructor declaredConstructor = rawType.getDeclaredConstructor();
            if (!declaredConstructor.isAccessible()) {
                declaredConstructor.setAccessible(true);
            }
            taggedHolder = new TaggedHolder(this, declaredConstructor, 25, null);
        } catch (NoSuchMethodException unused) {
            // no no-args constructor; fall back to the default implementations below
        }
        if (taggedHolder != null) {
            return taggedHolder;
        }
        ObjectConstructor defaultConstructor = null;
        // Subtypes are tested before their supertypes, so SortedSet and EnumSet are matched before
        // the general Set test and Queue. Any other Collection gets an ArrayList.
        if (Collection.class.isAssignableFrom(rawType)) {
            if (SortedSet.class.isAssignableFrom(rawType)) {
                defaultConstructor = TreeSet::new;
            } else if (EnumSet.class.isAssignableFrom(rawType)) {
                defaultConstructor = () -> {
                    // EnumSet.noneOf needs the element class, so a raw or wildcard EnumSet is
                    // rejected with JsonIOException when the constructor runs, not when it is
                    // created.
                    if (type instanceof ParameterizedType) {
                        Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                        if (elementType instanceof Class) {
                            return EnumSet.noneOf((Class) elementType);
                        }
                    }
                    throw new JsonIOException("Invalid EnumSet type: " + type);
                };
            } else if (Set.class.isAssignableFrom(rawType)) {
                defaultConstructor = LinkedHashSet::new;
            } else if (Queue.class.isAssignableFrom(rawType)) {
                defaultConstructor = ArrayDeque::new;
            } else {
                defaultConstructor = ArrayList::new;
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                defaultConstructor = ConcurrentSkipListMap::new;
            } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                defaultConstructor = ConcurrentHashMap::new;
            } else if (SortedMap.class.isAssignableFrom(rawType)) {
                defaultConstructor = TreeMap::new;
            } else if (type instanceof ParameterizedType && !String.class.isAssignableFrom(TypeToken.get(((ParameterizedType) type).getActualTypeArguments()[0]).getRawType())) {
                defaultConstructor = LinkedHashMap::new;
            } else {
                defaultConstructor = com.google.gson.internal.LinkedTreeMap::new;
            }
        }
        if (defaultConstructor != null) {
            return defaultConstructor;
        }
        // Anything else is made without a constructor, as Gson makes a class that has none.
        return () -> new Gson().getAdapter(rawType).fromJsonTree(new JsonObject());
    }

    /**
     * Type 1. A NumberKeyListener is returned as it is. Any other listener, including null, is
     * passed to the emoji helper.
     */
    public final KeyListener getKeyListener(KeyListener keyListener) {
        return !(keyListener instanceof NumberKeyListener)
                ? ((EmojiEditTextHelper) secondary).getKeyListener(keyListener)
                : keyListener;
    }

    /**
     * For type 20, null settings log a warning and return Tasks.forResult(null) without starting the two
     * tasks. Other types expect a Boolean.
     */
    @Override
    public final Task then(Object o) {
        switch (type) {
            case 20:
                Task task;
                Settings settings = (Settings) o;
                if (settings == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
                    task = Tasks.forResult(null);
                } else {
                    ReportController controller = (ReportController) secondary;
                    Task firstTask = controller.logAnalyticsAppExceptionEvent();
                    Task secondTask = controller.sendReports((Executor) primary);
                    // Both tasks are started before whenAll is called. The combined task completes
                    // when both have finished.
                    task = Tasks.whenAll(firstTask, secondTask);
                }
                return task;

            default:
                // Any tag other than 20 treats the argument as a Boolean. A value of another class
                // fails the cast.
                return ((ReportController) secondary).submitAllReports((Boolean) o);
        }
    }

    /**
     * Type 16. First it finds the input primitive class for the requested wrapper class. Then it
     * checks only the ENABLED keys: each must have key data and a known prefix, and at most one
     * may carry the primary id. Finally it builds one primitive per enabled key. DISABLED and
     * DESTROYED keys are skipped in both passes.
     */
    public final Object getPrimitive(Class cls) throws GeneralSecurityException {
        Class primitiveClass = Registry.getInputPrimitive(cls);
        if (primitiveClass == null) {
            throw new GeneralSecurityException(new StringBuilder("No wrapper found for ").append(cls.getName()).toString());
        }
        KeyStatusType enabled = KeyStatusType.ENABLED;
        Keyset keyset = (Keyset) primary;
        int enabledCount = 0;
        int primaryKeyId = keyset.getPrimaryKeyId();
        int allPublic = 1;
        int hasPrimary = 0;
        // For example, with ids 1 (enabled, primary), 2 (disabled) and 3 (enabled), the loop ends
        // with enabledCount 2 and hasPrimary 1. Key 2 adds nothing.
        for (Keyset.Key key : keyset.getKeyList()) {
            if (key.getStatus() == enabled) {
                if (!key.hasKeyData()) {
                    throw new GeneralSecurityException(String.format("key %d has no key data", Integer.valueOf(key.getKeyId())));
                }
                if (key.getOutputPrefixType() == OutputPrefixType.UNKNOWN_PREFIX) {
                    throw new GeneralSecurityException(String.format("key %d has unknown prefix", Integer.valueOf(key.getKeyId())));
                }
                if (key.getStatus() == KeyStatusType.UNKNOWN_STATUS) {
                    throw new GeneralSecurityException(String.format("key %d has unknown status", Integer.valueOf(key.getKeyId())));
                }
                if (key.getKeyId() == primaryKeyId) {
                    if (hasPrimary != 0) {
                        throw new GeneralSecurityException("keyset contains multiple primary keys");
                    }
                    hasPrimary = 1;
                }
                // allPublic stays 1 only if every enabled key holds public asymmetric material.
                // That is what lets a keyset of only public keys pass without a primary.
                if (key.getKeyData().getKeyMaterialType() != KeyData.KeyMaterialType.ASYMMETRIC_PUBLIC) {
                    allPublic = 0;
                }
                enabledCount++;
            }
        }
        if (enabledCount == 0) {
            throw new GeneralSecurityException("keyset must contain at least one ENABLED key");
        }
        // It passes with an enabled primary, or with only public enabled keys. A symmetric keyset
        // whose primary id matches no enabled key fails below.
        if (hasPrimary != 0 || allPublic != 0) {
            PrimitiveSet.Builder builder = PrimitiveSet.newBuilder(primitiveClass);
            builder.setAnnotations((MonitoringAnnotations) secondary);
            for (Keyset.Key key : ((Keyset) primary).getKeyList()) {
                if (key.getStatus() == enabled) {
                    KeyData keyData = key.getKeyData();
                    Object primitive = Registry.getPrimitive(keyData.getTypeUrl(), keyData.getValue(), primitiveClass);
                    // In the example above, key 1 becomes the set's primary and key 3 is added as
                    // an ordinary entry.
                    if (key.getKeyId() == ((Keyset) primary).getPrimaryKeyId()) {
                        builder.addPrimaryPrimitive(primitive, key);
                    } else {
                        builder.addPrimitive(primitive, key);
                    }
                }
            }
            // The wrapper refuses a set whose class is not the one it expects for cls.
            return Registry.wrap(builder.build(), cls);
        }
        throw new GeneralSecurityException("keyset doesn't contain a valid primary key");
    }

    /**
     * Strategies are cached by class in the map in secondary. The first command with a given
     * strategy class creates the instance through its public no-argument constructor, and later
     * commands with that class share the same instance.
     */
    public final StateStrategy getStrategy(ViewCommand stateWrapper) {
        Class strategyClass = stateWrapper.getStrategyType();
        StateStrategy strategy = (StateStrategy) ((Map) secondary).get(strategyClass);
        if (strategy == null) {
            try {
                strategy = (StateStrategy) stateWrapper.getStrategyType().newInstance();
            } catch (InstantiationException unused) {
                throw new IllegalArgumentException(new StringBuilder("Unable to create state strategy: ").append(stateWrapper.toString()).toString());
            } catch (IllegalAccessException unused) {
                throw new IllegalArgumentException(new StringBuilder("Unable to create state strategy: ").append(stateWrapper.toString()).toString());
            }
            ((Map) secondary).put(stateWrapper.getStrategyType(), strategy);
        }
        return strategy;
    }

    /**
     * Type 24. The fields are written to a temp file in the files directory, which is then renamed
     * over the target. The target file is therefore replaced only by a completely written file.
     */
    public final PersistedInstallationEntry persistInstallation(PersistedInstallationEntry installation) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("Fid", installation.installationId);
            // Status is stored as the ordinal. readInstallation maps it back by indexing the
            // values, so stored values must be valid indices there.
            jSONObject.put("Status", installation.registrationStatus.ordinal());
            jSONObject.put("AuthToken", installation.authToken);
            jSONObject.put("RefreshToken", installation.refreshToken);
            jSONObject.put("TokenCreationEpochInSecs", installation.tokenCreationEpochInSecs);
            jSONObject.put("ExpiresInSecs", installation.expiresInSecs);
            jSONObject.put("FisError", installation.fisError);
            AppInstance app = (AppInstance) secondary;
            // Creating the temp file in the same directory keeps the rename within one file
            // system.
            File tempFile = File.createTempFile("PersistedInstallation", "tmp", app.getApplicationContext().getFilesDir());

            try (FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                fileOutputStream.write(jSONObject.toString().getBytes("UTF-8"));
            }

            // renameTo reports failure with false instead of throwing, so the failure is turned
            // into an IOException here.
            if (!tempFile.renameTo((File) primary)) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }

        } catch (JSONException | IOException e2) {
        }
        // JSON and I/O errors are caught above, and the argument is returned either way. The
        // return value does not show whether the write happened.
        return installation;
    }

    /**
     * Type 1. When the attribute is absent, emoji support is enabled, the same as an explicit
     * true.
     */
    public final void loadEmojiAttributes(AttributeSet attrs, int defStyleAttr) {
        boolean z;
        TypedArray typedArray = ((EditText) primary).getContext().obtainStyledAttributes(attrs, R.styleable.EmojiEditText, defStyleAttr, 0);
        try {
            int i = R.styleable.EmojiEditText_emojiCompatEnabled;
            if (typedArray.hasValue(i)) {
                z = typedArray.getBoolean(i, true);
            } else {
                z = true;
            }
        } finally {
            // The typed array is recycled in the finally even if reading throws, and before the
            // flag is applied.
            typedArray.recycle();
        }
        setEmojiEnabled(z);
    }

    /**
     * A null connection comes back as null and is not passed to the helper.
     */
    public final InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        EmojiEditTextHelper helper = (EmojiEditTextHelper) secondary;
        return inputConnection == null ? null : helper.onCreateInputConnection(inputConnection, editorInfo);
    }

    /**
     * The message is built on every call but logged only when debug level 3 is loggable for the
     * tag. Events without a "name" are dropped, and a missing "params" bundle becomes an empty
     * one.
     */
    public final void logAnalyticsEvent(int i, Bundle bundle) {
        String message = "Received Analytics message: " + i + ' ' + bundle;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
        String string = bundle.getString("name");
        if (string != null) {
            Bundle params = bundle.getBundle("params");
            if (params == null) {
                params = new Bundle();
            }
            // Params whose "_o" value is "clx" go to the receiver in primary, and everything else
            // goes to secondary. An event is dropped when the chosen slot is null.
            AnalyticsEventReceiver receiver = "clx".equals(params.getString("_o")) ? (AnalyticsEventReceiver) primary : (AnalyticsEventReceiver) secondary;
            if (receiver != null) {
                receiver.onEvent(string, params);
            }
        }
    }

    @Override
    public final String toString() {
        // Type 16 prints the keyset info through a cleartext handle, not the Keyset itself. Type
        // 26 prints the map. Every other tag uses Object.toString.
        switch (type) {
            case 16:
                try {
                    return CleartextKeysetHandle.fromKeyset((Keyset) primary).getKeysetInfo().toString();
                } catch (GeneralSecurityException e) {
                    // A keyset that the handle rejects turns toString into an unchecked exception.
                    throw new IllegalStateException(e);
                }

            case 26:
                return ((Map) primary).toString();

            default:
                return super.toString();
        }
    }

    /**
     * Type 24. A missing or unreadable file, or invalid JSON, gives an empty object. The result is
     * then an entry with a null id, the status at index 0, zero times and a null error.
     */
    public final PersistedInstallationEntry readInstallation() {
        JSONObject jSONObject;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The file is read in 16384-byte chunks until read returns -1, which also ends the loop
        // for an empty file.
        byte[] buffer = new byte[16384];
        try {
            try (FileInputStream fileInputStream = new FileInputStream((File) primary)) {
                while (true) {
                    int read = fileInputStream.read(buffer, 0, 16384);
                    if (read >= 0) {
                        byteArrayOutputStream.write(buffer, 0, read);
                    } else {
                        jSONObject = new JSONObject(byteArrayOutputStream.toString());
                        break;
                    }
                }
            }
        } catch (IOException | JSONException e2) {
            jSONObject = new JSONObject();
        }
        String fid = jSONObject.optString("Fid", null);
        // A missing "Status" reads as 0, which maps to the first RegistrationStatus value below.
        int status = jSONObject.optInt("Status", 0);
        String authToken = jSONObject.optString("AuthToken", null);
        String refreshToken = jSONObject.optString("RefreshToken", null);
        long creationTime = jSONObject.optLong("TokenCreationEpochInSecs", 0L);
        long expiresIn = jSONObject.optLong("ExpiresInSecs", 0L);
        String fisError = jSONObject.optString("FisError", null);
        // The builder's defaults are overwritten by the values read below.
        return PersistedInstallationEntry.builder()
                .setInstallationId(fid)
                .setRegistrationStatus(RegistrationStatus.values()[status])
                .setAuthToken(authToken)
                .setRefreshToken(refreshToken)
                .setTokenCreationEpochInSecs(creationTime)
                .setExpiresInSecs(expiresIn)
                .setFisError(fisError)
                .build();
    }

    /**
     * Type 5. The pager applies the insets first, and consumed insets are returned untouched.
     * Otherwise each side of the result becomes the smallest value reported by the pager or any
     * child.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        View view;
        WindowInsetsCompat defaultInsets = ViewCompat.onApplyWindowInsets(v, insets);

        if (defaultInsets.isConsumed()) {
            return defaultInsets;
        }

        // The rect starts from the pager's own insets, so with no children the result equals those
        // insets.
        Rect rect = (Rect) primary;
        rect.left = defaultInsets.getSystemWindowInsetLeft();
        rect.top = defaultInsets.getSystemWindowInsetTop();
        rect.right = defaultInsets.getSystemWindowInsetRight();
        rect.bottom = defaultInsets.getSystemWindowInsetBottom();

        for (int l = 0, count = ((ViewPager) secondary).getChildCount(); l < count; l++) {
            view = ((ViewPager) secondary).getChildAt(l);
            // Every child receives the same pager insets, not a value already reduced by earlier
            // children. For example, a top of 48 with children reporting 48 and 0 ends with top 0.
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(view, defaultInsets);
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
        }

        int n = rect.left;
        int n2 = rect.top;
        int n3 = rect.right;
        int n4 = rect.bottom;

        // Only the system window insets are replaced. Everything else is copied from the pager's
        // result by the builder.
        return new WindowInsetsCompat.Builder(defaultInsets)
                .setSystemWindowInsets(Insets.of(n, n2, n3, n4)).build();
    }

    /**
     * Type 17. A missing preference throws FileNotFoundException, which escapes the catch below. A
     * non-string value (ClassCastException) or bad hex (IllegalArgumentException from decode)
     * becomes CharConversionException.
     */
    public final byte[] readKeysetBytes() throws CharConversionException, FileNotFoundException {
        try {
            String string = ((SharedPreferences) primary).getString((String) secondary, null);
            if (string != null) {
                return Hex.decode(string);
            }
            throw new FileNotFoundException(String.format("can't read keyset; the pref value %s does not exist", (String) secondary));
        } catch (ClassCastException | IllegalArgumentException e2) {
            throw new CharConversionException(String.format("can't read keyset; the pref value %s is not a valid hex string", (String) secondary));
        }
    }

    /**
     * Type 1. Turns the emoji helper on or off for the wrapped EditText.
     */
    public final void setEmojiEnabled(boolean enabled) {
        ((EmojiEditTextHelper) secondary).setEnabled(enabled);
    }

    /**
     * Type 2. Reports the card's own corner-overlap setting.
     */
    public final boolean isPreventingCornerOverlap() {
        CardView cardView = ((CardView) secondary);
        return cardView.getPreventCornerOverlap();
    }

    /**
     * The card keeps the requested content padding, and the applied padding adds the matching
     * side of its shadow.
     */
    public final void setCardPadding(int left, int top, int right, int bottom) {
        ((CardView) secondary).setContentPadding(left, top, right, bottom);
    }
}
