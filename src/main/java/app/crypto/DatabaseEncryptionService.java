/*
 * Encrypts text for storage with AES/GCM and manages the AES key it needs. At construction it
 * chooses between a secret key in the Android Keystore and a legacy key kept in preferences. On
 * the legacy path the constructor reads, creates or unwraps that AES key: storeEncryptionKey wraps
 * it with an RSA key pair from the keystore, and decrypt unwraps it. encrypt builds a fresh cipher
 * for each call through createEncryptCipher and returns the IV and the ciphertext joined by "::".
 * createDecryptCipher builds the matching decryptor from a parameter spec the caller supplies.
 * DbEncryptionService supplies the key entries, and the static retry counter is shared by every
 * instance.
 */
package app.crypto;

import text.MessageBuilder;

import android.os.Build;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.text.TextUtils;
import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import prefs.Preferences;

import ciphers.CipherWrapperFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.MGF1ParameterSpec;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

import defaults.Defaults;

public final class DatabaseEncryptionService {
    public static final Defaults defaultParams = new Defaults(null, 15);
    /**
     * AES key decoded from the stored Base64 string; set only on the legacy path, and left null in
     * keystore mode or when the key could not be recovered.
     */
    public SecretKeySpec legacyKey;
    public IvParameterSpec legacyIv;
    /**
     * True on API 23 (M) and later when no "dbEncryptionKey" preference exists; it decides whether
     * the AES ciphers use the keystore secret key or legacyKey.
     */
    public boolean useKeystore;
    /**
     * Set in the constructor from KeyStore.getInstance; getKeyStore and encrypt both throw if it
     * was never set.
     */
    public KeyStore androidKeyStore;
    public DbEncryptionService androidInterface;
    public CipherWrapperFactory cipherWrapperFactory;
    /**
     * Static counter shared by all instances. At 0, encrypt may retry once after a permanently
     * invalidated key; every successful encryption resets it to 0.
     */
    public static int isRetryAllowed;

    /**
     * Builds an AES/GCM cipher in Cipher.DECRYPT_MODE (opmode 2) with the caller's spec, which for
     * GCM supplies the IV, such as the one encrypt wrote before "::". In keystore mode it calls
     * ensureKey first, then prefers the cached secretKey and loads the key only when that is null;
     * in legacy mode it uses legacyKey. Unlike createEncryptCipher it never creates
     * cipherWrapperFactory, so it relies on the constructor having set it.
     */
    public final CipherWrapper createDecryptCipher(AlgorithmParameterSpec algorithmParameterSpec) {
        CipherWrapper cipherWrapper;
        if (useKeystore) {
            DbEncryptionService dbEncryptionService = this.androidInterface;
            if (dbEncryptionService == null) {
                Intrinsics.throwUninitializedPropertyAccessException("androidInterface");
                throw null;
            }
            dbEncryptionService.ensureKey();
            if (this.cipherWrapperFactory != null) {
                DbEncryptionService dbEncryptionService1 = this.androidInterface;
                if (dbEncryptionService1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("androidInterface");
                    throw null;
                }
                SecretKey secretKey = dbEncryptionService1.secretKey;
                SecretKey key = secretKey == null ? dbEncryptionService1.loadSecretKey() : secretKey;
                cipherWrapper = new CipherWrapper("AES/GCM/NoPadding", 2, key, algorithmParameterSpec).initCipher();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("cipherWrapperFactory");
                throw null;
            }
        } else if (this.cipherWrapperFactory != null) {
            cipherWrapper = new CipherWrapper("AES/GCM/NoPadding", 2, this.legacyKey, algorithmParameterSpec).initCipher();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("cipherWrapperFactory");
            throw null;
        }
        return cipherWrapper;
    }

    /**
     * Builds an AES/GCM cipher in Cipher.ENCRYPT_MODE (opmode 1) with no parameter spec, so the
     * provider generates a new IV at every init and encrypt reads it back with getIV. It creates
     * cipherWrapperFactory if that is missing, then takes the key the same way createDecryptCipher
     * does.
     */
    public final CipherWrapper createEncryptCipher() {
        CipherWrapper cipherWrapper;
        if (this.cipherWrapperFactory == null) {
            this.cipherWrapperFactory = new CipherWrapperFactory();
        }
        if (this.useKeystore) {
            DbEncryptionService dbEncryptionService = this.androidInterface;
            if (dbEncryptionService == null) {
                Intrinsics.throwUninitializedPropertyAccessException("androidInterface");
                throw null;
            }
            dbEncryptionService.ensureKey();
            if (this.cipherWrapperFactory != null) {
                DbEncryptionService dbEncryptionService1 = this.androidInterface;
                if (dbEncryptionService1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("androidInterface");
                    throw null;
                }
                SecretKey secretKey = dbEncryptionService1.secretKey;
                SecretKey key = secretKey == null ? dbEncryptionService1.loadSecretKey() : secretKey;
                cipherWrapper = new CipherWrapper("AES/GCM/NoPadding", 1, key).initCipher();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("cipherWrapperFactory");
                throw null;
            }
        } else if (this.cipherWrapperFactory != null) {
            cipherWrapper = new CipherWrapper("AES/GCM/NoPadding", 1, this.legacyKey).initCipher();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("cipherWrapperFactory");
            throw null;
        }
        return cipherWrapper;
    }

    /**
     * Builds the RSA cipher that wraps and unwraps the stored AES key. Opmode 1 (encrypt) uses the
     * public key from the keystore entry's certificate, opmode 2 (decrypt) uses the entry's
     * private key, and any other mode leaves the key null and ends in IllegalArgumentException.
     * Because the padding depends on the API level, the constructor retries with PKCS1 when the
     * OAEP unwrap raises IOException.
     */
    public final CipherWrapper createRsaCipher(int opmode) {
        Key key;
        if (opmode == 1) {
            DbEncryptionService androidInterfaceLegacy = this.androidInterface;
            if (androidInterfaceLegacy != null) {
                Certificate certificate = androidInterfaceLegacy.getPrivateKeyEntry().getCertificate();
                Intrinsics.checkNotNullExpressionValue(certificate, "getKeystoreEntry().certificate");
                key = certificate.getPublicKey();
                Intrinsics.checkNotNullExpressionValue(key, "getKeystoreEntry().certificate.publicKey");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("androidInterface");
                throw null;
            }
        } else {
            key = null;
        }
        if (opmode == 2) {
            DbEncryptionService dbEncryptionService = this.androidInterface;
            if (dbEncryptionService != null) {
                key = dbEncryptionService.getPrivateKeyEntry().getPrivateKey();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("androidInterface");
                throw null;
            }
        }
        // On API 23 and later the cipher uses OAEP, with SHA-256 as the digest and SHA-1 for MGF1,
        // passed as an explicit OAEPParameterSpec; older levels use PKCS#1 v1.5 padding with no
        // spec.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            OAEPParameterSpec oaepSpec = new OAEPParameterSpec("SHA-256", "MGF1", new MGF1ParameterSpec("SHA-1"),
                    PSource.PSpecified.DEFAULT);
            if (this.cipherWrapperFactory != null) {
                if (key != null) {
                    return (new CipherWrapper("RSA/ECB/OAEPWithSHA-256AndMGF1Padding", opmode, key, oaepSpec)).initCipher();
                } else {
                    throw new IllegalArgumentException("Required value was null.");
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("cipherWrapperFactory");
                throw null;
            }
        } else if (this.cipherWrapperFactory != null) {
            if (key != null) {
                return (new CipherWrapper("RSA/ECB/PKCS1Padding", opmode, key)).initCipher();
            } else {
                throw new IllegalArgumentException("Required value was null.");
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("cipherWrapperFactory");
            throw null;
        }
    }

    /** Texts are encrypted by encrypt, the AES/GCM scheme of version 1. */
    public final crypto.EncryptionVersion getEncryptionVersion() {
        return crypto.EncryptionVersion.VERSION_1;
    }

    /** A text that cannot be encrypted gives null, never the plain text. */
    public final String encrypt(String text) {
        // Null or empty text comes back unchanged before any key work. Any other text yields
        // Base64(IV) + "::" + Base64(ciphertext with the GCM tag that doFinal appends).
        try {
            Logger2 logger = Logger2.instance;
            logger.debug("DBEncryptionService", "encrypt()");
            if (TextUtils.isEmpty(text)) {
                return text;
            }

            // InvalidKeyException is handled apart from other failures, because one caused by
            // KeyPermanentlyInvalidatedException can be recovered by deleting the key and
            // retrying.
            try {
                // The cipher helpers rethrow undeclared checked exceptions; this keeps the handler below valid.
                if (false) {
                    throw (InvalidKeyException) null;
                }
                CipherWrapper encryptCipher = createEncryptCipher();
                if (text == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Charset charset = StandardCharsets.UTF_8;
                Intrinsics.checkNotNullExpressionValue(charset, "StandardCharsets.UTF_8");
                // The text is encoded as UTF-8, so whoever decrypts it must decode the plaintext
                // with the same charset.
                byte[] bytes = text.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
                byte[] doFinal = encryptCipher.doFinal(bytes);
                Cipher cipher = encryptCipher.cipher;
                if (cipher == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cipher");
                    throw null;
                }
                // The cipher was initialized without an IV, so getIV returns the one the provider
                // generated; without it the text could not be decrypted.
                byte[] initializationVector = cipher.getIV();
                Intrinsics.checkNotNullExpressionValue(initializationVector, "cipher.iv");
                // Base64.DEFAULT wraps long lines and ends each encoding with a newline, so each
                // segment may contain newlines. For example, a 12-byte IV encodes to 16 characters
                // plus a trailing newline before "::".
                String fromEncrypted = Base64.encodeToString(doFinal, Base64.DEFAULT);
                String fromInitializationVector = Base64.encodeToString(initializationVector, Base64.DEFAULT);
                logger.verbose("DBEncryptionService", "Successfully Encrypted block " + logger.mask(fromInitializationVector));
                // Clearing the counter on success lets a later invalidation retry again.
                isRetryAllowed = 0;
                // ':' is not a Base64 character, so splitting on the first "::" recovers exactly
                // the IV part and the ciphertext part.
                return fromInitializationVector + "::" + fromEncrypted;
            } catch (InvalidKeyException e) {
                Logger2 logger3 = Logger2.instance;
                logger3.warn("DBEncryptionService", "InvalidKeyException " + e);
                // Only an invalidated keystore key on API 23+ starts recovery; any other
                // InvalidKeyException is logged as a warning and encrypt returns null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && e.getCause() instanceof KeyPermanentlyInvalidatedException) {
                    logger3.error(
                            "DBEncryptionService",
                            58,
                            "KeyPermanentlyInvalidatedException while Encrypting text.",
                            e);
                    KeyStore keyStore = androidKeyStore;
                    if (keyStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("androidKeyStore");
                        throw null;
                    }
                    keyStore.deleteEntry("androidInfraDbEncKey");
                    // A second invalidation in a row finds the counter at 1 and returns null, so
                    // the recursion goes at most one level deep. The counter stays at 1 until some
                    // encryption succeeds.
                    if (isRetryAllowed != 0) {
                        return null;
                    }
                    // Retry once with a freshly created key.
                    isRetryAllowed++;
                    return encrypt(text);
                }
            } catch (Exception e) {
                // Any other failure, including one while building the cipher, is logged and makes
                // encrypt return null.
                Logger2.instance.error("DBEncryptionService", 58, "Exception while Encrypting text.", e);
            }
            return null;
        } catch (Throwable thrown) {
            // Only Throwables that are not Exceptions, or failures in the first log call, reach
            // this rethrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Chooses the encryption system and prepares its key. The keystore is loaded before the legacy
     * branch because the RSA key pair that wraps the stored AES key lives there.
     */
    public DatabaseEncryptionService() {
        if (this.androidInterface == null) {
            this.androidInterface = new DbEncryptionService(this);
        }
        // Keystore mode needs API 23+ and no stored "dbEncryptionKey". Once a legacy key has been
        // stored, the device keeps using it even on newer API levels.
        this.useKeystore = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Preferences.getInstance().contains("dbEncryptionKey", "appLevelPreferences");
        Logger2.instance.info("DBEncryptionService",
                MessageBuilder.start("Using ").append(useKeystore ? "Keystore" : "Legacy").append(" encryption system.").toString());
        DbEncryptionService dbEncryptionService = this.androidInterface;
        String decryptedKey = null;
        if (dbEncryptionService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("androidInterface");
            throw null;
        }
        try {
            // Loading an AndroidKeyStore with null parameters is required before it can be
            // queried. A failure here is only logged, and construction continues.
            DatabaseEncryptionService keyStoreProvider = dbEncryptionService.getKeyStoreProvider();
            KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
            Intrinsics.checkNotNullExpressionValue(instance, "KeyStore.getInstance(\"AndroidKeyStore\")");
            keyStoreProvider.androidKeyStore = instance;
            getKeyStore(dbEncryptionService.getKeyStoreProvider()).load(null, null);
        } catch (Exception e) {
            Logger2.instance.error("DBEncryptionService", 53, "Failed to load Keystore.", e);
        }
        // A saved legacy IV is decoded into legacyIv; without the preference, legacyIv stays null.
        String savedIv = Preferences.getInstance().getString("initializationVector", "appLevelPreferences", null);
        IvParameterSpec iv2;
        if (null != savedIv) {
            Logger2.instance.warn(
                    "DBEncryptionService",
                    "Found a legacy Initialization Vector; loading it. Please log out and back"
                            + " in to clear old data.");
            iv2 = new IvParameterSpec(Base64.decode(savedIv, Base64.DEFAULT));
        } else {
            iv2 = null;
        }
        this.legacyIv = iv2;
        if (this.cipherWrapperFactory == null) {
            this.cipherWrapperFactory = new CipherWrapperFactory();
        }
        // Keystore mode keeps no AES key in preferences, so legacyKey stays null.
        if (useKeystore) {
            this.legacyKey = null;
        } else {
            // Legacy path: read the stored key and, separately, the RSA key pair. If the pair
            // lookup fails, privateKeyEntry stays null, and even an existing stored key is
            // replaced by a newly generated one.
            String storedKey = Preferences.getInstance().getString("dbEncryptionKey", "appLevelPreferences", null);
            KeyStore.PrivateKeyEntry privateKeyEntry = null;
            try {
                DbEncryptionService dbEncryptionService2 = this.androidInterface;
                if (dbEncryptionService2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("androidInterface");
                    throw null;
                }
                privateKeyEntry = dbEncryptionService2.getPrivateKeyEntry();
            } catch (Exception unused) {
                // no key pair available yet
            }
            if (storedKey != null && privateKeyEntry != null) {
                // The flag tells whether the stored string is RSA-wrapped (true) or the raw Base64
                // key (false), as storeEncryptionKey saves it when wrapping fails.
                if (Preferences.getInstance().getBoolean("dbEncryptionUsesKeyStore", "appLevelPreferences", false)) {
                    try {
                        // decrypt() rethrows undeclared checked exceptions; this keeps the IOException handler valid.
                        if (false) {
                            throw (IOException) null;
                        }
                        // Unwraps with the API-dependent RSA padding from createRsaCipher. decrypt
                        // rethrows checked exceptions unchanged, so an IOException from the cipher
                        // stream reaches the handler below.
                        decryptedKey = decrypt(storedKey, createRsaCipher(2));
                    } catch (IOException e3) {
                        Logger2 logger = Logger2.instance;
                        StringBuilder builder = MessageBuilder.start("IOException while decrypting key. Android SDK Version: ");
                        int sdkInt = Build.VERSION.SDK_INT;
                        logger.error("DBEncryptionService", 54, builder.append(sdkInt).toString(), e3);
                        try {
                            // Tries again with PKCS#1 v1.5 padding, for a key that was wrapped
                            // under that scheme.
                            logger.warn("DBEncryptionService", "fallback: use old RSA algorithm - RSA/ECB/PKCS1Padding, to decrypt key in sharedPref");
                            DbEncryptionService dbEncryptionService3 = this.androidInterface;
                            if (dbEncryptionService3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("androidInterface");
                                throw null;
                            }
                            KeyStore.PrivateKeyEntry legacyEntry = dbEncryptionService3.getPrivateKeyEntry();
                            if (this.cipherWrapperFactory == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("cipherWrapperFactory");
                                throw null;
                            }
                            PrivateKey privateKey = legacyEntry.getPrivateKey();
                            CipherWrapper legacyCipher = new CipherWrapper("RSA/ECB/PKCS1Padding", 2, privateKey);
                            legacyCipher.initCipher();
                            decryptedKey = decrypt(storedKey, legacyCipher);
                            // On API 23+, once the PKCS1 unwrap has succeeded,
                            // RESET_DB_ENCRYPTION_SERVICE_KEY is stored as true in app-level
                            // preferences.
                            if (sdkInt >= Build.VERSION_CODES.M && Preferences.getInstance().contains("dbEncryptionKey", "appLevelPreferences")) {
                                logger.debug("DBEncryptionService", "set flag to reset DBEncryptionService");
                                Preferences.getInstance().putBoolean("RESET_DB_ENCRYPTION_SERVICE_KEY", "appLevelPreferences", true);
                            }
                            logger.debug("DBEncryptionService", "Got decrypted key by using old RSA algorithm");
                        } catch (Exception e4) {
                            Logger2.instance.error("DBEncryptionService", 54, "Exception while decrypting key - fallback", e4);
                        }
                    } catch (Exception e5) {
                        // Any other failure leaves decryptedKey null.
                        Logger2.instance.error("DBEncryptionService", 54, "Exception while decrypting key.", e5);
                    }
                    // If every unwrap failed, decryptedKey is still null, so storedKey becomes
                    // null and legacyKey is left unset below.
                    storedKey = decryptedKey;
                } else {
                    // A stored raw key is wrapped and saved again. storedKey keeps the raw value,
                    // because storeEncryptionKey only reassigns its own parameter.
                    storeEncryptionKey(storedKey);
                }
            } else {
                if (this.androidInterface == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("androidInterface");
                    throw null;
                }
                try {
                    // Generates a 256-bit AES key. If no AES KeyGenerator exists, 32 random bytes
                    // (256 bits) from SecureRandom are used instead.
                    KeyGenerator instance2 = KeyGenerator.getInstance("AES");
                    instance2.init(256);
                    storedKey = Base64.encodeToString(instance2.generateKey().getEncoded(), Base64.DEFAULT);
                    Intrinsics.checkNotNullExpressionValue(storedKey, "Base64.encodeToString(se\u2026.encoded, Base64.DEFAULT)");
                } catch (NoSuchAlgorithmException e2) {
                    Logger2.instance.error("DBEncryptionService", 56, "Exception while generating AES Encryption Key", e2);
                    byte[] bArr = new byte[32];
                    new SecureRandom().nextBytes(bArr);
                    storedKey = Base64.encodeToString(bArr, Base64.DEFAULT);
                    Intrinsics.checkNotNullExpressionValue(storedKey, "Base64.encodeToString(randomBytes, Base64.DEFAULT)");
                }
                // storedKey still holds the raw Base64 key after saving, and that raw key is what
                // builds legacyKey below.
                storeEncryptionKey(storedKey);
            }
            // Example: a 32-byte key arrives as 44 Base64 characters plus a newline, and decoding
            // gives back 32 bytes for an AES-256 key. A null or empty value leaves legacyKey null.
            if (storedKey == null || storedKey.length() == 0) {
                Logger2.instance.debug("DBEncryptionService", "setDbEncryptionKey - key is NullOrEmpty");
            } else {
                byte[] decode2 = Base64.decode(storedKey, Base64.DEFAULT);
                this.legacyKey = new SecretKeySpec(decode2, "AES");
            }
        }
    }

    /**
     * Wraps the raw Base64 AES key with the keystore RSA public key and saves it under
     * "dbEncryptionKey"; "dbEncryptionUsesKeyStore" records whether wrapping succeeded. It first
     * creates the RSA key pair if the alias is absent, and a failure there is only logged.
     */
    public final void storeEncryptionKey(String key) {
        boolean usesKeyStore = true;
        try {
            DbEncryptionService dbEncryptionService = this.androidInterface;
            if (dbEncryptionService == null) {
                Intrinsics.throwUninitializedPropertyAccessException("androidInterface");
                throw null;
            }
            if (!getKeyStore(dbEncryptionService.getKeyStoreProvider()).containsAlias("androidInfraDbEncKey")) {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // The key pair's validity window runs from now until 120 years ahead.
                end.add(Calendar.YEAR, 120);
                DbEncryptionService dbEncryptionService1 = this.androidInterface;
                if (dbEncryptionService1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("androidInterface");
                    throw null;
                }
                Intrinsics.checkNotNullExpressionValue(start, "start");
                dbEncryptionService1.generateKeyPair(start, end).generateKeyPair();
            }
        } catch (Exception e) {
            Logger2.instance.error("DBEncryptionService", 57, "Exception while generating KeyPair.", e);
        }
        try {
            CipherWrapper rsaCipher = createRsaCipher(1);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            Cipher cipher = rsaCipher.cipher;
            if (cipher == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cipher");
                throw null;
            }
            // RSA emits its output only at doFinal, which close triggers, so outputStream is read
            // only after close.
            CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
            Charset charset = StandardCharsets.UTF_8;
            Intrinsics.checkNotNullExpressionValue(charset, "StandardCharsets.UTF_8");
            byte[] bytes = key.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
            cipherOutputStream.write(bytes);
            cipherOutputStream.close();
            // Reassigning the parameter changes only this method's copy; the caller's string stays
            // the raw key.
            key = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            Logger2.instance.error("DBEncryptionService", 55, "Exception while encrypting/saving key.", e);
            // After any failure, key still holds the raw Base64 key. It is saved as is with the
            // flag false, so the constructor uses it without unwrapping.
            usesKeyStore = false;
        }
        Preferences.getInstance().putString("dbEncryptionKey", "appLevelPreferences", key);
        Preferences.getInstance().putBoolean("dbEncryptionUsesKeyStore", "appLevelPreferences", usesKeyStore);
    }

    /**
     * Base64-decodes the input and streams it through the already initialized cipher one byte at a
     * time. The bytes are collected in a list, copied into an array and decoded as UTF-8, matching
     * the encoding storeEncryptionKey uses. Checked exceptions such as IOException are rethrown
     * unchanged for the caller to catch.
     */
    public final String decrypt(String encoded, CipherWrapper wrapper) {
        try {
            byte[] encrypted = Base64.decode(encoded, Base64.DEFAULT);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(encrypted);
            Cipher cipher = wrapper.cipher;
            if (cipher == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cipher");
                throw null;
            }
            CipherInputStream cipherInputStream = new CipherInputStream(inputStream, cipher);
            ArrayList<Byte> arrayList = new ArrayList<Byte>();
            while (true) {
                // read returns -1 only at the end of the stream, after the cipher's final output.
                // Any other value is 0 to 255 and is narrowed to a signed byte.
                int read = cipherInputStream.read();
                if (read == -1) {
                    break;
                } else {
                    arrayList.add(Byte.valueOf((byte) read));
                }
            }
            int size = arrayList.size();
            byte[] result = new byte[size];
            for (int i = 0; i < size; i++) {
                Object obj = arrayList.get(i);
                Intrinsics.checkNotNullExpressionValue(obj, "values[i]");
                result[i] = ((Number) obj).byteValue();
            }
            Charset charset = StandardCharsets.UTF_8;
            Intrinsics.checkNotNullExpressionValue(charset, "StandardCharsets.UTF_8");
            return new String(result, 0, size, charset);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Static accessor applied to getKeyStoreProvider's result. It throws instead of returning null
     * when androidKeyStore was never set, for example when KeyStore.getInstance failed in the
     * constructor.
     */
    public static final KeyStore getKeyStore(DatabaseEncryptionService service) {
        KeyStore keyStore = service.androidKeyStore;
        if (keyStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("androidKeyStore");
            throw null;
        }
        return keyStore;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
