/*
 * Turns the launching intent into stored login state plus at most a few pending deep-link fields,
 * and later reports them in one DeepLinkActions broadcast before closing. onCreate copies the
 * login extras into the presenter's UserPreferences and sorts the URI, "action" extra or
 * notification-style intent into fields. finishAndBroadcastLink reads those fields back in a fixed
 * order. The presenter drives the rest through the SplashView callbacks: update dialogs, then
 * storage permission or all-files access, downloadUpdate, showLoading/updateProgress and
 * installApk. presenter must already be set when onCreate runs with login extras, because it is
 * dereferenced there.
 */
package com.evtario.sportpesa.moremodule.ui.splash;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import appconfig.FeatureFlags;

import appupdate.AppUpdateApi;

import com.evtario.sportpesa.commonmodule.data.models.auth.LoginResponse;
import com.evtario.sportpesa.commonmodule.data.preferences.UserPreferences;
import com.evtario.sportpesa.commonmodule.ui.base.CommonBaseActivity;
import com.evtario.sportpesa.commonmodule.utils.views.ProgressWheel;
import com.evtario.sportpesa.moremodule.ui.TCActivity;

import commonres.CommonLayoutResources;
import res.CommonStringResources;

import deeplinks.DeepLinkActions;

import ioschedulers.IoScheduler;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mainschedulers.MainScheduler;

import moreres.ResMessages;

import org.parceler.Parcels;

import permissionconstants.PermissionConstants;

import permissiondialog.PermissionDialog;

import permissionrationale.PermissionRationaleChecker;

import snackbar.RetrySnackbar;

import snackbarfactory.SnackbarFactory;

import splashmvp.DownloadObserver;
import splashmvp.PresenterAction;
import splashmvp.SplashPresenter;
import splashmvp.SplashView;

import storageaccess.StorageAccessChecker;

import textutil.TextUtil;

import versiondialog.VersionDialogCancelListener;
import versiondialog.VersionDialogConfirmListener;

public class SplashActivity extends CommonBaseActivity implements SplashView {
    /**
     * Passed as both the enter and exit animation of overridePendingTransition, where a resource
     * id of 0 means no animation.
     */
    public static final int NO_ANIMATION = 0;

    /**
     * Of affiliateQuery through luckyId, at most one is set per launch, because onCreate fills
     * them from a single else-if chain; referralCode and action are parsed separately and can be
     * set alongside one of them.
     */
    public String affiliateQuery;
    public String transactionsPath;
    public String referralCode;
    public String betHistoryPath;
    public String depositPath;
    public String withdrawPath;
    public String prematchId;
    public String liveId;
    public String casinoPath;
    public String virtualsId;
    public String betgamesId;
    public String esportsId;
    public String luckyId;
    public String jackpotId;
    /**
     * Holds the whole launching intent when it carries the SCFunds or SCBetHistory action or a
     * "type" extra; finishAndBroadcastLink copies from it and then clears it.
     */
    public Intent pendingIntent;
    public String action;


    /**
     * Read directly by onCreate, downloadUpdate and onActivityResult for its preferences,
     * appUpdateApi and view fields, so it has to be assigned before those run.
     */
    public SplashPresenter presenter;
    /**
     * Replaced by a new dialog on every showLoading call, and null until the first one;
     * updateProgress only touches the latest.
     */
    public ProgressDialog progressDialog;
    public PermissionDialog permissionDialog;

    @Override
    public final int getLayoutId() {
        return CommonLayoutResources.inc_pb_transparent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created up front so onRequestPermissionsResult can assign its listener whenever the
        // permission result arrives.
        permissionDialog = new PermissionDialog(this);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Both keys must be present and the token non-empty; otherwise nothing from the
                // bundle is stored, even if a login response is present.
                if (bundle.containsKey("btoken") && bundle.containsKey("blogin")) {
                    if (TextUtil.isNotEmpty(bundle.getString("btoken"))) {
                        LoginResponse loginResponse = Parcels.unwrap(bundle.getParcelable("blogin"));
                        UserPreferences preferences = presenter.preferences;
                        // The token is saved even when the wrapped login response unwraps to null;
                        // only the fields below depend on the response.
                        preferences.setToken(bundle.getString("btoken", ""));
                        if (loginResponse != null) {
                            preferences.setLoginResponse(loginResponse);
                            // With usesUserId on, the stored identifier is the user id; with it
                            // off, the username.
                            preferences.setUserIdentifier(!FeatureFlags.usesUserId()
                                    ? loginResponse.getUsername() : loginResponse.getUserId());
                            // The account's own currency is used only when usesUserId and account
                            // currency are both enabled; in every other case the app config
                            // currency is used.
                            preferences.setCurrency(FeatureFlags.usesUserId() && preferences.isAccountCurrencyEnabled()
                                    ? loginResponse.getCurrency() : preferences.getAppConfig().getCurrency());
                            // An empty language from the login response leaves the previously
                            // stored language unchanged.
                            if (TextUtil.isNotEmpty(loginResponse.getLanguage())) {
                                preferences.setLanguage(loginResponse.getLanguage());
                            }
                            if (FeatureFlags.storesAccountStatus()) {
                                preferences.setAccountStatus(loginResponse.getStatus());
                            }
                        }
                    }
                }
            }
        }

        // The checks run in order and stop at the first substring match, so order decides
        // overlaps: "/deposit-history" contains "history", which is tested before "deposit", so it
        // sets betHistoryPath and not depositPath.
        Uri deepData = intent.getData();

        if (deepData != null && TextUtil.isNotEmpty(deepData.getPath())
                && deepData.getPath().contains("affiliate")) {
            affiliateQuery = deepData.getQuery();
        } else if (deepData != null && TextUtil.isNotEmpty(deepData.getPath())
                && deepData.getPath().contains("transactions")) {
            transactionsPath = deepData.getPath();
        } else if (deepData != null && TextUtil.isNotEmpty(deepData.getPath())
                && deepData.getPath().contains("history")) {
            betHistoryPath = deepData.getPath();
        } else if (deepData != null && TextUtil.isNotEmpty(deepData.getPath())
                && deepData.getPath().contains("deposit")) {
            depositPath = deepData.getPath();
        } else if (deepData != null && TextUtil.isNotEmpty(deepData.getPath())
                && deepData.getPath().contains("withdraw")) {
            withdrawPath = deepData.getPath();
        } else if (deepData != null && TextUtil.isNotEmpty(deepData.getPath())
                && (deepData.getPath().contains("nyumbani-betting") ||
                deepData.getPath().contains("apuestas-deportes") ||
                deepData.getPath().contains("sportps-betting"))) {
            // Some branches keep the whole path and others only the last segment; for
            // "/nyumbani-betting/123" prematchId becomes "123".
            prematchId = deepData.getLastPathSegment();
        } else if (deepData != null && TextUtil.isNotEmpty(deepData.getPath())
                && deepData.getPath().contains("live")) {
            liveId = deepData.getLastPathSegment();
        } else if (deepData != null && TextUtil.isNotEmpty(deepData.getPath())
                && deepData.getPath().contains("casino")) {
            casinoPath = deepData.getPath();
        } else if (deepData != null && TextUtil.isNotEmpty(deepData.getPath())
                && deepData.getPath().contains("virtuals")) {
            virtualsId = deepData.getLastPathSegment();
        } else if (deepData != null && TextUtil.isNotEmpty(deepData.getPath())
                && deepData.getPath().contains("betgames")) {
            betgamesId = deepData.getLastPathSegment();
        } else if (deepData != null && TextUtil.isNotEmpty(deepData.getPath())
                && deepData.getPath().contains("esports")) {
            esportsId = deepData.getLastPathSegment();
        } else if (deepData != null && TextUtil.isNotEmpty(deepData.getPath())
                && deepData.getPath().contains("jackpot")) {
            jackpotId = deepData.getLastPathSegment();
        } else if (deepData != null && TextUtil.isNotEmpty(deepData.getPath())
                && deepData.getPath().contains("lucky")) {
            luckyId = deepData.getLastPathSegment();
        }
        // Parsed independently of the chain above, so a referral path can also set another field;
        // finishAndBroadcastLink checks referralCode first.
        Uri rDeepData = intent.getData();
        if (rDeepData != null && TextUtil.isNotEmpty(rDeepData.getLastPathSegment())
                && rDeepData.getPath().contains("referral")) {
            referralCode = rDeepData.getLastPathSegment();
        }

        // An empty "action" extra is still stored here, but finishAndBroadcastLink skips it
        // because it tests with isNotEmpty.
        if (intent.getStringExtra("action") != null) {
            action = intent.getStringExtra("action");
        }

        // A "type" extra alone is enough to keep the intent, whatever its action is.
        if ((intent.getAction() != null && (intent.getAction().equals("SCFunds") ||
                intent.getAction().equals("SCBetHistory"))) ||
                intent.getStringExtra("type") != null) {
            pendingIntent = intent;
        }
    }

    @Override
    public final void finishAndBroadcastLink() {
        // Only the first non-empty value below is put into the broadcast, in this order of
        // precedence: referral, then the one deep-link field, then the "action" extra, then
        // pendingIntent; if none is set, the broadcast carries only the action.
        Intent intent = new Intent();
        intent.setAction(DeepLinkActions.ACTION);

        if (TextUtil.isNotEmpty(referralCode)) {
            intent.putExtra("shareable_link", referralCode);
        } else if (TextUtil.isNotEmpty(affiliateQuery)) {
            intent.putExtra("sofascore_link", affiliateQuery);
        } else if (TextUtil.isNotEmpty(transactionsPath)) {
            intent.putExtra("transactions_link", transactionsPath);
        } else if (TextUtil.isNotEmpty(betHistoryPath)) {
            intent.putExtra("bethistory_link", betHistoryPath);
        } else if (TextUtil.isNotEmpty(depositPath)) {
            intent.putExtra("deposit_link", depositPath);
        } else if (TextUtil.isNotEmpty(withdrawPath)) {
            intent.putExtra("withdraw_link", withdrawPath);
        } else if (TextUtil.isNotEmpty(prematchId)) {
            intent.putExtra("prematch_link", prematchId);
        } else if (TextUtil.isNotEmpty(liveId)) {
            intent.putExtra("live_link", liveId);
        } else if (TextUtil.isNotEmpty(luckyId)) {
            intent.putExtra("luckynumbers_link", luckyId);
        } else if (TextUtil.isNotEmpty(esportsId)) {
            intent.putExtra("esports_link", esportsId);
        } else if (TextUtil.isNotEmpty(betgamesId)) {
            intent.putExtra("betgames_link", betgamesId);
        } else if (TextUtil.isNotEmpty(casinoPath)) {
            intent.putExtra("casino_link", casinoPath);
        } else if (TextUtil.isNotEmpty(virtualsId)) {
            intent.putExtra("virtuals_link", virtualsId);
        } else if (TextUtil.isNotEmpty(jackpotId)) {
            intent.putExtra("jackpot_link", jackpotId);
        } else if (TextUtil.isNotEmpty(action)) {
            intent.putExtra("action", action);
        } else if (pendingIntent != null) {
            // The broadcast "action" extra is the original intent's action, which may be null when
            // the intent was kept only for its "type" extra.
            intent.putExtra("action", pendingIntent.getAction());
            // "id" and "aid" are copied only together with a non-empty "type", even if they are
            // null.
            if (TextUtil.isNotEmpty(pendingIntent.getStringExtra("type"))) {
                intent.putExtra("type", pendingIntent.getStringExtra("type"));
                intent.putExtra("id", pendingIntent.getStringExtra("id"));
                intent.putExtra("aid", pendingIntent.getStringExtra("aid"));
            }
            // Cleared so a later call cannot send the same pending intent a second time.
            pendingIntent = null;
        }

        // The activity is finished first, then the broadcast is sent and the closing transition is
        // suppressed.
        finish();
        sendBroadcast(intent);
        overridePendingTransition(NO_ANIMATION, NO_ANIMATION);
    }

    @Override
    public final void showUpdateDialog(boolean isInHouse) {
        // No dialog is built once the activity is finishing.
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ResMessages.app_new_version_message);
            builder.setTitle(ResMessages.new_version_available_title);
            // Not cancelable, so the dialog goes away only through one of its two buttons.
            builder.setCancelable(false);

            // Differs from showNewVersionDialog only in its texts and in the last listener
            // argument, 1 here and 0 there.
            builder.setPositiveButton(CommonStringResources.label_okay, new VersionDialogConfirmListener(this, isInHouse, 1));
            builder.setNegativeButton(CommonStringResources.label_cancel, new VersionDialogCancelListener(this, 1));

            builder.create().show();
        }
    }

    @Override
    public final void showNewVersionDialog(boolean isInHouse) {
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ResMessages.new_version_available);
            builder.setTitle(ResMessages.app_new_version_title);

            builder.setCancelable(false);
            builder.setPositiveButton(ResMessages.update_now_btn_text, new VersionDialogConfirmListener(this, isInHouse, 0));
            builder.setNegativeButton(ResMessages.update_later_btn_text, new VersionDialogCancelListener(this, 0));

            builder.create().show();
        }
    }

    /**
     * Tries the market: scheme first and falls back to the web store page when no installed app
     * handles it.
     */
    public final void openPlayStore() {
        final String appPackageName = getApplicationContext().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    public final void showRetrySnackbar(int msg) {
        // progressWheel comes from the base class; when it is null, no snackbar is shown and the
        // retry is lost.
        ProgressWheel wheel = progressWheel;
        String message = getString(msg);
        // Retry runs downloadUpdate again, which creates a new progress dialog.
        Runnable retryAction = this::downloadUpdate;
        if (wheel != null) {
            // -2: shown until dismissed
            RetrySnackbar snackbar = SnackbarFactory.make(wheel, message, -2);
            snackbar.setAction(CommonStringResources.action_retry, view -> retryAction.run());
            snackbar.show();
        }
    }

    @Override
    public final void openTermsConditions(String url) {
        Intent termsIntent = TCActivity.
                newIntent(this, url, getString(ResMessages.app_new_version_title));
        startActivity(termsIntent);
    }

    public final void downloadUpdate() {
        // The target directory under external storage is created on demand; the result of mkdirs
        // is not checked.
        File downloadDir = new File(Environment.getExternalStorageDirectory() + "/Download/");
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        // Goes through the presenter's view reference instead of calling showLoading directly.
        presenter.view.showLoading();
        AppUpdateApi appUpdateApi = presenter.appUpdateApi;
        String url = presenter.preferences.getAppConfig().getUrl();
        // The download runs on the IO scheduler and its results arrive on the main thread; the
        // presenter actions fire when it starts (0) and when it completes or fails (1), and
        // DownloadObserver receives the emitted items.
        appUpdateApi.service.downloadApkFile(url)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .doOnSubscribe(new PresenterAction(presenter, 0))
                .doOnTerminate(new PresenterAction(presenter, 1))
                .subscribe(new DownloadObserver(presenter, 1));
    }

    @Override
    public final void showLoading() {
        // Posted to the UI thread, so progressDialog may still be null for a moment after this
        // returns; updateProgress checks for that.
        runOnUiThread(() -> {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(false);
            // Horizontal and not indeterminate, so the values passed to updateProgress move a
            // visible bar.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        });
    }

    @Override
    public final void updateProgress(int progress) {
        ProgressDialog dialog = progressDialog;
        if (dialog != null) {
            dialog.setProgress(progress);
        }
    }

    @Override
    public final void installApk(String fileName) {
        File fileLocation = new File(fileName);
        Intent installIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkURI = FileProvider.getUriForFile(this,
                    FeatureFlags.APPLICATION_ID + ".provider", fileLocation);
            installIntent.setAction(Intent.ACTION_INSTALL_PACKAGE);
            installIntent.setDataAndType(apkURI, "application/vnd.android.package-archive");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // grant temporary access to the file to every installer that can handle it
            List<ResolveInfo> resolvedIntentActivities = getPackageManager().queryIntentActivities(installIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // Each activity that can handle the install intent is granted access to the URI by
            // package name.
            for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                String packageName = resolvedIntentInfo.activityInfo.packageName;

                grantUriPermission(packageName, apkURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else {
            // Before N, a plain file URI with ACTION_VIEW is used and no URI grant is needed.
            Uri apkUri = Uri.fromFile(fileLocation);
            installIntent.setAction(Intent.ACTION_VIEW);
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }
        // run installation process
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(installIntent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2296 is the request code that requestAllFilesAccess uses, so this handles the return
        // from that settings screen.
        if (requestCode == 2296) {

            if (StorageAccessChecker.isGranted(this)) {
                downloadUpdate();
            } else {
                // Back without the access: the update dialog again, to update, put off or leave.
                presenter.onAppConfig(presenter.preferences.getAppConfig());
            }
        }
    }

    public final void requestAllFilesAccess() {
        // Below Android R nothing is started, and onActivityResult is never reached for this
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                // Opens the all-files-access screen for this package directly.
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse(String.format("package:%s", getPackageName())));
                startActivityForResult(intent, 2296);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivityForResult(intent, 2296);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the storage request; any other code goes to the base class.
        if (requestCode == 1) {
            // Both storage permissions start as granted, so one missing from the result does not
            // block the download.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(PermissionConstants.STORAGE_PERMISSIONS[0], PackageManager.PERMISSION_GRANTED);
            perms.put(PermissionConstants.STORAGE_PERMISSIONS[1], PackageManager.PERMISSION_GRANTED);

            // An empty result, as when the request is interrupted, does nothing: no download, no
            // settings and no dialog.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(PermissionConstants.STORAGE_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
                        && perms.get(PermissionConstants.STORAGE_PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED) {
                    downloadUpdate();
                } else if ((!PermissionRationaleChecker.shouldShowRationale(this, PermissionConstants.STORAGE_PERMISSIONS[0]) &&
                        !PermissionRationaleChecker.shouldShowRationale(this, PermissionConstants.STORAGE_PERMISSIONS[1]))) {
                    // Both denied with no rationale to show, so the user is sent to this app's
                    // system settings page instead of being asked again.
                    Intent i = new Intent();
                    i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    i.setData(uri);
                    startActivity(i);
                } else {
                    // Otherwise the app's own permission dialog is shown, with downloadUpdate as
                    // its listener.
                    permissionDialog.listener = this::downloadUpdate;
                    permissionDialog.show(getString(CommonStringResources.app_permissions),
                            getString(CommonStringResources.add_permissions),
                            getString(CommonStringResources.label_yes), getString(CommonStringResources.label_no), true, false);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
