/*
 * Encrypts a value through the shared Infra storage only for VERSION_1; any other version, null
 * included, returns the value unchanged.
 */
package encryption;

import crypto.EncryptionVersion;
import infra.Infra;

/** Encrypts values the messaging layer stores, with the app's database encryption service. */
public final class EncryptionHelper {

    public static String encrypt(EncryptionVersion version, String value) {
        return version == EncryptionVersion.VERSION_1 ? Infra.instance.getStorage().encrypt(value) : value;
    }
}
