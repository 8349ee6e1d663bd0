/*
 * Stateless shared instance for an activity result launcher; it only logs the answer and changes
 * nothing.
 */
package je;

import androidx.activity.result.ActivityResultCallback;

import v5.Logger2;

/** Notes the answer to the notification-permission request. */
public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {

    public static final PermissionResultCallback INSTANCE = new PermissionResultCallback();

    @Override
    public void onActivityResult(Boolean granted) {
        // Concatenation prints null as "null", so a null answer still logs.
        Logger2.logInfo("notification permission granted=" + granted);
    }
}
