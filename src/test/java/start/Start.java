/*
 * Drives the app under Robolectric as a scripted session. System properties seed the local
 * backend, the chat server and the app's preferences; a launch intent then starts the first
 * activity. Each scripted click, send, tap or network change is followed by follow(), which idles
 * the main looper, feeds web page events through loadPages(), lets background threads answer, has
 * settle() destroy finished activities and resume the one beneath, and builds newly requested
 * activities with launch(). The fields activities, stopped and startedForResult together model the
 * back stack, and screen() reads its top (or a popup or dialog over it) for clicks and the final
 * printout.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.WindowManagerGlobal;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.commonmodule.data.models.auth.LoginResponse;
import com.evtario.sportpesa.moremodule.ui.splash.SplashActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ie.imobile.extremepush.api.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSslErrorHandler;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import appconfig.FeatureFlags;
import app.patternlock.PatternPresenter;
import backend.Backend;

/**
 * Starts the app as the platform would: the backend stand-in on 127.0.0.1, then SplashActivity
 * with an intent from system properties, following each activity it starts. Prints the texts of
 * the screen it ends on and saves a PNG of it.
 * Properties: uri (data), action, extras (k=v,k=v), login (LoginResponse JSON, sent as blogin),
 * config (app settings JSON for the backend), apk (bytes of an update build the backend serves),
 * click (button texts or descriptions to press, "swipe up", send:TEXT to send TEXT in the conversation, or =text to type into the shown field,
 * separated by ;), transactions and bets (JSON arrays of the records the backend keeps under the
 * token), qualifiers (the device's screen, such as +h800dp),
 * market (the build's country: TZ, KE or ZA), storage (true: the app may manage all files),
 * account (JSON of the casino account the backend keeps under the token given by property token,
 * default tok-1), settings (JSON of the main screen's settings), png (where to save the screen),
 * push (JSON of a push message the launch carries, as a tapped notification; a click "link:URL" has
 * the web page on screen go to URL),
 * funds (JSON of the backend's funds fields: methods, depositLimits, banks, limitations), flags
 * (FeatureFlags fields to turn on, k,k), visit (addresses the payment page's web client is asked
 * to open, separated by ;). A click "hint=text" types text into the field with that hint.
 * security (k=v,k=v stored in the app's security prefs, such as ptn_pin_code), pattern
 * (PATTERN:PASSWORD, a pattern lock set up before: the password locked under the dot ids),
 * fingerprint (false: the device has no fingerprint reader), sslerror (pages whose address starts
 * with it fail their certificate check), main (k=v,k=v: once there, the main screen is started
 * again with these extras, as the login screen, which this program lacks, hands on auth_pwd). Clicks: "type:TEXT" types TEXT into the first shown text
 * field, "draw:IDS" draws the dots (row * 3 + column) on the shown pattern grid, "link:URL"
 * follows a link on the shown web page, "back" presses back. Each page a shown web view loads
 * starts and finishes, or fails its certificate check, through the page's WebViewClient.
 * chatPrefs (JSON of the live chat's preferences an earlier install left), network (up/down
 * states to switch to after the clicks, separated by ;), logs (tags whose log lines to print),
 * prefs (preference files to print), chat (JSON of the messaging stand-in's accounts by id),
 * guest (a guest token an earlier install kept), expired (guest tokens the stand-in has expired),
 * chatLogs (live-chat log lines an earlier run kept, separated by ;), wait (seconds of the app's
 * time to let pass at the end), agentClose (JSON of the agent who closes each answered conversation),
 * chatFlags (k=true|false of the live chat's configuration), files (files the messaging stand-in keeps
 * for an agent to send, separated by ;), upload (a file the consumer sends after the texts, with
 * caption), tap (texts or descriptions to click after that, each after a second of the app's time,
 * separated by ;), agentForm (JSON of the secure form the agent sends). Clicks "send:TEXT" send TEXT
 * from the conversation's bar, "pick:PATH" answers the file picker with that file, "js:NAME" calls
 * NAME of the shown page's bridge as the page's script would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.ConscryptMode(org.robolectric.annotation.ConscryptMode.Mode.OFF)
public class Start {

    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Activities in launch order, oldest first; finished ones stay in the list after they are
     * destroyed, so every walk over it skips those that are finishing.
     */
    public final List<Activity> activities = new ArrayList<>();
    /**
     * Each activity's controller, which launch() and settle() use to drive its lifecycle (pause,
     * stop, restart, resume, destroy).
     */
    public final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /**
     * Activities currently paused and stopped; launch() and settle() add and remove entries so
     * that no activity is stopped twice or restarted without having been stopped.
     */
    public final Set<Activity> stopped = new HashSet<>();

    @Test
    public void start() throws Exception {
        Backend backend = new Backend(1);
        JsonObject config = new Gson().fromJson(System.getProperty("config", "{}"), JsonObject.class);
        // JsonObject.add replaces a member that already exists, so keys from the config property
        // override the backend's defaults one by one.
        config.keySet().forEach(key -> backend.config.add(key, config.get(key)));
        // This runs after the config merge, so the market property wins over any country key in
        // config; the same value is also written to FeatureFlags.market for the app's own code.
        backend.config.addProperty("country", FeatureFlags.market = System.getProperty("market", "TZ"));
        if (System.getProperty("account") != null) {
            // Account, transactions and bets are all stored under the same token property, so it
            // must equal the token the app sends with its requests.
            backend.accounts.put(System.getProperty("token", "tok-1"), new Gson().fromJson(System.getProperty("account"), JsonObject.class));
        }
        if (System.getProperty("transactions") != null) {
            backend.transactions.put(System.getProperty("token", "tok-1"), new Gson().fromJson(System.getProperty("transactions"), JsonArray.class));
        }
        if (System.getProperty("bets") != null) {
            backend.bets.put(System.getProperty("token", "tok-1"), new Gson().fromJson(System.getProperty("bets"), JsonArray.class));
        }
        JsonObject funds = new Gson().fromJson(System.getProperty("funds", "{}"), JsonObject.class);
        for (String key : funds.keySet()) {
            // Each funds key must name a public field of backend.funds; an unknown key throws
            // NoSuchFieldException, and the run fails before the app starts. The value is assigned
            // as a JsonElement.
            backend.funds.getClass().getField(key).set(backend.funds, funds.get(key));
        }
        for (String flag : System.getProperty("flags", "").split(",")) {
            // Splitting an empty property gives one empty string, which this check skips; each
            // flag named is set as a static boolean, so it must be a public boolean field.
            if (!flag.isEmpty()) {
                appconfig.FeatureFlags.class.getField(flag).setBoolean(null, true);
            }
        }
        // Every public field of events.Events is read as a static Subject<Boolean>, and each
        // emission is printed with the field's name, so events the app raises show up in the
        // output.
        for (java.lang.reflect.Field field : events.Events.class.getFields()) {
            ((io.reactivex.subjects.Subject<Boolean>) field.get(null)).subscribe(result -> System.out.println("event: " + field.getName() + " " + result));
        }
        JsonObject settings = new Gson().fromJson(System.getProperty("settings", "{}"), JsonObject.class);
        settings.keySet().forEach(key -> backend.settings.add(key, settings.get(key)));
        if (Integer.getInteger("apk", 0) > 0) {
            // Only the length comes from the property: the served bytes are an array of that size
            // with its contents left zero.
            backend.apk = new byte[Integer.getInteger("apk")];
        }
        if (System.getProperty("qualifiers") != null) {
            // Qualifiers must be set before any activity is built, so the screens that are
            // launched are laid out for them.
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        }
        ShadowEnvironment.addExternalDir("external");
        // Mapping the app's uid to its package lets the AppOps check below, which is made by uid
        // and package, find a matching entry.
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid,
                app.getPackageName(), Boolean.getBoolean("storage") ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
        for (String pair : System.getProperty("security", "").split(",")) {
            if (pair.contains("=")) {
                // Pairs are split at the first '=', so a value may itself contain '='; commit()
                // writes synchronously, before any activity reads the file.
                app.getSharedPreferences("security_prefs", 0).edit().putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1)).commit();
            }
        }
        if (System.getProperty("pattern") != null) {
            // A limit of 2 splits only at the first ':', so the password may contain ':'. lock[0]
            // is the dot ids and lock[1] the password, passed in the order PatternPresenter.lock
            // expects.
            String[] lock = System.getProperty("pattern").split(":", 2);
            app.getSharedPreferences("security_prefs", 0).edit().putString("ptn_pass", PatternPresenter.lock(lock[1], lock[0])).commit();
        }
        // Only the exact string "false" turns the reader off; with any other value, or none, the
        // default stays.
        if ("false".equals(System.getProperty("fingerprint"))) {
            ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(
                    app.getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(false);
        }
        // The port comes from the app's own API base URL resource, so requests the app builds from
        // it reach this backend.
        backend.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        keystore.AndroidKeyStoreStandIn.install();
        // The Picasso provider is registered under its package-qualified authority, so Picasso is
        // set up as it would be on a device.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        messaging.standin.MessagingBackend chat = new messaging.standin.MessagingBackend();
        JsonObject chatState = new Gson().fromJson(System.getProperty("chat", "{}"), JsonObject.class);
        chatState.keySet().forEach(key -> chat.accounts.put(key, chatState.getAsJsonObject(key)));
        chat.conversations.agentTyping = Boolean.getBoolean("agentTyping");
        // Gson returns null for a null JSON string, so without agentClose or agentForm these
        // fields are left null.
        chat.feedback.closeBy = new Gson().fromJson(System.getProperty("agentClose"), JsonObject.class);
        chat.feedback.form = new Gson().fromJson(System.getProperty("agentForm"), JsonObject.class);
        for (String flag : System.getProperty("chatFlags", "").split(",")) {
            if (flag.contains("=")) {
                // Boolean.parseBoolean treats anything other than "true" (case ignored) as false.
                app.getSharedPreferences("runtime_settings", 0).edit().putBoolean(flag.substring(0, flag.indexOf('=')), Boolean.parseBoolean(flag.substring(flag.indexOf('=') + 1))).commit();
            }
        }
        JsonObject pages = new Gson().fromJson(System.getProperty("pages", "{}"), JsonObject.class);
        pages.keySet().forEach(name -> chat.conversations.pages.put(name, pages.get(name).getAsString()));
        // Empty pieces are dropped, so no property, or a trailing ';', adds no empty reply.
        Arrays.stream(System.getProperty("agentReply", "").split(";")).filter(reply -> !reply.isEmpty()).forEach(chat.conversations.agentReplies::add);
        for (String file : System.getProperty("files", "").isEmpty() ? new String[0] : System.getProperty("files").split(";")) {
            // Files are read fully into memory and keyed by their bare name, so two paths that
            // share a file name keep only the later one.
            chat.conversations.files.put(new File(file).getName(), java.nio.file.Files.readAllBytes(new File(file).toPath()));
        }
        // The default "," splits into an empty array, because Java drops trailing empty strings,
        // so without the property no guest is expired.
        chat.expiredGuests.addAll(Arrays.asList(System.getProperty("expired", ",").split(",")));
        chat.start(Uri.parse("https://" + app.getString(R.string.chat_csds_domain)).getPort());
        // Without the guest property the value is null, and SharedPreferences treats putString
        // with null as removing the key.
        app.getSharedPreferences("lp_shared_pref", 0).edit().putString("70312984_lp_unauth_token", System.getProperty("guest")).commit();
        // Without chatLogs the stored set holds a single empty string, because split on an empty
        // string returns one element.
        app.getSharedPreferences("lp_log_shared_pref", 0).edit().putStringSet("logs_70312984", new java.util.HashSet<>(Arrays.asList(System.getProperty("chatLogs", "").split(";")))).commit();
        JsonObject chatPrefs = new Gson().fromJson(System.getProperty("chatPrefs", "{}"), JsonObject.class);
        // Each chatPrefs value is read with getAsString, so it must be a JSON primitive.
        chatPrefs.keySet().forEach(key -> app.getSharedPreferences(prefs.Preferences.FILE, 0).edit().putString(key, chatPrefs.get(key).getAsString()).commit());
        try {
            Intent intent = new Intent(System.getProperty("action", Intent.ACTION_MAIN));
            if (System.getProperty("uri") != null) {
                intent.setData(Uri.parse(System.getProperty("uri")));
            }
            // Extras are put as strings only; pairs without '=' are ignored.
            for (String pair : System.getProperty("extras", "").split(",")) {
                if (pair.contains("=")) {
                    intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
            if (System.getProperty("login") != null) {
                // The login response is wrapped with Parcels, so the intent can carry it as a
                // Parcelable under "blogin".
                intent.putExtra("blogin", Parcels.wrap(new Gson().fromJson(System.getProperty("login"), LoginResponse.class)));
            }
            if (System.getProperty("push") != null) {
                intent.putExtra("ie.imobile.extremepush.GCMIntenService.extras_push_message", new Gson().fromJson(System.getProperty("push"), Message.class));
            }
            launch(SplashActivity.class, intent);
            // follow() runs the splash screen's work and launches each activity it goes on to
            // start.
            follow();
            if (System.getProperty("main") != null) {
                Intent main = new Intent(app, com.evtario.sportpesa.casino.ui.CasinoMainActivity.class);
                // Unlike extras, this loop has no '=' check, so every pair in main must contain
                // '='.
                for (String pair : System.getProperty("main").split(",")) {
                    main.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                launch(com.evtario.sportpesa.casino.ui.CasinoMainActivity.class, main);
                follow();
            }
            for (String click : System.getProperty("click", "").split(";")) {
                if (click.startsWith("link:")) {
                    WebView page = find(screen(), WebView.class);
                    // The current page is first reported as finished, then the web view client is
                    // asked whether it takes the link itself.
                    shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
                    boolean handled = shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, click.substring(5));
                    System.out.println("link: " + click.substring(5) + " handled: " + handled);
                    if (!handled) {
                        // The client did not take the link, so the web view loads it; loadPages()
                        // sees the new address during follow() and reports it as started and
                        // finished.
                        page.loadUrl(click.substring(5));
                    }
                    follow();
                } else if (click.startsWith("js:")) {
                    // The bridge is the object the page registered under the name "android"; the
                    // method is invoked with no arguments, so only no-argument methods can be
                    // called this way.
                    Object bridge = shadowOf(find(screen(), WebView.class)).getJavascriptInterface("android");
                    System.out.println("js: " + click.substring(3));
                    bridge.getClass().getMethod(click.substring(3)).invoke(bridge);
                    follow();
                } else if (!click.isEmpty()) {
                    System.out.println("click: " + click);
                    boolean matched = true;
                    if (click.startsWith("=") || click.startsWith("type:")) {
                        // The prefix "=" is one character and "type:" is five, so the substring
                        // skips exactly the prefix.
                        matched = typeText(screen(), click.substring(click.startsWith("=") ? 1 : 5));
                    } else if (click.startsWith("draw:")) {
                        draw(find(screen(), com.andrognito.patternlockview.PatternLockView.class), click.substring(5));
                    } else if (click.startsWith("send:")) {
                        ((TextView) screen().findViewById(R.id.lpui_enter_message_text)).setText(click.substring(5));
                        screen().findViewById(R.id.lpui_enter_message_send).performClick();
                    } else if (click.startsWith("pick:")) {
                        // The file is returned as the result to the newest activity; picker is the
                        // last intent follow() saw started, which receiveResult uses to find the
                        // request it answers.
                        shadowOf(activities.get(activities.size() - 1)).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(click.substring(5)))));
                    } else if (click.equals("back")) {
                        pressBack();
                    } else if (click.equals("swipe up")) {
                        swipe(screen());
                    } else {
                        matched = clickText(screen(), click);
                    }
                    if (!matched) {
                        System.out.println("click: " + click + " matched nothing");
                    }
                    follow();
                    printToast();
                    // Resetting the toasts keeps the next click's printout from repeating this
                    // click's toast.
                    org.robolectric.shadows.ShadowToast.reset();
                }
            }
            for (String url : System.getProperty("visit", "").split(";")) {
                if (!url.isEmpty()) {
                    android.webkit.WebView web = activities.get(activities.size() - 1).findViewById(R.id.web_view);
                    // Only the web view client's decision is printed; the address is never loaded
                    // into the view here.
                    System.out.println("visit: " + url + " overridden: " + shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
                    follow();
                }
            }
            for (String text : System.getProperty("send", "").isEmpty() ? new String[0] : System.getProperty("send").split(";")) {
                System.out.println("send: '" + text + "'");
                ((TextView) screen().findViewById(R.id.lpui_enter_message_text)).setText(text);
                screen().findViewById(R.id.lpui_enter_message_send).performClick();
                follow();
            }
            if (System.getProperty("upload") != null) {
                File upload = new File(System.getProperty("upload"));
                System.out.println("upload: " + upload);
                // The file type is the extension in upper case ("a.pdf" gives PDF), so it must
                // name a FileType constant. A name without a dot has lastIndexOf -1, so the whole
                // name is used.
                messaging.MessagingController.instance.uploadFile(files.FileType.valueOf(upload.getName().substring(upload.getName().lastIndexOf('.') + 1)
                        .toUpperCase()), messaging.MessagingController.instance.brandId, messaging.MessagingController.instance.brandId, "file://" + upload.getAbsolutePath(), System.getProperty("caption", ""), false);
                follow();
            }
            for (String tap : System.getProperty("tap", "").split(";")) {
                if (!tap.isEmpty()) {
                    // One second of the app's time passes before each tap, so delayed work such as
                    // animations or timers can run first.
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                    follow();
                    System.out.println("tap: " + tap + " " + clickText(screen(), tap));
                    follow();
                }
            }
            for (String state : System.getProperty("network", "").split(";")) {
                if (!state.isEmpty()) {
                    System.out.println("network: " + state);
                    // Only the State changes between up and down; the detailed state stays
                    // CONNECTED and the type stays Wi-Fi. The broadcast then lets the app's
                    // connectivity receivers react.
                    shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                            ConnectivityManager.TYPE_WIFI, 0, true, state.equals("up") ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
                    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                    follow();
                }
            }
            // The app's clock moves in 100 ms steps, so wait=3 gives 30 steps: three seconds of
            // the app's time and about 0.3 s of real sleep.
            for (long waited = 0; waited < Long.getLong("wait", 0) * 1000; waited += 100) {
                // The app's time moves on with real time, for the work of background threads (image loads).
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(10);
            }
            follow();
            View screen = screen();
            // screen() returns null only when no popup, dialog or unfinished activity is left.
            System.out.println("== screen: " + (screen == null ? "none, the app has finished" : screen.getContext()));
            if (screen != null) {
                printTexts(screen);
                save(screen, new File(System.getProperty("png", "target/screen.png")));
            }
            printToast();
            for (String tag : System.getProperty("logs", "").split(",")) {
                ShadowLog.getLogsForTag(tag).forEach(line -> System.out.println("log " + tag + ": " + line.msg));
            }
            for (String file : System.getProperty("prefs", "").split(",")) {
                // The TreeMap sorts the keys, so preferences print in a stable order.
                new java.util.TreeMap<>(app.getSharedPreferences(file, 0).getAll()).forEach((key, value) -> System.out.println("pref " + file + ": " + key + "=" + value));
            }
            chat.conversations.conversations.forEach((id, kept) -> System.out.println("stand-in " + id + ": state " + kept.get("state") + ", survey " + kept.get("survey")));
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                System.out.println("broadcast: " + sent.getAction() + " " + sent.getExtras());
            }
        } finally {
            // Both servers are stopped in finally, so their ports are released even when a step
            // throws.
            chat.stop();
            backend.stop();
        }
    }

    /** Prints the latest toast's text: the app's own toasts carry it in their view. */
    public void printToast() {
        // The app's toasts carry a custom view holding tv_text; plain toasts without a view are
        // read through the shadow's stored text.
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null) {
            System.out.println("toast: " + (toast.getView() == null ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                    : ((TextView) toast.getView().findViewById(R.id.tv_text)).getText()));
        }
    }

    /** Back goes to the shown dialog, else to the activity on top, as a user's back press does. */
    public void pressBack() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The newest showing dialog gets the press first; only when no dialog is showing does the
        // top unfinished activity get it.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                dialogs.get(i).onBackPressed();
                return;
            }
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                activities.get(i).onBackPressed();
                return;
            }
        }
    }

    /** Lets the app's work and the backend's answers run, then starts each activity that was asked for. */
    public void follow() throws InterruptedException {
        // Runs at most 40 rounds of about 50 ms of real time each, and launches at most one
        // activity per round, so a chain of up to 40 starts can settle within about two seconds.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            loadPages();
            // Real sleep gives background threads, such as network answers from the two servers,
            // time to post work back to the main looper.
            Thread.sleep(50);
            settle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                continue;
            }
            System.out.println("started: " + next + " " + next.getExtras());
            // This reads and consumes the top activity's pending for-result start, which marks the
            // newly launched activity so that settle() later hands its result back.
            boolean forResult = !activities.isEmpty() && shadowOf(activities.get(activities.size() - 1)).getNextStartedActivityForResult() != null;
            // picker is set for every started intent, including those the app cannot launch itself
            // (such as a system file picker), so "pick:" can answer them.
            picker = next;
            // Only activities in the app's own package are built; an intent for another package is
            // only printed.
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                try {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    launch(type, next);
                    if (forResult) {
                        startedForResult.add(activities.get(activities.size() - 1));
                    }
                } catch (ClassNotFoundException e) {
                    System.out.println("no such activity: " + next.getComponent());
                }
            }
        }
    }

    /** Starts an activity over the one on top, which is paused and stopped, as the platform does. */
    public void launch(Class<? extends Activity> type, Intent intent) {
        // Only the topmost activity that is not yet stopped is paused and stopped; those below it
        // were stopped when they were covered.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!stopped.contains(activities.get(i))) {
                controllers.get(activities.get(i)).pause().stop();
                stopped.add(activities.get(i));
                break;
            }
        }
        // setup() takes the new activity through create, start and resume, as the platform does
        // for a launch.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        activities.add(controller.get());
    }

    /**
     * Activities launched for a result; settle() removes each one when it delivers that result to
     * the activity below.
     */
    public final Set<Activity> startedForResult = new HashSet<>();

    /** Destroys finished activities (an activity started for a result gives it to the one beneath) and brings back the one beneath. */
    public void settle() {
        for (Activity activity : activities) {
            if (activity.isFinishing() && !activity.isDestroyed()) {
                // stopped.add returns false when the activity was already stopped, so one
                // finishing from the background is not stopped a second time.
                if (stopped.add(activity)) {
                    controllers.get(activity).pause().stop();
                }
                if (startedForResult.remove(activity)) {
                    System.out.println("result: " + shadowOf(activity).getResultCode() + " " + shadowOf(activity).getResultIntent());
                    // The result goes to the activity just below it in launch order, with the
                    // finishing activity's own intent identifying the request.
                    shadowOf(activities.get(activities.indexOf(activity) - 1)).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                }
                // Destroyed activities stay in the list; isDestroyed keeps them from being handled
                // again in later rounds.
                controllers.get(activity).destroy();
            }
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                // Only an activity that was stopped is restarted and resumed, so calling settle()
                // again on an unchanged stack does nothing.
                if (stopped.remove(activities.get(i))) {
                    controllers.get(activities.get(i)).restart().resume();
                }
                return;
            }
        }
    }

    /** The showing popup or dialog, else the newest activity that has not finished. */
    public View screen() {
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            // Popup windows' root views are nested classes of PopupWindow, so a name prefix match
            // finds them; a shown popup comes before any dialog or activity.
            if (root.getClass().getName().startsWith(PopupWindow.class.getName()) && root.isShown()) {
                return root;
            }
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i).getWindow().getDecorView();
            }
        }
        return null;
    }

    public void printTexts(View view) {
        // Depth-first walk that prints only visible, non-empty texts that are not scrolled off the
        // screen, in layout order.
        if (view instanceof TextView && onScreen(view) && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Taps the shown text (or described view, or a virtual one such as a calendar day) as a finger would. */
    public boolean clickText(View view, String text) {
        // A "hint=text" form is matched against each field's hint and sets the text directly,
        // without a click.
        if (view instanceof TextView && view.isShown() && text.contains("=")
                && text.substring(0, text.indexOf('=')).contentEquals(String.valueOf(((TextView) view).getHint()))) {
            ((TextView) view).setText(text.substring(text.indexOf('=') + 1));
            return true;
        }
        boolean described = text.contentEquals(String.valueOf(view.getContentDescription()));
        if (onScreen(view) && (described || view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            // Walks up from the matched view: inside a list an item click is made, a Spinner is
            // opened instead, otherwise the nearest clickable ancestor (or the view itself) is
            // clicked.
            for (View hit = view; hit.getParent() instanceof View; hit = (View) hit.getParent()) {
                if (hit.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) hit.getParent();
                    if (list instanceof android.widget.Spinner) {
                        return list.performClick();
                    }
                    int position = list.getPositionForView(hit);
                    // performItemClick reports whether a listener took the click; if none did, the
                    // row's own click is tried.
                    return list.performItemClick(hit, position, list.getItemIdAtPosition(position)) || hit.performClick();
                }
                if (hit.isClickable()) {
                    return hit.performClick();
                }
            }
        }
        AccessibilityNodeProvider provider = view.isShown() ? view.getAccessibilityNodeProvider() : null;
        // Virtual views, such as days drawn on a calendar, are probed through the accessibility
        // provider for ids 0 to 63, matched by content description.
        for (int id = 0; provider != null && id < 64; id++) {
            AccessibilityNodeInfo node = provider.createAccessibilityNodeInfo(id);
            if (node != null && text.contentEquals(String.valueOf(node.getContentDescription()))) {
                return provider.performAction(id, AccessibilityNodeInfo.ACTION_CLICK, null);
            }
        }
        // If nothing matched here, children are searched depth-first and the first success stops
        // the search.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Shown and not scrolled off the screen (as a pager's other pages are). */
    public boolean onScreen(View view) {
        // getGlobalVisibleRect is false when the view is clipped out entirely, such as pager pages
        // off to the side.
        return view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** The last activity started, which a click "pick:PATH" answers with the file. */
    public Intent picker;

    /**
     * The last address handled for each web view, so each new address is started and finished only
     * once.
     */
    public final Map<WebView, String> loaded = new HashMap<>();
    /**
     * Certificate errors that are waiting for the app to call proceed or cancel, mapped to their
     * web view.
     */
    public final Map<SslErrorHandler, WebView> certificateChecks = new HashMap<>();

    /** As the web engine would: each new address of the shown web view starts and finishes loading, or fails its certificate. */
    public void loadPages() {
        WebView web = screen() == null ? null : find(screen(), WebView.class);
        // Only the view found on the current screen is checked, and only when its last loaded
        // address differs from the one already handled.
        if (web != null && shadowOf(web).getLastLoadedUrl() != null && !shadowOf(web).getLastLoadedUrl().equals(loaded.get(web))) {
            String url = shadowOf(web).getLastLoadedUrl();
            loaded.put(web, url);
            System.out.println("page: " + url);
            shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
            if (System.getProperty("sslerror") != null && url.startsWith(System.getProperty("sslerror"))) {
                SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
                certificateChecks.put(handler, web);
                // The error is always SSL_UNTRUSTED, with a certificate issued for the page's
                // host, and the page is not reported finished until the app proceeds.
                shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, new SslError(SslError.SSL_UNTRUSTED,
                        new SslCertificate(Uri.parse(url).getHost(), "nobody", "20260101", "20270101"), url));
            } else {
                shadowOf(web).getWebViewClient().onPageFinished(web, url);
            }
        }
        // The key set is copied so that handlers can be removed while it is iterated; each round
        // of follow() checks again until the app decides.
        for (SslErrorHandler handler : new ArrayList<>(certificateChecks.keySet())) {
            ShadowSslErrorHandler check = Shadow.extract(handler);
            if (check.wasProceedCalled() || check.wasCancelCalled()) {
                WebView page = certificateChecks.remove(handler);
                System.out.println("certificate check: " + (check.wasProceedCalled() ? "proceed" : "cancel"));
                if (check.wasProceedCalled()) {
                    // After a proceed, the page is reported finished; after a cancel it is only
                    // dropped, with no finish callback.
                    shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
                }
            }
        }
    }

    /** Draws the dots, given by id, in one stroke. */
    public void draw(com.andrognito.patternlockview.PatternLockView grid, String ids) {
        for (int i = 0; i < ids.length(); i++) {
            // Each digit is a dot id on the 3×3 grid: row id / 3 and column id % 3, so "048" draws
            // (0,0), (1,1), (2,2). Ids outside 0 to 8 fall off the grid.
            com.andrognito.patternlockview.PatternLockView.Dot dot = new com.andrognito.patternlockview.PatternLockView.Dot((ids.charAt(i) - '0') / 3, (ids.charAt(i) - '0') % 3);
            // The first dot is a DOWN event, the last an UP and those between are MOVEs; with a
            // single digit only DOWN is sent, because the first test wins.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ids.length() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(0, i, action, grid.centerX(dot), grid.centerY(dot), 0));
        }
    }

    /** The first shown view of the type under view. */
    public <T extends View> T find(View view, Class<T> type) {
        // The view itself is returned when it matches; otherwise children are searched
        // depth-first, so an outer match wins over nested ones.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the text into the first shown entry field. */
    public boolean typeText(View view, String text) {
        // Sets the text directly, without key events, on the first EditText that is on screen in
        // depth-first order.
        if (view instanceof android.widget.EditText && onScreen(view)) {
            ((TextView) view).setText(text);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (typeText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Drags a finger up the screen, which scrolls a list on. */
    public void swipe(View view) {
        // The finger moves from 80% to 40% of the view's height: with a height of 1000, from 800
        // to 400 in ten steps of 40 px, 20 ms apart.
        float x = view.getWidth() / 2f, from = view.getHeight() * 0.8f, to = view.getHeight() * 0.4f;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        // The UP comes 220 ms after DOWN, 20 ms after the last move, so the gesture counts as a
        // drag rather than a fling.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, x, to, 0));
    }

    public void save(View view, File file) throws Exception {
        // Width and height are kept at least 1, because Bitmap.createBitmap throws for a zero
        // size, as with a view not laid out yet.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: " + file + " " + Arrays.asList(view.getWidth(), view.getHeight()));
    }
}
