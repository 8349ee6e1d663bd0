/*
 * Static helpers for reading stored metadata and for spotting web addresses in text.
 */
package text;

import android.util.Base64;
import android.util.Patterns;

import java.nio.charset.StandardCharsets;

import common.Encryption;

/** Reads stored metadata and tells whether a text holds a web address. */
public final class MetadataUtils {

    /** VERSION_1 values are kept Base64-encoded; NONE ones as they are. */
    public static String decodeMetadata(Encryption encryption, String stored) {
        if (encryption == Encryption.NONE) {
            return stored;
        }
        // Any encryption other than NONE takes this path; malformed Base64 makes decode throw
        // IllegalArgumentException.
        return new String(Base64.decode(stored, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static boolean containsUrl(String text) {
        // find() accepts an address anywhere in the text; null gives false.
        return text != null && Patterns.WEB_URL.matcher(text).find();
    }
}
