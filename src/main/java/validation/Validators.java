/*
 * Static checks; nothing is stored.
 */
package validation;

import android.util.Base64;

/** Checks of values the messaging layer is given. */
public final class Validators {

    /** A certificate pin: "sha256/" with 32 bytes or "sha1/" with 20 bytes, in Base64. */
    public static boolean isValidPin(String pin) {
        if (pin == null) {
            return false;
        }
        // The prefix fixes the expected byte count; any other prefix gives -1 and so false.
        int length = pin.startsWith("sha256/") ? 32 : pin.startsWith("sha1/") ? 20 : -1;
        try {
            // Decodes what follows the first slash; 44 Base64 characters decode to 32 bytes and
            // pass for sha256. Malformed Base64 throws IllegalArgumentException, which is caught
            // below as false.
            return length > 0 && Base64.decode(pin.substring(pin.indexOf('/') + 1), Base64.DEFAULT).length == length;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
