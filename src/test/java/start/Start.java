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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.commonmodule.data.models.auth.LoginResponse;
import com.evtario.sportpesa.moremodule.ui.splash.SplashActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/**
 * Starts the app as the platform would: the backend stand-in on 127.0.0.1, then SplashActivity
 * with an intent from system properties, following each activity it starts. Prints the texts of
 * the screen it ends on and saves a PNG of it.
 * Properties: uri (data), action, extras (k=v,k=v), login (LoginResponse JSON, sent as blogin),
 * config (app settings JSON for the backend), apk (bytes of an update build the backend serves),
 * click (button texts to press, separated by ;), storage (true: the app may manage all files),
 * account (JSON of the casino account the backend keeps under the token given by property token,
 * default tok-1), settings (JSON of the main screen's settings), png (where to save the screen),
 * chatPrefs (JSON of the live chat's preferences an earlier install left), network (up/down
 * states to switch to after the clicks, separated by ;), logs (tags whose log lines to print),
 * prefs (preference files to print), chat (JSON of the messaging stand-in's accounts by id),
 * guest (a guest token an earlier install kept), expired (guest tokens the stand-in has expired).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public final Application app = RuntimeEnvironment.getApplication();
    public final List<Activity> activities = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Backend backend = new Backend(1);
        JsonObject config = new Gson().fromJson(System.getProperty("config", "{}"), JsonObject.class);
        config.keySet().forEach(key -> backend.config.add(key, config.get(key)));
        if (System.getProperty("account") != null) {
            backend.accounts.put(System.getProperty("token", "tok-1"), new Gson().fromJson(System.getProperty("account"), JsonObject.class));
        }
        JsonObject settings = new Gson().fromJson(System.getProperty("settings", "{}"), JsonObject.class);
        settings.keySet().forEach(key -> backend.settings.add(key, settings.get(key)));
        if (Integer.getInteger("apk", 0) > 0) {
            backend.apk = new byte[Integer.getInteger("apk")];
        }
        ShadowEnvironment.addExternalDir("external");
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid,
                app.getPackageName(), Boolean.getBoolean("storage") ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
        backend.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        keystore.AndroidKeyStoreStandIn.install();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        messaging.standin.MessagingBackend chat = new messaging.standin.MessagingBackend();
        JsonObject chatState = new Gson().fromJson(System.getProperty("chat", "{}"), JsonObject.class);
        chatState.keySet().forEach(key -> chat.accounts.put(key, chatState.getAsJsonObject(key)));
        chat.conversations.agentTyping = Boolean.getBoolean("agentTyping");
        JsonObject pages = new Gson().fromJson(System.getProperty("pages", "{}"), JsonObject.class);
        pages.keySet().forEach(name -> chat.conversations.pages.put(name, pages.get(name).getAsString()));
        Arrays.stream(System.getProperty("agentReply", "").split(";")).filter(reply -> !reply.isEmpty()).forEach(chat.conversations.agentReplies::add);
        chat.expiredGuests.addAll(Arrays.asList(System.getProperty("expired", ",").split(",")));
        chat.start(Uri.parse("https://" + app.getString(R.string.chat_csds_domain)).getPort());
        app.getSharedPreferences("lp_shared_pref", 0).edit().putString("70312984_lp_unauth_token", System.getProperty("guest")).commit();
        JsonObject chatPrefs = new Gson().fromJson(System.getProperty("chatPrefs", "{}"), JsonObject.class);
        chatPrefs.keySet().forEach(key -> app.getSharedPreferences(prefs.Preferences.FILE, 0).edit().putString(key, chatPrefs.get(key).getAsString()).commit());
        try {
            Intent intent = new Intent(System.getProperty("action", Intent.ACTION_MAIN));
            if (System.getProperty("uri") != null) {
                intent.setData(Uri.parse(System.getProperty("uri")));
            }
            for (String pair : System.getProperty("extras", "").split(",")) {
                if (pair.contains("=")) {
                    intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
            if (System.getProperty("login") != null) {
                intent.putExtra("blogin", Parcels.wrap(new Gson().fromJson(System.getProperty("login"), LoginResponse.class)));
            }
            activities.add(Robolectric.buildActivity(SplashActivity.class, intent).setup().get());
            follow();
            for (String click : System.getProperty("click", "").split(";")) {
                if (!click.isEmpty()) {
                    System.out.println("click: " + click);
                    clickText(screen(), click);
                    follow();
                }
            }
            for (String text : System.getProperty("send", "").isEmpty() ? new String[0] : System.getProperty("send").split(";")) {
                System.out.println("send: '" + text + "'");
                ((TextView) screen().findViewById(R.id.lpui_enter_message_text)).setText(text);
                screen().findViewById(R.id.lpui_enter_message_send).performClick();
                follow();
            }
            for (String state : System.getProperty("network", "").split(";")) {
                if (!state.isEmpty()) {
                    System.out.println("network: " + state);
                    shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                            ConnectivityManager.TYPE_WIFI, 0, true, state.equals("up") ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
                    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                    follow();
                }
            }
            View screen = screen();
            System.out.println("== screen: " + (screen == null ? "none, the app has finished" : screen.getContext()));
            if (screen != null) {
                printTexts(screen);
                save(screen, new File(System.getProperty("png", "target/screen.png")));
            }
            for (String tag : System.getProperty("logs", "").split(",")) {
                ShadowLog.getLogsForTag(tag).forEach(line -> System.out.println("log " + tag + ": " + line.msg));
            }
            for (String file : System.getProperty("prefs", "").split(",")) {
                new java.util.TreeMap<>(app.getSharedPreferences(file, 0).getAll()).forEach((key, value) -> System.out.println("pref " + file + ": " + key + "=" + value));
            }
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                System.out.println("broadcast: " + sent.getAction() + " " + sent.getExtras());
            }
        } finally {
            chat.stop();
            backend.stop();
        }
    }

    /** Lets the app's work and the backend's answers run, then starts each activity that was asked for. */
    public void follow() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                continue;
            }
            System.out.println("started: " + next + " " + next.getExtras());
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                try {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    activities.add(Robolectric.buildActivity(type, next).setup().get());
                } catch (ClassNotFoundException e) {
                    System.out.println("no such activity: " + next.getComponent());
                }
            }
        }
    }

    /** The showing dialog, else the newest activity that has not finished. */
    public View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i).getWindow().getDecorView();
            }
        }
        return null;
    }

    public void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public boolean clickText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void save(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: " + file + " " + Arrays.asList(view.getWidth(), view.getHeight()));
    }
}
