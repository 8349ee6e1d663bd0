/*
 * Keeps the push layer's persistent settings in one SharedPreferences file, mostly one key per
 * getter or setter. A null context reads as the fallback and skips writes. Other helpers read
 * configuration values by resource id, with the settings provider queried first and the packaged
 * resource as its default. They also send broadcasts limited to this package, run work one task at
 * a time on a single store thread, style views with colour resources, and sort files by type.
 * Every helper that reads Infra.instance.appContext needs it set before the call; only a1 checks
 * it for null.
 */
package com.wdullaer.materialdatetimepicker.time;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

import infra.Infra;

/**
 * Static helpers. Most read or write one setting of the push preferences
 * ("gcmlib_pref"); a context that fails b(Context) reads as the default and writes nothing.
 * Z0/a1 send the messaging code's in-app broadcasts.
 */
public final class e_2 {

    /**
     * Every getter and setter here reads or writes this one file, opened in mode 0.
     */
    private static final String PREFS = "gcmlib_pref";

    /** The result intent of the last message chosen in the inbox. */
    public static Intent u;

    /** Whether the push preferences can be used with this context. */
    public static boolean b(Context context) {
        // This null check is the only gate before preferences are touched.
        return context != null;
    }

    /**
     * Opened again on each access; no reference to it is kept in this class.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, 0);
    }

    /**
     * For example, bool(null, "gcm_enabled", false) returns false without touching storage.
     */
    private static boolean bool(Context context, String key, boolean fallback) {
        return b(context) ? prefs(context).getBoolean(key, fallback) : fallback;
    }

    private static String string(Context context, String key, String fallback) {
        return b(context) ? prefs(context).getString(key, fallback) : fallback;
    }

    /**
     * A null context skips the write with no signal; otherwise apply() updates memory at once and
     * writes to disk in the background.
     */
    private static void putString(Context context, String key, String value) {
        if (b(context)) {
            prefs(context).edit().putString(key, value).apply();
        }
    }

    private static void putBoolean(Context context, String key, boolean value) {
        if (b(context)) {
            prefs(context).edit().putBoolean(key, value).apply();
        }
    }

    /** Push logging switched on. */
    public static boolean b0(Context context) {
        return bool(context, "shared_logs_enabled", false);
    }

    /** Push messages enabled. */
    public static boolean L(Context context) {
        return bool(context, "gcm_enabled", false);
    }

    /** In-app messages enabled: they are shown inside the app rather than as notifications. */
    public static boolean R(Context context) {
        return bool(context, "inapp_enabled", false);
    }

    /** Geo-fencing (location) enabled. */
    public static boolean M(Context context) {
        return bool(context, "SHARED_LOCATION_ENABLED", false);
    }

    /** Sets geo-fencing on or off; saved together with the low-power geo setting. */
    public static void o1(Context context, boolean enabled) {
        putBoolean(context, "SHARED_LOCATION_ENABLED", enabled);
    }

    /** Beacons enabled. */
    public static boolean x(Context context) {
        return bool(context, "SHARED_BEACONS_ENABLED", false);
    }

    /** Inbox enabled. */
    public static boolean T(Context context) {
        return bool(context, "SHARED_INBOX_ENABLED", false);
    }

    /** The app is in the foreground. */
    public static boolean r(Context context) {
        return bool(context, "SHARED_APP_IN_FOREGROUND", false);
    }

    /**
     * Takes the flag first and the context second, unlike most setters here.
     */
    public static void c1(boolean foreground, Context context) {
        putBoolean(context, "SHARED_APP_IN_FOREGROUND", foreground);
    }

    /** Unread inbox messages. */
    public static int S(Context context) {
        // Read with getInt, so a value stored under this key as another type throws
        // ClassCastException.
        return b(context) ? prefs(context).getInt("SHARED_INBOX_BADGE", 0) : 0;
    }

    /** Badge background colour, -1 for none. */
    public static int u(Context context) {
        // Gives -1 both for a null context and for an absent key.
        return b(context) ? prefs(context).getInt("SHARED_INBOX_BADGE_BACKGROUND", -1) : -1;
    }

    /** Badge text colour, -1 for none. */
    public static int v(Context context) {
        return b(context) ? prefs(context).getInt("SHARED_INBOX_BADGE_FOREGROUND", -1) : -1;
    }

    /** A session starts when the app comes to the foreground (rather than when it starts). */
    public static boolean s0(Context context) {
        return bool(context, "SHARED_START_FOREGROUND_SESSION_ENABLED", false);
    }

    /** Messages come encrypted with the device's key pair. */
    public static boolean H(Context context) {
        return bool(context, "SHARED_ENCRYPTED_MESSAGES_ENABLED", false);
    }

    /** The user id the device is tagged with, "" when none. */
    public static String C(Context context) {
        // Gives "" for an absent key or a null context, never null.
        return string(context, "SHARED_USER_ID", "");
    }

    /** The user id the current session was started under. */
    public static String q0(Context context) {
        return string(context, "SHARED_SESSION_USER_ID", "");
    }

    /**
     * Sets the value that q0 reads.
     */
    public static void s1(Context context, String userId) {
        putString(context, "SHARED_SESSION_USER_ID", userId);
    }

    /** Id of the last push message handled. */
    public static String Z(Context context) {
        // null when no push id has been stored.
        return string(context, "last_push_id", null);
    }

    /** Id of the last push message opened from a notification. */
    public static String Y(Context context) {
        return string(context, "last_notification_push_id", null);
    }

    /** The id the push server gave this device, "" until it is registered. */
    public static String o0(Context context) {
        return string(context, "SHARED_DEVICE_ID", "");
    }

    /** Stores the inbox as received (JSON). */
    public static void j1(String inbox, Context context) {
        putString(context, "SHARED_INBOX_MESSAGES", inbox);
    }

    /** Keys the push server's messages are signed with. */
    public static Set<String> h0(Context context) {
        // A null context or an absent key gives a new empty set.
        return b(context) ? prefs(context).getStringSet("SHARED_PUBLIC_KEYS", new HashSet<>()) : new HashSet<>();
    }

    /** Address of the push server. */
    public static void r1(String serverUrl, Context context) {
        putString(context, "SHARED_SERVER_URL", serverUrl);
    }

    /** Text shown when a message can't be shown. */
    public static void m1(String message, Context context) {
        putString(context, "SHARED_DEFAULT_MESSAGE", message);
    }

    /** The notification icon follows the app icon (no separate wear icon). */
    public static void f1(Context context) {
        // Storing null through an editor removes the key, so later reads get their default.
        putString(context, "SHARED_WEAR_NOTIFICATION_ICON", null);
    }

    /** Notifications use the default colour. */
    public static void d1(Context context) {
        // Removes the key in the same way as f1.
        putString(context, "SHARED_NOTIFICATION_COLOR", null);
    }

    /** Notifications use the default sound. */
    public static void l1(Context context) {
        // Removes the key in the same way as f1.
        putString(context, "SHARED_NOTIFICATION_SOUND", null);
    }

    /** Geo-fences received but not yet registered (JSON), null when none. */
    public static String I(Context context) {
        return string(context, "SHARED_PENDING_LOCATIONS", null);
    }

    public static void e1(String locations, Context context) {
        putString(context, "SHARED_PENDING_LOCATIONS", locations);
    }

    /** Geo-fences registered (JSON), null when none. */
    public static String f0(Context context) {
        return string(context, "SHARED_LOCATIONS", null);
    }

    /**
     * Takes the context first, unlike e1, and sets the value that f0 reads.
     */
    public static void n1(Context context, String locations) {
        putString(context, "SHARED_LOCATIONS", locations);
    }

    /** Sends an in-app broadcast (to this app only). */
    public static void Z0(String action) {
        // Same as a1 with no extras.
        a1(action, null);
    }

    /** Sends an in-app broadcast with extras (to this app only). */
    public static void a1(String action, Bundle extras) {
        // The context is read at call time; when it is not set yet, the broadcast is dropped
        // without any signal.
        Context context = Infra.instance.appContext;
        if (context == null) {
            return;
        }
        // setPackage limits delivery to receivers in this app's own package.
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        // sendBroadcast returns before any receiver runs.
        context.sendBroadcast(intent);
    }

    /** The sender id push messages come from. */
    public static String n0(Context context) {
        return string(context, "sender_id", null);
    }

    /** Name of the inbox button's icon (drawable, mipmap or colour), null for the layout's own. */
    public static String V(Context context) {
        return string(context, "SHARED_INBOX_ICON", null);
    }

    /** The device's key pair for encrypted messages (Base64), private and public. */
    public static String j0(Context context) {
        return string(context, "SHARED_PUSH_PRIVATE", null);
    }

    public static String k0(Context context) {
        return string(context, "SHARED_PUSH_PUBLIC", null);
    }

    /** The advertising id may be read (attributions). */
    public static boolean t(Context context) {
        return bool(context, "SHARED_ATTRIBUTIONS_ENABLED", false);
    }

    /** The device's country code, from its location. */
    public static String N(Context context) {
        return string(context, "SHARED_COUNTRY", null);
    }

    public static void g1(String country, Context context) {
        putString(context, "SHARED_COUNTRY", country);
    }

    /** The app makes its own notification channels. */
    public static boolean g0(Context context) {
        return bool(context, "SHARED_APP_CHANNELS", false);
    }

    /** Notifications show a dot on the app icon. */
    public static boolean d0(Context context) {
        // The only flag here that defaults to true, so dots stay on until false is stored.
        return bool(context, "SHARED_NOTIFICATION_DOTS_ENABLED", true);
    }

    /** A boolean of the app's configuration: the settings provider's value, else res/values'. */
    public static boolean y(int id) {
        // The resource's entry name is the settings key. For example, an id named
        // csat_submit_enabled is looked up under "csat_submit_enabled", with the packaged bool as
        // default. The resource is read even when the provider has a value, and the cast throws
        // ClassCastException if the provider returns a non-Boolean.
        return (Boolean) settings().get(Infra.instance.appContext.getResources().getResourceEntryName(id),
                Infra.instance.appContext.getResources().getBoolean(id));
    }

    /** An integer of the app's configuration: the settings provider's value, else res/values'. */
    public static int W(int id) {
        // Works like y, for integer resources and with an Integer cast.
        return (Integer) settings().get(Infra.instance.appContext.getResources().getResourceEntryName(id),
                Infra.instance.appContext.getResources().getInteger(id));
    }

    /**
     * One worker thread for the whole process: tasks queue and run in submission order, never at
     * the same time.
     */
    private static final java.util.concurrent.ExecutorService STORE_THREAD = java.util.concurrent.Executors.newSingleThreadExecutor();

    /** Runs the action on the messaging store's thread, one action after the other. */
    public static void o(Runnable action) {
        // Returns at once; an exception in one action ends only that task, and later actions still
        // run.
        STORE_THREAD.execute(action);
    }

    /** The configuration values of a holder of resource ids: each field's name and its bool, integer or string value. */
    public static java.util.HashMap<String, Object> Y0(Class<?> holder) {
        java.util.HashMap<String, Object> values = new java.util.HashMap<>();
        android.content.res.Resources resources = Infra.instance.appContext.getResources();
        // getFields includes inherited public fields; each one must be a static int holding a
        // resource id. getInt(null) on an instance field throws NullPointerException, and on a
        // non-int field it throws IllegalArgumentException.
        for (java.lang.reflect.Field field : holder.getFields()) {
            try {
                int id = field.getInt(null);
                String type = resources.getResourceTypeName(id);
                // The resource type picks the reader: "bool" goes through y, "integer" through W,
                // and anything else through the settings reader with the string resource as its
                // default.
                values.put(field.getName(), "bool".equals(type) ? y(id) : "integer".equals(type) ? W(id)
                        : settings().get(resources.getResourceEntryName(id), resources.getString(id)));
            } catch (IllegalAccessException e) {
                // Access failures come out as an unchecked IllegalStateException.
                throw new IllegalStateException(e);
            }
        }
        // Keys are the field names, although each value was looked up by its resource entry name.
        return values;
    }

    private static app.settings.SettingsReader settings() {
        Context context = Infra.instance.appContext;
        // A new reader is built on every call; its key mapper is given the package name plus
        // ".settings".
        return new app.settings.SettingsReader(context.getContentResolver(), new bj.KeyMapper(context.getPackageName() + ".settings"));
    }

    /** Gives the view the colour resource as its background. */
    public static void setBackgroundColorRes(android.view.View view, int colorRes) {
        // The colour is resolved against the view's own context.
        view.setBackgroundColor(androidx.core.content.ContextCompat.getColor(view.getContext(), colorRes));
    }

    /** Gives the text view the colour resource as its text colour. */
    public static void setTextColorRes(android.widget.TextView textView, int colorRes) {
        textView.setTextColor(androidx.core.content.ContextCompat.getColor(textView.getContext(), colorRes));
    }

    /** Fills the view's bubble with the colour resource. */
    public static void setBubbleColor(android.view.View view, int colorRes) {
        // Both bubble helpers change the same GradientDrawable, so fill and stroke can be set in
        // either order.
        bubble(view).setColor(androidx.core.content.ContextCompat.getColor(view.getContext(), colorRes));
    }

    /** Draws the view's bubble outline in the colour resource, as wide as the dimension resource. */
    public static void setBubbleStroke(android.view.View view, int colorRes, int dimenRes) {
        bubble(view).setStroke(view.getResources().getDimensionPixelSize(dimenRes),
                androidx.core.content.ContextCompat.getColor(view.getContext(), colorRes));
    }

    private static android.graphics.drawable.GradientDrawable bubble(android.view.View view) {
        // Any background that is not a GradientDrawable, including none, is replaced with a blank
        // one, and the old drawable is lost.
        if (!(view.getBackground() instanceof android.graphics.drawable.GradientDrawable)) {
            view.setBackground(new android.graphics.drawable.GradientDrawable());
        }
        return (android.graphics.drawable.GradientDrawable) view.getBackground();
    }

    /** Whether a screen reader is on (touch exploration), which gets readers more time. */
    public static boolean p(Context context) {
        return ((android.view.accessibility.AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE)).isTouchExplorationEnabled();
    }

    /** Whether the file type is a document (shown as a thumbnail), not an image. */
    public static boolean isDocument(files.FileType type) {
        // Anything not under "image/", including an empty content type, counts as a document; a
        // null contentType throws NullPointerException.
        return !type.contentType.startsWith("image/");
    }

    /** The type of the file at the uri, by its provider's name or its path's extension. */
    public static files.FileType fileTypeOf(String uri, Context context) {
        // String.valueOf turns a null name into "null", which then falls through to JPG;
        // lowercasing with Locale.ROOT keeps matching the same in every device language.
        String name = String.valueOf(fileutils.FileNames.getFileName(android.net.Uri.parse(uri), context)).toLowerCase(java.util.Locale.ROOT);
        // The first constant, in declaration order, whose lowercased name is the suffix wins. For
        // example, "Photo.PNG" becomes "photo.png" and matches PNG.
        for (files.FileType type : files.FileType.values()) {
            if (name.endsWith("." + type.name().toLowerCase(java.util.Locale.ROOT))) {
                return type;
            }
        }
        // With no match, any other name becomes JPG, for example "scan" with no extension.
        return name.endsWith(".png") ? files.FileType.PNG : files.FileType.JPG;
    }
}
