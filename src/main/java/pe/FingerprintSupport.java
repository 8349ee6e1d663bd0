/*
 * Answers whether a fingerprint check can run now. From API 30 it asks BiometricManager whether
 * strong biometrics can authenticate. From API 23 it asks FingerprintManager for hardware and at
 * least one enrolled fingerprint. Below API 23 it answers false.
 */
package pe;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

/** Whether the device can check the user's fingerprint. */
public final class FingerprintSupport {

    public static boolean isAvailable(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            BiometricManager manager = context.getSystemService(BiometricManager.class);
            // Any answer other than BIOMETRIC_SUCCESS, such as no enrolled biometric or no
            // hardware, counts as not available.
            return manager != null && manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                    == BiometricManager.BIOMETRIC_SUCCESS;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager manager = context.getSystemService(FingerprintManager.class);
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        }
        return false;
    }
}
