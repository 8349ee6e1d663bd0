package versiondialog;

import android.content.DialogInterface;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.evtario.sportpesa.moremodule.ui.splash.SplashActivity;

import permissionconstants.PermissionConstants;
import storageaccess.StorageAccessChecker;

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
        dialog.dismiss();
        if (!isInHouse) {
            activity.openPlayStore();
        } else if (StorageAccessChecker.isGranted(activity)) {
            activity.downloadUpdate();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.requestAllFilesAccess();
        } else {
            ActivityCompat.requestPermissions(activity, PermissionConstants.STORAGE_PERMISSIONS, 1);
        }
    }
}
