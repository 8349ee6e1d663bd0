/*
 * Holds the push configuration, fills in its defaults in the constructor and writes it into the
 * "gcmlib_pref" SharedPreferences file. The same file is later read back to rebuild the global
 * PushHandler and XPushService setup. saveInboxSettings and saveGeneralSettings copy fields, or
 * fixed values, into preference keys, and every write is guarded by e_2.b(context).
 * saveGeneralSettings ends by creating a new PushHandler.instance. restoreConnector is the static
 * path taken when no handler exists: it creates the handler, may save PushHandler.settings, and
 * reads batching flags and store limits back from the keys the save methods wrote. It then
 * configures the service and starts optional components.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import queue.ContextHolder;
import app.location.LocationStarter;
import app.prefs.PreferenceWriter;
import connection.XPushService;
import session.AppInitializer;
import logging.Logger2;

import com.wdullaer.materialdatetimepicker.time.d_2;
import com.wdullaer.materialdatetimepicker.time.e_2;

import ie.imobile.extremepush.receivers.CoreBroadcastReceiver;

import java.lang.ref.WeakReference;

public final class PushSettings {

    public String defaultMessage;
    /**
     * Installed as PushHandler.messageListener at the end of saveGeneralSettings, only if non-null
     * and push or in-app messaging is enabled.
     */
    public InAppMessage handler;
    public MessageCallback inapp;
    /**
     * Saved as a whole under SHARED_PUBLIC_KEYS; the constructor seeds it with one upper-cased
     * entry.
     */
    public java.util.HashSet publicKeys;
    /**
     * The session, tag and impression store limits default to 1000. restoreConnector reads them
     * back with 1000 as the fallback when the key is missing.
     */
    public int sessionStoreLimit;
    public int tagStoreLimit;
    public String serverUrl;
    /**
     * Both final fields are set only in the constructor, so fallback_sender_id and server_app_key
     * always receive the constructor values.
     */
    public final String senderId;
    public final String appKey;
    /**
     * Only the value 1 is saved as true. The default 3, and any other value, is saved as false;
     * restoreConnector maps true to 1 and false to 3.
     */
    public int tagBatching;
    public int impBatching;
    public ActivityHook preferenceStore;
    public String iconName;
    /**
     * Boxed, and unboxed at the start of saveInboxSettings, so setting it to null makes that
     * method throw before anything is written.
     */
    public Boolean inboxEnabled;
    public boolean requestPermissions;
    public String deliveryReceiptsCustom;
    public boolean inboxBadgeEnabled;
    public int inboxBadgeBackground;
    public int inboxBadgeForeground;
    public boolean inappEnabled;
    /**
     * Stored with putLong although declared int; location_update_timeout is a long and
     * location_distance is stored as a float.
     */
    public int locationCheckTimeout;
    public long locationUpdateTimeout;
    public int locationDistance;
    public int impStoreLimit;
    public boolean gcmEnabled;
    /**
     * All seven beacon timings are stored as floats under SHARED_BEACON_* keys, and readers must
     * use getFloat for them.
     */
    public float beaconScanTime;
    public float beaconScanInterval;
    public float beaconForegroundTimeout;
    public float beaconBackgroundTimeout;
    public float beaconForegroundScan;
    public float beaconBackgroundScan;
    public float beaconExitDelay;
    /**
     * Not set in the constructor, so it stays false unless changed before saveGeneralSettings.
     */
    public boolean startSessionEnabled;

    public boolean notificationDotsEnabled;
    public boolean showForegroundNotifications;

    public PushSettings() {
        this.publicKeys = new java.util.HashSet();
        this.notificationDotsEnabled = true;
        this.appKey = "YOUR_SERVER_APP_KEY";
        this.senderId = "YOUR_SENDER_ID";
        this.inappEnabled = true;
        this.gcmEnabled = true;
        this.serverUrl = "https://api.xtremepush.com";
        this.locationCheckTimeout = 30;
        this.locationUpdateTimeout = 30;
        this.locationDistance = 500;
        this.beaconScanTime = (float) 2.1;
        this.beaconScanInterval = 4;
        this.beaconForegroundTimeout = 4;
        this.beaconBackgroundTimeout = 4;
        this.beaconForegroundScan = (float) 2.1;
        this.beaconBackgroundScan = (float) 2.1;
        this.beaconExitDelay = 13;
        this.tagStoreLimit = 1000;
        this.impStoreLimit = 1000;
        this.sessionStoreLimit = 1000;
        // Upper-cased before it is added, so the stored set holds the key in upper-case hex.
        this.publicKeys.add("30820122300d06092a864886f70d01010105000382010f003082010a0282010100ec36d639609b3734c60ac117e70da88918d26476a22a2d7612aee6eb86854dea3cc920bdf1ef6b40a2242bb63e5ec59730149615fb6b7a52a1ac856b00783d3af06f34af58c8366705f7b2dec099ac8a3224fea216b22378af0557ff14831a68a1c7da857fc34d857e4e21b70c8f67a8b91f5ffab2cfd691962776a64089a35fbea738dc8f833931a1687326eef705706050afd78384a4a2f57dd831c7e9f0202ac0d54cf828d57ff2fb28be5e466b07a8bab9b867094c3317fe7c850ef3356974a650267433d3f0314de4cb9330711e42a7b1e1f56733a6b8c5464852c51a78954432220b1e51dfa759428fb27400b13f2c1a183541e563be96025487b23a530203010001".toUpperCase());
        this.tagBatching = 3;
        this.impBatching = 3;
        this.requestPermissions = true;
        this.showForegroundNotifications = true;
        this.inboxBadgeEnabled = true;
        this.deliveryReceiptsCustom = "";
        // A value of -1 is the default for both badge colours and is written to preferences as is.
        this.inboxBadgeBackground = -1;
        this.inboxBadgeForeground = -1;
        this.defaultMessage = "";
        this.inboxEnabled = Boolean.FALSE;
    }

    /**
     * Does anything only while PushHandler.instance is null; once a handler exists, every later
     * call returns at once.
     */
    public static void restoreConnector(Context context) {
        if (PushHandler.instance != null) {
            return;
        }

        try {
            // A null context, or one for which e_2.b returns false, exits through the catch below
            // before any global state changes.
            if (context == null) {
                Logger2.debug("k", "Context to restore PushConnector is null");
                throw new Exception("Context Error");
            }
            if (!e_2.b(context)) {
                throw new Exception("Context Error");
            }
        } catch (Exception e) {
            return;
        }
        // The instance is set before PushHandler.settings is written or the service is
        // configured.
        PushHandler.instance = new PushHandler(context);
        // PushHandler.settings is written only when e_2.o0 returns an empty value for this
        // context.
        if (PushHandler.settings != null && TextUtils.isEmpty(e_2.o0(context))) {
            PushHandler.settings.saveInboxSettings(context);
            PushHandler.settings.saveGeneralSettings(context);
        }

        // restore Tag & IMP batching
        boolean isTagBatching = false;
        boolean isImpBatching = false;

        if ((e_2.b(context))) {
            SharedPreferences sp = context.getSharedPreferences("gcmlib_pref", 0);
            isTagBatching = sp.getBoolean("SHARED_PROPERTY_TAG_BATCHING", false);
        }

        // Both defaults match the constructor's 3. A stored true flag turns a value into 1, the
        // inverse of the encoding in saveGeneralSettings.
        int tagBatching = 3;
        int impBatching = 3;

        if (isTagBatching) {
            tagBatching = 1;
        }

        if ((e_2.b(context))) {
            SharedPreferences sp = context.getSharedPreferences("gcmlib_pref", 0);
            isImpBatching = sp.getBoolean("SHARED_PROPERTY_IMP_BATCHING", false);
        }

        if (isImpBatching) {
            impBatching = 1;
        }

        XPushService svc = XPushService.getInstance();
        // Each store limit falls back to 1000 when e_2.b returns false or the key was never
        // written.
        svc.configure(context, tagBatching, impBatching, e_2.h0(context),
                e_2.b(context) ? context.getSharedPreferences("gcmlib_pref", 0).getInt("SHARED_TAG_STORE_LIMIT", 1000) : 1000,
                e_2.b(context) ? context.getSharedPreferences("gcmlib_pref", 0).getInt("SHARED_IMP_STORE_LIMIT", 1000) : 1000);
        // The session limit goes to a static field, not through configure, with the same 1000
        // fallback.
        AppInitializer.maxSessions = e_2.b(context)
                ? context.getSharedPreferences("gcmlib_pref", 0).getInt("SHARED_SESSION_STORE_LIMIT", 1000) : 1000;

        // If CoreBroadcastReceiver.canReceivePush fails, neither ContextHolder nor LocationStarter is started.
        // The handler and service configured above are kept.
        if (!CoreBroadcastReceiver.canReceivePush(context)) {
            return;
        }
        // Beacon scanning starts only when both checks pass, and is given the application context.
        if (e_2.x(context) && CoreBroadcastReceiver.canScanBeacons(context)) {
            ContextHolder holder = ContextHolder.getInstance();
            holder.start(context.getApplicationContext());
        }
        // The location start is independent of the beacon start above; either, both or neither may
        // run.
        if (e_2.M(context)) {
            LocationStarter.start(context.getApplicationContext());
        }
    }

    /**
     * Every preference write is skipped when e_2.b(context) is false, but appContextRef, e_2.f1
     * and e_2.d1 are still touched. Several keys receive fixed false or null values rather than
     * fields of this object.
     */
    public void saveInboxSettings(Context context) {
        this.inboxEnabled.booleanValue();
        if (context != null) {
            // A null context leaves the existing appContextRef unchanged. The calls below still
            // receive that null context.
            PushHandler.appContextRef = new WeakReference(context.getApplicationContext());
        }
        if ((e_2.b(context))) {
            d_2.t(context, "gcmlib_pref", 0, "SHARED_INBOX_ENABLED", false);
        }
        if ((e_2.b(context))) {
            PreferenceWriter.putString(context, "gcmlib_pref", 0, "SHARED_INBOX_ICON", null);
        }
        boolean inboxBadgeEnabled = this.inboxBadgeEnabled;
        if ((e_2.b(context))) {
            d_2.t(context, "gcmlib_pref", 0, "SHARED_INBOX_BADGE_ENABLED", inboxBadgeEnabled);
        }
        if ((e_2.b(context))) {
            d_2.t(context, "gcmlib_pref", 0, "SHARED_ENABLE_DELIVERY_RECEIPTS", false);
        }
        String deliveryReceiptsCustom = this.deliveryReceiptsCustom;
        if ((e_2.b(context))) {
            PreferenceWriter.putString(context, "gcmlib_pref", 0, "SHARED_ENABLE_DELIVERY_RECEIPTS_CUSTOM", deliveryReceiptsCustom);
        }
        // Colours are stored with putInt, so readers must use getInt for both badge keys.
        int inboxBadgeBackground = this.inboxBadgeBackground;
        if ((e_2.b(context))) {
            android.content.SharedPreferences.Editor edit = context.getSharedPreferences("gcmlib_pref", 0).edit();
            edit.putInt("SHARED_INBOX_BADGE_BACKGROUND", inboxBadgeBackground);
            edit.apply();
        }
        int inboxBadgeForeground = this.inboxBadgeForeground;
        if ((e_2.b(context))) {
            android.content.SharedPreferences.Editor edit = context.getSharedPreferences("gcmlib_pref", 0).edit();
            edit.putInt("SHARED_INBOX_BADGE_FOREGROUND", inboxBadgeForeground);
            edit.apply();
        }
        if ((e_2.b(context))) {
            d_2.t(context, "gcmlib_pref", 0, "SHARED_DEBUG_ENABLED", false);
        }
        if ((e_2.b(context))) {
            PreferenceWriter.putString(context, "gcmlib_pref", 0, "SHARED_NOTIFICATION_ACTIVITY", null);
        }
        String iconName = this.iconName;
        if ((e_2.b(context))) {
            PreferenceWriter.putString(context, "gcmlib_pref", 0, "SHARED_ICON", iconName);
        }
        if ((e_2.b(context))) {
            PreferenceWriter.putString(context, "gcmlib_pref", 0, "SHARED_WEAR_NOTIFICATION_BACKGROUND", null);
        }
        // Called with the same context whatever e_2.b returned.
        e_2.f1(context);
        e_2.d1(context);
        boolean requestPermissions = this.requestPermissions;
        if ((e_2.b(context))) {
            d_2.t(context, "gcmlib_pref", 0, "SHARED_REQUEST_PERMISSIONS", requestPermissions);
        }
        java.util.HashSet publicKeys = this.publicKeys;
        if ((e_2.b(context))) {
            android.content.SharedPreferences.Editor keysEditor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            // The field's own set object is handed to putStringSet; the constructor puts one entry
            // in it.
            keysEditor.putStringSet("SHARED_PUBLIC_KEYS", publicKeys);
            keysEditor.apply();
        }
        if (!TextUtils.isEmpty(null) && (e_2.b(context))) {
            PreferenceWriter.putString(context, "gcmlib_pref", 0, "SHARED_INBOX_UNAVAILABLE_MESSAGE", null);
        }
        if ((e_2.b(context))) {
            d_2.t(context, "gcmlib_pref", 0, "SHARED_DEFAULT_GEO_XMPP", false);
        }
        if ((e_2.b(context))) {
            d_2.t(context, "gcmlib_pref", 0, "SHARED_DEFAULT_BEACON_XMPP", false);
        }
        boolean notificationDotsEnabled = this.notificationDotsEnabled;
        if ((e_2.b(context))) {
            // Defaults to true from the constructor.
            d_2.t(context, "gcmlib_pref", 0, "SHARED_NOTIFICATION_DOTS_ENABLED", notificationDotsEnabled);
        }
    }

    /**
     * Writes every general setting and then replaces PushHandler.instance, so a handler created
     * earlier, for example by restoreConnector, is replaced on each call.
     */
    public void saveGeneralSettings(Context context) {
        boolean gcmEnabled = this.gcmEnabled;
        if ((e_2.b(context))) {
            d_2.t(context, "gcmlib_pref", 0, "gcm_enabled", gcmEnabled);
        }
        boolean inappEnabled = this.inappEnabled;
        if ((e_2.b(context))) {
            d_2.t(context, "gcmlib_pref", 0, "inapp_enabled", inappEnabled);
        }
        if ((e_2.b(context))) {
            d_2.t(context, "gcmlib_pref", 0, "low_power_geo", false);
        }
        // Called with false whatever e_2.b(context) returned.
        e_2.o1(context, false);
        SharedPreferences.Editor edit;
        if ((e_2.b(context))) {
            d_2.t(context, "gcmlib_pref", 0, "low_power_beacons", false);
        }
        String senderId = this.senderId;
        if ((e_2.b(context))) {
            PreferenceWriter.putString(context, "gcmlib_pref", 0, "fallback_sender_id", senderId);
        }
        // The int timeout is widened to long and written with putLong, like
        // location_update_timeout; reading either key with getInt would throw ClassCastException.
        long locationCheckTimeout = (long) this.locationCheckTimeout;
        if ((e_2.b(context))) {
            edit = context.getSharedPreferences("gcmlib_pref", 0).edit();
            edit.putLong("location_check_timeout", locationCheckTimeout);
            edit.apply();
        }
        long locationUpdateTimeout = this.locationUpdateTimeout;
        if ((e_2.b(context))) {
            edit = context.getSharedPreferences("gcmlib_pref", 0).edit();
            edit.putLong("location_update_timeout", locationUpdateTimeout);
            edit.apply();
        }
        // The int distance becomes a float, for example 500 is stored as 500.0f under
        // location_distance.
        float locationDistance = (float) this.locationDistance;
        if ((e_2.b(context))) {
            edit = context.getSharedPreferences("gcmlib_pref", 0).edit();
            edit.putFloat("location_distance", locationDistance);
            edit.apply();
        }
        float beaconScanTime = this.beaconScanTime;
        if ((e_2.b(context))) {
            edit = context.getSharedPreferences("gcmlib_pref", 0).edit();
            edit.putFloat("SHARED_BEACON_SCAN_TIME", beaconScanTime);
            edit.apply();
        }
        float beaconScanInterval = this.beaconScanInterval;
        if ((e_2.b(context))) {
            edit = context.getSharedPreferences("gcmlib_pref", 0).edit();
            edit.putFloat("SHARED_BEACON_SCAN_INTERVAL", beaconScanInterval);
            edit.apply();
        }
        float beaconForegroundTimeout = this.beaconForegroundTimeout;
        if ((e_2.b(context))) {
            edit = context.getSharedPreferences("gcmlib_pref", 0).edit();
            edit.putFloat("SHARED_BEACON_FOREGROUND_TIMEOUT", beaconForegroundTimeout);
            edit.apply();
        }
        float beaconForegroundScan = this.beaconForegroundScan;
        if ((e_2.b(context))) {
            edit = context.getSharedPreferences("gcmlib_pref", 0).edit();
            edit.putFloat("SHARED_BEACON_FOREGROUND_SCAN", beaconForegroundScan);
            edit.apply();
        }
        float beaconBackgroundTimeout = this.beaconBackgroundTimeout;
        if ((e_2.b(context))) {
            edit = context.getSharedPreferences("gcmlib_pref", 0).edit();
            edit.putFloat("SHARED_BEACON_BACKGROUND_TIMEOUT", beaconBackgroundTimeout);
            edit.apply();
        }
        float beaconBackgroundScan = this.beaconBackgroundScan;
        if ((e_2.b(context))) {
            edit = context.getSharedPreferences("gcmlib_pref", 0).edit();
            edit.putFloat("SHARED_BEACON_BACKGROUND_SCAN", beaconBackgroundScan);
            edit.apply();
        }
        float beaconExitDelay = this.beaconExitDelay;
        if ((e_2.b(context))) {
            edit = context.getSharedPreferences("gcmlib_pref", 0).edit();
            edit.putFloat("SHARED_BEACON_EXIT_DELAY", beaconExitDelay);
            edit.apply();
        }
        if ((e_2.b(context))) {
            d_2.t(context, "gcmlib_pref", 0, "SHARED_ATTRIBUTIONS_ENABLED", false);
        }
        // Encodes batching as a boolean. With tagBatching 2, 2 == 1 is false, so false is stored
        // and restoreConnector later reads it back as 3, not 2.
        boolean tagBatching = this.tagBatching == 1;
        if ((e_2.b(context))) {
            d_2.t(context, "gcmlib_pref", 0, "SHARED_PROPERTY_TAG_BATCHING", tagBatching);
        }
        boolean impBatching = this.impBatching == 1;
        if ((e_2.b(context))) {
            d_2.t(context, "gcmlib_pref", 0, "SHARED_PROPERTY_IMP_BATCHING", impBatching);
        }
        // Limits are stored as ints, the type restoreConnector reads with getInt.
        int tagStoreLimit = this.tagStoreLimit;
        if ((e_2.b(context))) {
            edit = context.getSharedPreferences("gcmlib_pref", 0).edit();
            edit.putInt("SHARED_TAG_STORE_LIMIT", tagStoreLimit);
            edit.apply();
        }
        int impStoreLimit = this.impStoreLimit;
        if ((e_2.b(context))) {
            edit = context.getSharedPreferences("gcmlib_pref", 0).edit();
            edit.putInt("SHARED_IMP_STORE_LIMIT", impStoreLimit);
            edit.apply();
        }
        int sessionStoreLimit = this.sessionStoreLimit;
        if ((e_2.b(context))) {
            edit = context.getSharedPreferences("gcmlib_pref", 0).edit();
            edit.putInt("SHARED_SESSION_STORE_LIMIT", sessionStoreLimit);
            edit.apply();
        }
        // The server URL is passed to e_2.r1 without the e_2.b guard used around the other writes.
        e_2.r1(this.serverUrl, context);
        String appKey = this.appKey;
        if ((e_2.b(context))) {
            PreferenceWriter.putString(context, "gcmlib_pref", 0, "server_app_key", appKey);
        }
        if ((e_2.b(context))) {
            d_2.t(context, "gcmlib_pref", 0, "shared_logs_enabled", false);
        }
        if ((e_2.b(context))) {
            d_2.t(context, "gcmlib_pref", 0, "SHARED_ENCRYPTED_MESSAGES_ENABLED", false);
        }
        if ((e_2.b(context))) {
            d_2.t(context, "gcmlib_pref", 0, "shared_log_intents_enabled", false);
        }
        boolean startSessionEnabled = this.startSessionEnabled;
        if ((e_2.b(context))) {
            d_2.t(context, "gcmlib_pref", 0, "SHARED_START_SESSION_ENABLED", startSessionEnabled);
        }
        if ((e_2.b(context))) {
            d_2.t(context, "gcmlib_pref", 0, "SHARED_START_FOREGROUND_SESSION_ENABLED", false);
        }
        // Called with the context regardless of e_2.b, like e_2.o1 above.
        e_2.l1(context);
        if ((e_2.b(context))) {
            d_2.t(context, "gcmlib_pref", 0, "SHARED_IMMEDIATE_PUSH_PROCESSING", false);
        }
        boolean showForegroundNotifications = this.showForegroundNotifications;
        if ((e_2.b(context))) {
            d_2.t(context, "gcmlib_pref", 0, "SHARED_SHOW_FOREGROUND_NOTIFICATIONS", showForegroundNotifications);
        }
        // The default message is passed on to e_2.m1 as is, including the empty-string default.
        e_2.m1(this.defaultMessage, context);
        if ((e_2.b(context))) {
            d_2.t(context, "gcmlib_pref", 0, "SHARED_INBOX_FULLSCREEN", false);
        }
        // A new handler is created after all writes, on every call.
        PushHandler.instance = new PushHandler(context);
        // The listener is replaced only when handler is non-null and gcmEnabled or inappEnabled is
        // true; otherwise any earlier PushHandler.messageListener is left unchanged.
        if (this.gcmEnabled || this.inappEnabled) {
            InAppMessage inAppMessage = this.handler;
            if (inAppMessage != null) {
                PushHandler.messageListener = inAppMessage;
            }
        }
    }
}
