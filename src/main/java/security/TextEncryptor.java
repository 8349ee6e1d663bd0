/*
 * Only VERSION_1 encrypts, through the storage that Infra.instance holds. Any other version, null
 * included, gets the text back unchanged.
 */
package security;

import crypto.EncryptionVersion;
import infra.Infra;

/** Encrypts database texts with the scheme that the version names. */
public final class TextEncryptor {

    public static String encrypt(EncryptionVersion version, String text) {
        if (version == EncryptionVersion.VERSION_1) {
            return Infra.instance.getStorage().encrypt(text);
        }
        return text;
    }
}
