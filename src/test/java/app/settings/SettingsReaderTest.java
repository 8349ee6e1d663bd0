/*
 * Checks SettingsReader against the application's own settings provider. keep writes a value
 * through the content resolver, and get reads it back. The fallback passed to get is both the
 * default and the choice of which type to read. NoRows is a second provider that answers every
 * query with an empty cursor, so the fallback path shows even for keys that are asked for. The
 * last test reads two configuration values through helpers from another library, first with
 * nothing kept and then after values are kept under the same names.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;

import com.wdullaer.materialdatetimepicker.time.e_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import bj.KeyMapper;
import infra.Infra;
import resources.BoolValues;
import resources.IntegerValues;

/** Typed settings read from the settings provider, each with its fallback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsReaderTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * keep and reader must use this same mapper, whose authority is the package name plus
     * ".settings", so that inserts and queries reach the same provider.
     */
    final KeyMapper keys = new KeyMapper(app.getPackageName() + ".settings");
    final SettingsReader reader = new SettingsReader(app.getContentResolver(), keys);

    /**
     * Stores one setting by inserting a single "value" column at the key's uri. The runtime type
     * picks the matching ContentValues.put overload. Anything that is not an Integer, Long,
     * Boolean or Float is cast to String, so any other type fails here with ClassCastException.
     */
    void keep(String key, Object value) {
        ContentValues values = new ContentValues();
        if (value instanceof Integer) {
            values.put("value", (Integer) value);
        } else if (value instanceof Long) {
            values.put("value", (Long) value);
        } else if (value instanceof Boolean) {
            values.put("value", (Boolean) value);
        } else if (value instanceof Float) {
            values.put("value", (Float) value);
        } else {
            values.put("value", (String) value);
        }
        app.getContentResolver().insert(keys.buildUri(key, "any"), values);
    }

    @Test
    public void eachTypeReadsTheKeptValue() {
        keep("title", "Live chat");
        keep("count", 7);
        keep("since", 1700000000000L);
        keep("on", true);
        keep("off", false);
        keep("ratio", 1.5f);
        keep("tags", "[\"a\", 1, null]");
        assertEquals("Live chat", reader.get("title", ""));
        assertEquals(7, reader.get("count", 0));
        assertEquals(1700000000000L, reader.get("since", 0L));
        assertEquals(true, reader.get("on", false));
        assertEquals(false, reader.get("off", true));
        assertEquals(1.5f, reader.get("ratio", 0f));
        assertEquals(new HashSet<>(Arrays.asList("a", "1", "null")), reader.get("tags", Collections.emptySet()));
    }

    @Test
    public void whatIsNotKeptOrCannotBeReadGivesTheFallbackOrFails() {
        // Nothing was kept under "missing", so each call returns the fallback it passed, whatever
        // that fallback's type.
        assertEquals("none", reader.get("missing", "none"));
        assertEquals(3, reader.get("missing", 3));
        // Text that can't be read as a list gives an empty set, not the singleton fallback.
        keep("broken", "not a list");
        assertEquals(Collections.emptySet(), reader.get("broken", Collections.singleton("x")));
        // A StringBuilder and a null fallback both name no type that can be read. get throws
        // IllegalArgumentException with an "Unsupported type" message even though "title" is kept.
        for (Object fallback : new Object[] {new StringBuilder("x"), null}) {
            keep("title", "Live chat");
            try {
                reader.get("title", fallback);
                fail("read with fallback " + fallback);
            } catch (IllegalArgumentException expected) {
                assertTrue(expected.getMessage().startsWith("Unsupported type"));
            }
        }
    }

    /** A settings source that answers every key with no rows. */
    public static class NoRows extends android.content.ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * The cursor has the "value" column but no rows, which is the answer every typed read in
         * the next test receives.
         */
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return new android.database.MatrixCursor(new String[] {"value"});
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void anAnswerWithNoRowsGivesTheFallback() {
        // Registering NoRows under "norows" and building a KeyMapper with that same authority
        // sends every query of this reader to it.
        org.robolectric.Robolectric.setupContentProvider(NoRows.class, "norows");
        SettingsReader empty = new SettingsReader(app.getContentResolver(), new KeyMapper("norows"));
        assertEquals(true, empty.get("on", true));
        assertEquals(3, empty.get("count", 3));
        assertEquals(5L, empty.get("since", 5L));
        assertEquals(1.5f, empty.get("ratio", 1.5f));
        assertEquals("none", empty.get("title", "none"));
    }

    @Test
    public void theChatsConfigurationIsTheKeptValueElseTheResource() {
        // Sets the shared Infra context. Nothing is kept yet under these two names, so the first
        // pair of asserts sees the values from resources, and the pair after the keep calls sees
        // the kept ones.
        Infra.instance.setContext(app);
        assertEquals(20, e_2.W(IntegerValues.max_number_stored_images));
        assertFalse(e_2.y(BoolValues.upload_photo_using_service));
        keep("max_number_stored_images", 5);
        keep("upload_photo_using_service", true);
        assertEquals(5, e_2.W(IntegerValues.max_number_stored_images));
        assertTrue(e_2.y(BoolValues.upload_photo_using_service));
    }
}
