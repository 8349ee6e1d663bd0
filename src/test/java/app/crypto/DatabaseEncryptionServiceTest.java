/*
 * Checks the two ways DatabaseEncryptionService holds the database key, with
 * AndroidKeyStoreStandIn installed before Preferences is first used. One way is a keystore secret
 * key made on first encrypt; the other is a legacy key kept RSA-wrapped under dbEncryptionKey.
 * Sealed text is Base64 nonce and ciphertext joined by "::", which the tests open with
 * createDecryptCipher and a 128-bit GCM tag. empty clears preferences and keystore entries before
 * each test, and a dbEncryptionKey value present at construction sends a new service down the
 * legacy way.
 */
package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import infra.Infra;
import keystore.AndroidKeyStoreStandIn;
import prefs.Preferences;

/** The database key: made in the keystore, or in the legacy system kept RSA-wrapped in the preferences. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseEncryptionServiceTest {

    /**
     * Built through prefs, so the keystore is installed and the context set before
     * Preferences.getInstance is first called.
     */
    final Preferences preferences = prefs();

    static Preferences prefs() {
        AndroidKeyStoreStandIn.install();
        Infra.instance.setContext(RuntimeEnvironment.getApplication());
        return Preferences.getInstance();
    }

    @Before
    public void empty() {
        // commit writes synchronously, so the cleared preferences are in place before the test
        // constructs a service.
        preferences.preferences.edit().clear().commit();
        AndroidKeyStoreStandIn.entries.clear();
    }

    @Test
    public void theKeystoreSystemMakesItsKeyOnFirstUseAndItsTextReadsBack() {
        DatabaseEncryptionService service = new DatabaseEncryptionService();
        assertTrue(service.useKeystore);
        // No key exists until the first encrypt creates it under KEY_ALIAS.
        assertFalse(AndroidKeyStoreStandIn.entries.containsKey(DbEncryptionService.KEY_ALIAS));
        String sealed = service.encrypt("hello agent");
        assertTrue(AndroidKeyStoreStandIn.entries.get(DbEncryptionService.KEY_ALIAS) instanceof KeyStore.SecretKeyEntry);
        String[] parts = sealed.split("::");
        byte[] plain = service.createDecryptCipher(new GCMParameterSpec(128, Base64.decode(parts[0], 0)))
                .doFinal(Base64.decode(parts[1], 0));
        assertEquals("hello agent", new String(plain, StandardCharsets.UTF_8));
        // Empty text gives empty text rather than a sealed value.
        assertEquals("", service.encrypt(""));

        service.androidInterface.deleteKey();
        assertFalse(AndroidKeyStoreStandIn.entries.containsKey(DbEncryptionService.KEY_ALIAS));
    }

    @Test
    public void theLegacySystemStoresItsKeyEncryptedAndReadsItBack() {
        // A dbEncryptionKey value that isn't a wrapped key still selects the legacy way. The
        // service then replaces it with a newly wrapped key and sets dbEncryptionUsesKeyStore.
        preferences.putString("dbEncryptionKey", "appLevelPreferences", "left by an old release");
        DatabaseEncryptionService first = new DatabaseEncryptionService();
        assertFalse(first.useKeystore);
        String stored = preferences.getString("dbEncryptionKey", "appLevelPreferences", null);
        assertNotEquals("left by an old release", stored);
        assertTrue(preferences.getBoolean("dbEncryptionUsesKeyStore", "appLevelPreferences", false));

        // A second service unwraps the stored key to the same bytes and leaves the stored value as
        // it was.
        DatabaseEncryptionService second = new DatabaseEncryptionService();
        assertArrayEquals(first.legacyKey.getEncoded(), second.legacyKey.getEncoded());
        assertEquals(stored, preferences.getString("dbEncryptionKey", "appLevelPreferences", null));
    }

    @Test
    public void theLegacySystemSealsEachTextUnderItsOwnNonceAndAFailureGivesNoPlainText() {
        preferences.putString("dbEncryptionKey", "appLevelPreferences", "left by an old release");
        // The saved initializationVector must not be reused: each encrypt uses a new nonce,
        // differing both from the saved one and from each other.
        String savedIv = Base64.encodeToString(new byte[12], Base64.DEFAULT);
        preferences.putString("initializationVector", "appLevelPreferences", savedIv);
        DatabaseEncryptionService service = new DatabaseEncryptionService();
        String first = service.encrypt("hello agent");
        String second = service.encrypt("hello again");
        String[] parts = first.split("::");
        assertNotEquals(savedIv, parts[0]);
        assertNotEquals(parts[0], second.split("::")[0]);
        byte[] plain = service.createDecryptCipher(new GCMParameterSpec(128, Base64.decode(parts[0], 0)))
                .doFinal(Base64.decode(parts[1], 0));
        assertEquals("hello agent", new String(plain, StandardCharsets.UTF_8));

        service.legacyKey = null;
        // Without a legacy key, encrypt returns null rather than the plain text.
        assertNull(service.encrypt("hello agent"));
    }

    @Test
    public void aKeyWrappedWithTheOldRsaPaddingIsReadByTheFallback() throws Exception {
        preferences.putString("dbEncryptionKey", "appLevelPreferences", "any");
        // The first service creates the RSA key pair under KEY_ALIAS, whose public key wraps the
        // test key below.
        new DatabaseEncryptionService();
        byte[] key = new byte[32];
        key[0] = 41;
        Cipher old = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        old.init(Cipher.ENCRYPT_MODE, ((KeyStore.PrivateKeyEntry) AndroidKeyStoreStandIn.entries.get(DbEncryptionService.KEY_ALIAS))
                .getCertificate().getPublicKey());
        // The key is Base64-encoded, then wrapped with RSA/ECB/PKCS1Padding. The service must
        // unwrap it through its fallback and set RESET_DB_ENCRYPTION_SERVICE_KEY.
        String wrapped = Base64.encodeToString(old.doFinal(Base64.encodeToString(key, 0).getBytes(StandardCharsets.UTF_8)), 0);
        preferences.putString("dbEncryptionKey", "appLevelPreferences", wrapped);

        DatabaseEncryptionService service = new DatabaseEncryptionService();
        assertArrayEquals(key, service.legacyKey.getEncoded());
        assertTrue(preferences.getBoolean("RESET_DB_ENCRYPTION_SERVICE_KEY", "appLevelPreferences", false));
    }
}
