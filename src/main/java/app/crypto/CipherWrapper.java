/*
 * Bundles a JCA transformation, operating mode, key and optional parameter spec, and builds the
 * Cipher from them on demand. Callers construct it and then call initCipher before doFinal.
 * initCipher reuses an existing Cipher and initializes it again, while doFinal throws if no Cipher
 * was ever built. Both methods rethrow checked JCA exceptions unchanged through sneakyThrow, so
 * neither declares them.
 */
package app.crypto;

import kotlin.jvm.internal.Intrinsics;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;

public final class CipherWrapper {
    public String transformation;
    public int opmode;
    /**
     * Optional: when null, initCipher uses the two-argument init and the provider chooses any
     * parameters, such as a fresh IV.
     */
    public AlgorithmParameterSpec spec;
    public Key key;
    /**
     * Built on the first initCipher call and reused afterwards; until then it is null, and doFinal
     * rejects that.
     */
    public Cipher cipher;

    public CipherWrapper(String transformation, int opmode, Key key) {
        this.transformation = transformation;
        this.opmode = opmode;
        this.key = key;
    }

    public CipherWrapper(String transformation, int opmode, Key key, AlgorithmParameterSpec algorithmParameterSpec) {
        this.transformation = transformation;
        this.opmode = opmode;
        this.key = key;
        this.spec = algorithmParameterSpec;
    }

    public final CipherWrapper initCipher() {
        try {
            if (this.cipher == null) {
                Cipher cipher = Cipher.getInstance(this.transformation);
                Intrinsics.checkNotNullExpressionValue(cipher, "Cipher.getInstance(transformation)");
                this.cipher = cipher;
            }
            if (this.spec != null) {
                Cipher cipher2 = this.cipher;
                if (cipher2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cipher");
                    throw null;
                }
                // Every initCipher call initializes the Cipher again, so calling it twice resets
                // any operation in progress.
                cipher2.init(this.opmode, this.key, this.spec);
            } else {
                Cipher cipher3 = this.cipher;
                if (cipher3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cipher");
                    throw null;
                }
                cipher3.init(this.opmode, this.key);
            }
            // Returning this lets callers write new CipherWrapper(...).initCipher() as one
            // expression.
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final byte[] doFinal(byte[] data) {
        try {
            Cipher cipher = this.cipher;
            if (cipher != null) {
                // Processes the whole input in one step; afterwards the Cipher is back in its
                // initialized state.
                byte[] doFinal = cipher.doFinal(data);
                Intrinsics.checkNotNullExpressionValue(doFinal, "cipher.doFinal(data)");
                return doFinal;
            }
            Intrinsics.throwUninitializedPropertyAccessException("cipher");
            throw null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
