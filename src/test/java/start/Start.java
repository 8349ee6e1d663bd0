package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSslErrorHandler;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import app.patternlock.PatternPresenter;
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
 * security (k=v,k=v stored in the app's security prefs, such as ptn_pin_code), pattern
 * (PATTERN:PASSWORD, a pattern lock set up before: the password locked under the dot ids),
 * fingerprint (false: the device has no fingerprint reader), sslerror (pages whose address starts
 * with it fail their certificate check), main (k=v,k=v: once there, the main screen is started
 * again with these extras, as the login screen, which this program lacks, hands on auth_pwd). Clicks: "type:TEXT" types TEXT into the first shown text
 * field, "draw:IDS" draws the dots (row * 3 + column) on the shown pattern grid, "link:URL"
 * follows a link on the shown web page, "back" presses back. Each page a shown web view loads
 * starts and finishes, or fails its certificate check, through the page's WebViewClient.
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
        for (String pair : System.getProperty("security", "").split(",")) {
            if (pair.contains("=")) {
                app.getSharedPreferences("security_prefs", 0).edit().putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1)).commit();
            }
        }
        if (System.getProperty("pattern") != null) {
            String[] lock = System.getProperty("pattern").split(":", 2);
            app.getSharedPreferences("security_prefs", 0).edit().putString("ptn_pass", PatternPresenter.lock(lock[1], lock[0])).commit();
        }
        if ("false".equals(System.getProperty("fingerprint"))) {
            ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(
                    app.getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(false);
        }
        backend.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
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
            if (System.getProperty("main") != null) {
                Intent main = new Intent(app, com.evtario.sportpesa.casino.ui.CasinoMainActivity.class);
                for (String pair : System.getProperty("main").split(",")) {
                    main.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                activities.add(Robolectric.buildActivity(com.evtario.sportpesa.casino.ui.CasinoMainActivity.class, main).setup().get());
                follow();
            }
            for (String click : System.getProperty("click", "").split(";")) {
                if (!click.isEmpty()) {
                    System.out.println("click: " + click);
                    if (click.startsWith("type:")) {
                        typeText(screen(), click.substring(5));
                    } else if (click.startsWith("draw:")) {
                        draw(find(screen(), com.andrognito.patternlockview.PatternLockView.class), click.substring(5));
                    } else if (click.startsWith("link:")) {
                        WebView web = find(screen(), WebView.class);
                        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, click.substring(5))) {
                            web.loadUrl(click.substring(5));
                        }
                    } else if (click.equals("back")) {
                        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
                        dialogs.get(dialogs.size() - 1).onBackPressed();
                    } else {
                        clickText(screen(), click);
                    }
                    follow();
                }
            }
            View screen = screen();
            System.out.println("== screen: " + (screen == null ? "none, the app has finished" : screen.getContext()));
            if (screen != null) {
                printTexts(screen);
                save(screen, new File(System.getProperty("png", "target/screen.png")));
            }
            android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
            if (toast != null) {
                System.out.println("toast: " + (toast.getView() == null ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast() : ""));
                if (toast.getView() != null) {
                    printTexts(toast.getView());
                }
            }
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                System.out.println("broadcast: " + sent.getAction() + " " + sent.getExtras());
            }
        } finally {
            backend.stop();
        }
    }

    /** Lets the app's work and the backend's answers run, then starts each activity that was asked for. */
    public void follow() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            loadPages();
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

    /** The newest showing dialog, else the newest activity that has not finished. */
    public View screen() {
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

    public final Map<WebView, String> loaded = new HashMap<>();
    public final Map<SslErrorHandler, WebView> certificateChecks = new HashMap<>();

    /** As the web engine would: each new address of the shown web view starts and finishes loading, or fails its certificate. */
    public void loadPages() {
        WebView web = screen() == null ? null : find(screen(), WebView.class);
        if (web != null && shadowOf(web).getLastLoadedUrl() != null && !shadowOf(web).getLastLoadedUrl().equals(loaded.get(web))) {
            String url = shadowOf(web).getLastLoadedUrl();
            loaded.put(web, url);
            System.out.println("page: " + url);
            shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
            if (System.getProperty("sslerror") != null && url.startsWith(System.getProperty("sslerror"))) {
                SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
                certificateChecks.put(handler, web);
                shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, new SslError(SslError.SSL_UNTRUSTED,
                        new SslCertificate(Uri.parse(url).getHost(), "nobody", "20260101", "20270101"), url));
            } else {
                shadowOf(web).getWebViewClient().onPageFinished(web, url);
            }
        }
        for (SslErrorHandler handler : new ArrayList<>(certificateChecks.keySet())) {
            ShadowSslErrorHandler check = Shadow.extract(handler);
            if (check.wasProceedCalled() || check.wasCancelCalled()) {
                WebView page = certificateChecks.remove(handler);
                System.out.println("certificate check: " + (check.wasProceedCalled() ? "proceed" : "cancel"));
                if (check.wasProceedCalled()) {
                    shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
                }
            }
        }
    }

    /** Draws the dots, given by id, in one stroke. */
    public void draw(com.andrognito.patternlockview.PatternLockView grid, String ids) {
        for (int i = 0; i < ids.length(); i++) {
            com.andrognito.patternlockview.PatternLockView.Dot dot = new com.andrognito.patternlockview.PatternLockView.Dot((ids.charAt(i) - '0') / 3, (ids.charAt(i) - '0') % 3);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ids.length() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(0, i, action, grid.centerX(dot), grid.centerY(dot), 0));
        }
    }

    /** The first shown view of the type under view. */
    public <T extends View> T find(View view, Class<T> type) {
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

    public boolean typeText(View view, String text) {
        if (view instanceof android.widget.EditText && view.isShown()) {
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
