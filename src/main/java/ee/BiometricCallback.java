package ee;

import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.evtario.sportpesa.casino.tz.R;

/**
 * Results of the system biometric prompt (API 28+) for FingerprintPromptDialog.
 */
@RequiresApi(Build.VERSION_CODES.P)
public class BiometricCallback extends BiometricPrompt.AuthenticationCallback {

    public FingerprintPromptDialog dialog;

    public BiometricCallback(FingerprintPromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        dialog.onAuthenticated();
    }

    /**
     * The finger did not match; the prompt keeps listening.
     */
    @Override
    public void onAuthenticationFailed() {
        dialog.tvDesc.setText(R.string.screens_fp_not_recognised);
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        dialog.tvDesc.setText(helpString);
    }

    /**
     * Cancelling (the dialog paused, the user closed the prompt) is not shown; other errors, such
     * as too many attempts or no enrolled fingerprint, end the listening with their message.
     */
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_CANCELED
                || errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED
                || errorCode == BiometricPrompt.BIOMETRIC_ERROR_NEGATIVE_BUTTON) {
            dialog.stopListening();
        } else {
            dialog.showError(errString.toString());
        }
    }
}
