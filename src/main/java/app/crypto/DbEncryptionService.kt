/*
 * Keeps database keys in the Android Keystore under one alias, `KEY_ALIAS`. `ensureKey` creates an
 * AES key only when that alias is absent. It then loads the new key through
 * `keyStoreProvider.androidInterface` and stores it there. `loadSecretKey` and `privateKeyEntry`
 * read the entry back by alias, and `deleteKey` removes it. `generateKeyPair` prepares an RSA
 * generator for the same alias, so whichever key was written last decides which reader succeeds.
 */
package app.crypto

import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import infra.Infra
import logging.Logger
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.spec.AlgorithmParameterSpec
import java.util.Calendar
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.security.auth.x500.X500Principal

class DbEncryptionService(val keyStoreProvider: DatabaseEncryptionService) {
    /**
     * Reading this before it is assigned throws `UninitializedPropertyAccessException`.
     */
    lateinit var secretKey: SecretKey

    /**
     * Every exception is logged and swallowed, so callers cannot tell whether the entry was
     * removed.
     */
    fun deleteKey() {
        try {
            val keyStore: KeyStore = keyStoreProvider.androidKeyStore
            keyStore.deleteEntry(KEY_ALIAS)
            Logger.debug(TAG, "clear succeed")
        } catch (e: Exception) {
            Logger.error(TAG, "exception deleting key store entry: ", e)
        }
    }

    fun ensureKey() {
        val report = "Fatal exception while accessing keystore: "
        try {
            val androidInterface = keyStoreProvider.androidInterface

            val keyStore = androidInterface.keyStoreProvider.androidKeyStore
            // An existing entry is left untouched and nothing is loaded in that case.
            if (!keyStore.containsAlias(KEY_ALIAS)) {

                // Generate a key to use later from android keystore
                try {
                    val keyGenerator = KeyGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_AES,
                        KEYSTORE_PROVIDER
                    )

                    // Builds a 256-bit key for GCM with no padding. GCM needs no padding because
                    // it encrypts arbitrary lengths.
                    val keyGenParameterSpec: KeyGenParameterSpec = KeyGenParameterSpec.Builder(
                        KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT
                                or KeyProperties.PURPOSE_DECRYPT
                    ).setKeySize(256)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build()

                    keyGenerator.init(keyGenParameterSpec)
                    keyGenerator.generateKey()

                    // Get the secret key after we executed the key generating.
                    val target = keyStoreProvider.androidInterface
                    // The returned `SecretKey` is a handle into the keystore, not exported key
                    // bytes.
                    target.secretKey = target.loadSecretKey()
                } catch (e: Exception) {
                    // Generation failures are caught here with code 332, so only the alias lookup
                    // can reach the 331 handler.
                    Logger.errorWithCode("DBEncryptionService", 332, "Fatal exception while generating new AES key: ", e)
                }
            }
        } catch (e: KeyStoreException) {
            Logger.errorWithCode("DBEncryptionService", 331, report, e)
        }
    }

    fun loadSecretKey(): SecretKey {
        val keyStore: KeyStore = keyStoreProvider.androidKeyStore
        // The cast throws if no entry exists, or if the alias holds a key pair created from
        // `generateKeyPair`.
        return (keyStore.getEntry(KEY_ALIAS, null) as KeyStore.SecretKeyEntry).secretKey
    }

    /**
     * Returns an initialized but unused generator. The caller's `generateKeyPair` call writes the
     * pair under `KEY_ALIAS`, replacing the AES key.
     */
    fun generateKeyPair(inStart: Calendar, inEnd: Calendar): KeyPairGenerator {
        val kpGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
        // API 23 and above use `KeyGenParameterSpec`. Older versions need `KeyPairGeneratorSpec`,
        // which requires an app `Context`.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val algorithmParameterSpec: AlgorithmParameterSpec = KeyGenParameterSpec.Builder(
                KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT
                        or KeyProperties.PURPOSE_DECRYPT
            )
                .setCertificateSubject(X500Principal(KEY_ALIAS_PRINCIPAL))
                .setCertificateSerialNumber(BigInteger.ONE)
                .setKeyValidityStart(inStart.time)
                .setKeyValidityEnd(inEnd.time).build()
            kpGenerator.initialize(algorithmParameterSpec)
        } else {
            kpGenerator.initialize(
                KeyPairGeneratorSpec.Builder(Infra.instance.appContext)
                    .setAlias(KEY_ALIAS)
                    .setSubject(X500Principal(KEY_ALIAS_PRINCIPAL))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(inStart.time)
                    .setEndDate(inEnd.time)
                    .build()
            )
        }
        return kpGenerator
    }

    val privateKeyEntry: KeyStore.PrivateKeyEntry
        get() {
            val keyStore: KeyStore = keyStoreProvider.androidKeyStore
            // The cast fails when the alias holds the AES secret key rather than a key pair.
            return keyStore.getEntry(KEY_ALIAS, null) as KeyStore.PrivateKeyEntry
        }

    companion object {
        private const val TAG = "DBEncryptionService"
        /**
         * Must match the provider literal used in `generateKeyPair`.
         */
        const val KEYSTORE_PROVIDER = "AndroidKeyStore"
        const val KEY_ALIAS = "androidInfraDbEncKey"
        const val KEY_ALIAS_PRINCIPAL = "CN=DBKeyEncryptor, O=ExampleOrg"
    }
}
