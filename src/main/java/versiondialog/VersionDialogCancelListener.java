/*
 * One listener class serves both dialogs; kind, fixed at construction, picks what the negative
 * button does.
 */
package versiondialog;

import android.content.DialogInterface;

import com.evtario.sportpesa.moremodule.ui.splash.SplashActivity;

/** "Later" on the new-version dialog (kind 0) goes on into the app; "Cancel" on a forced update (kind 1) leaves it. */
public final class VersionDialogCancelListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;
    public final int kind;

    public VersionDialogCancelListener(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first, so the dialog does not outlive the activity that finishes next.
        dialog.dismiss();
        if (kind == 1) {
            // finishAffinity also closes the activities below this one in the task that share its
            // affinity.
            activity.finishAffinity();
        } else {
            activity.finishAndBroadcastLink();
        }
    }
}
