/*
 * isInHouse, fixed at construction, picks the path: SplashActivity.openPlayStore, or an
 * ActionDispatcher with code 7 on the same activity.
 */
package versiondialog;

import android.content.DialogInterface;

import com.evtario.sportpesa.moremodule.ui.splash.SplashActivity;

import app.registration.ActionDispatcher;

/**
 * "Update" on the version dialogs (kind 0: new version, 1: forced update). An in-house update is
 * downloaded once the app may write to storage; any other opens the store.
 */
public final class VersionDialogConfirmListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;
    public final boolean isInHouse;
    public final int kind;

    public VersionDialogConfirmListener(SplashActivity activity, boolean isInHouse, int kind) {
        this.activity = activity;
        this.isInHouse = isInHouse;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before either path starts, so the dialog is gone when the store or the
        // permission request appears.
        dialog.dismiss();
        // Both kinds are checked the same way, so a forced update follows the same path as an
        // optional one.
        if (!isInHouse) {
            activity.openPlayStore();
        } else {
            // The storage permission check, which downloads once the access is granted.
            new ActionDispatcher(activity, 7).handleBackPressed();
        }
    }
}
