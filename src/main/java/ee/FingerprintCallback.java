package ee;

import android.hardware.fingerprint.FingerprintManager;

import com.evtario.sportpesa.casino.tz.R;

/**
 * Fingerprint reader results for FingerprintPromptDialog.
 */
public class FingerprintCallback extends FingerprintManager.AuthenticationCallback {

    public FingerprintPromptDialog dialog;

    public FingerprintCallback(FingerprintPromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        dialog.onAuthenticated();
    }

    /**
     * The finger did not match; the reader keeps listening.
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
     * Cancelling (the dialog paused or closed) is not shown; other errors, such as too many
     * attempts, end the listening.
     */
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
            dialog.showError(errString.toString());
        }
    }
}
