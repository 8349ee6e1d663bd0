/*
 * Reads one setting by key from a ContentResolver. The fallback's runtime type decides both the
 * type name put into the query URI and how column 0 of the first row is read. KeyMapper turns the
 * key and type into the URI, and a missing cursor or an empty result leaves the fallback as the
 * answer. Booleans, integers, longs and floats are read directly, strings through CursorUtils, and
 * sets from stored JSON array text.
 */
package app.settings;

import android.content.ContentResolver;
import android.database.Cursor;

import bj.KeyMapper;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import app.util.Checks;

import j3.CursorUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;


public final class SettingsReader {
    /**
     * Queried on every get; nothing is cached between calls.
     */
    public final ContentResolver contentResolver;
    /**
     * Builds the query URI from a key and a type name.
     */
    public final KeyMapper keyMapper;

    /**
     * Any Throwable, checked ones included, leaves through sneakyThrow unchanged, so callers see
     * the original exception type.
     */
    public Object get(String key, Object fallbackValue) {
        try {
            Intrinsics.checkNotNullParameter(key, "key");
            String type;
            // A null fallback sends type "type". If a cursor then comes back, none of the typed
            // branches matches and the unsupported-type path below is reached.
            if (fallbackValue != null) {
                if (fallbackValue instanceof String) {
                    type = "string";
                } else if (fallbackValue instanceof Integer) {
                    type = "integer";
                } else if (fallbackValue instanceof Long) {
                    type = "long";
                } else if (fallbackValue instanceof Boolean) {
                    type = "boolean";
                } else if (fallbackValue instanceof Set) {
                    type = "set";
                } else {
                    // Any type outside the six listed goes to Checks.throwUnsupported before a
                    // query is made.
                    if (!(fallbackValue instanceof Float)) {
                        Checks.throwUnsupported(fallbackValue);
                        throw null;
                    }
                    type = "float";
                }
            } else {
                type = "type";
            }
            // The query names no columns and no selection; the value is taken from column 0.
            Cursor cursor = this.contentResolver.query(this.keyMapper.buildUri(key, type), null, null, null, null);
            if (cursor != null) {
                Object value;
                if (fallbackValue instanceof Boolean) {
                    Boolean stored;
                    try {
                        // moveToFirst is false when there are no rows, so stored becomes null and
                        // the fallback survives.
                        Cursor first = cursor.moveToFirst() ? cursor : null;
                        if (first != null) {
                            // Any positive int counts as true: stored 2 gives true, and 0 or -1
                            // gives false.
                            stored = first.getInt(0) > 0;
                        } else {
                            stored = null;
                        }
                    } catch (Throwable e) {
                        // On both the failing and the normal path, the cursor goes to closeFinally
                        // exactly once, with the thrown error or with null.
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(cursor, e);
                        }
                    }
                    // Reached only when the try finished normally, so the cursor is closed once
                    // here with no error.
                    CloseableKt.closeFinally(cursor, null);
                    value = stored;
                } else if (fallbackValue instanceof Integer) {
                    Integer stored;
                    try {
                        Cursor first = cursor.moveToFirst() ? cursor : null;
                        if (first != null) {
                            stored = first.getInt(0);
                        } else {
                            stored = null;
                        }
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(cursor, e);
                        }
                    }
                    CloseableKt.closeFinally(cursor, null);
                    value = stored;
                } else if (fallbackValue instanceof Long) {
                    Long stored;
                    try {
                        Cursor first = cursor.moveToFirst() ? cursor : null;
                        if (first != null) {
                            stored = first.getLong(0);
                        } else {
                            stored = null;
                        }
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(cursor, e);
                        }
                    }
                    CloseableKt.closeFinally(cursor, null);
                    value = stored;
                } else if (fallbackValue instanceof Float) {
                    Float stored;
                    try {
                        Cursor first = cursor.moveToFirst() ? cursor : null;
                        if (first != null) {
                            stored = first.getFloat(0);
                        } else {
                            stored = null;
                        }
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(cursor, e);
                        }
                    }
                    CloseableKt.closeFinally(cursor, null);
                    value = stored;
                } else if (fallbackValue instanceof String) {
                    value = CursorUtils.readString(cursor, (String) fallbackValue);
                } else {
                    if (!(fallbackValue instanceof Set)) {
                        Checks.throwUnsupported(fallbackValue);
                        throw null;
                    }
                    Object parsed;
                    try {
                        // The set is stored as JSON array text, and "[]" is passed as the default
                        // string.
                        parsed = new JSONArray(CursorUtils.readString(cursor, "[]"));
                    } catch (Throwable e) {
                        // Parse errors, including malformed text, are captured instead of thrown.
                        parsed = new Result.Failure(e);
                    }
                    JSONArray empty = new JSONArray();
                    // An unparsable stored value reads as an empty set
                    JSONArray array = (JSONArray) (parsed instanceof Result.Failure ? empty : parsed);
                    // until excludes the end, so indices run 0 to length - 1, and an empty array
                    // gives an empty set.
                    IntRange range = RangesKt.until(0, array.length());
                    ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                    Iterator iterator = range.iterator();
                    while (((IntIterator) iterator).hasNext()) {
                        items.add(array.get(((IntIterator) iterator).nextInt()));
                    }
                    // Elements become strings, and toSet drops duplicates while keeping first-seen
                    // order: stored ["a", 1, "a"] gives {"a", "1"}.
                    ArrayList strings = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (Object item : items) {
                        strings.add(item.toString());
                    }
                    value = CollectionsKt.toSet(strings);
                }
                // A cursor with no rows gives null in the boolean, integer, long and float branches
                // and the fallback in the string branch, so the fallback stays.
                if (value != null) {
                    fallbackValue = value;
                }
            }
            // Without a cursor no read happens, and the fallback comes back untouched.
            return fallbackValue;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public SettingsReader(ContentResolver contentResolver, KeyMapper keyMapper) {
        super();
        this.contentResolver = contentResolver;
        this.keyMapper = keyMapper;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
