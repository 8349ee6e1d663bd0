package app.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.casino.ui.CasinoMainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSslErrorHandler;

import java.util.function.BooleanSupplier;

import app.lanmetro.TermsDialogFragment;
import backend.Backend;
import de.PinDialogFragment;

/** The main screen's PIN lock, pattern and terms dialogs and their web pages. */
@RunWith(RobolectricTestRunner.class)
public class DialogJobsTest {

    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences security = app.getSharedPreferences("security_prefs", Context.MODE_PRIVATE);
    final Backend backend = new Backend(1);
    final JsonObject account = new JsonObject();

    @Before
    public void startBackend() throws Exception {
        account.addProperty("username", "amina");
        account.addProperty("password", "secret");
        account.addProperty("balance", 100);
        backend.accounts.put("tok-1", account);
        backend.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        app.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit().putString("token", "tok-1")
                .putBoolean("active", true).putString("user_identifier", "amina").commit();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    CasinoMainActivity launch(Intent intent) throws InterruptedException {
        intent.setClass(app, CasinoMainActivity.class);
        CasinoMainActivity activity = Robolectric.buildActivity(CasinoMainActivity.class, intent).setup().get();
        settle(() -> activity.binding.btnBalance.getText().length() > 0);
        return activity;
    }

    DialogFragment dialog(CasinoMainActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
    }

    @Test
    public void thePinLockOpensOnlyOnTheStoredPin() throws Exception {
        security.edit().putString("ptn_pin_code", "4711").commit();
        PinDialogFragment pin = (PinDialogFragment) dialog(launch(new Intent()));
        View view = pin.requireView();
        pin.etPin.setText("1234");
        view.findViewById(R.id.btn_pin_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pin.isAdded());
        assertEquals(app.getString(R.string.screens_pin_wrong), ((TextView) view.findViewById(R.id.tv_pin_error)).getText().toString());
        assertEquals("", pin.etPin.getText().toString());

        pin.etPin.setText("");
        view.findViewById(R.id.btn_pin_confirm).performClick();
        assertEquals(app.getString(R.string.screens_pin_empty), ((TextView) view.findViewById(R.id.tv_pin_error)).getText().toString());

        pin.etPin.setText("4711");
        view.findViewById(R.id.btn_pin_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pin.isAdded());
    }

    /** The terms dialog on the main screen, its help page at url. */
    TermsDialogFragment terms(CasinoMainActivity activity, String url) {
        TermsDialogFragment terms = TermsDialogFragment.newInstance(url, "https://casino.example.com/tc", "https://casino.example.com/pp");
        terms.show(activity.getSupportFragmentManager(), "terms");
        shadowOf(Looper.getMainLooper()).idle();
        return terms;
    }

    SslErrorHandler certificateFails(TermsDialogFragment terms, int error) {
        WebView webView = (WebView) terms.binding.webView;
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        SslCertificate certificate = new SslCertificate("casino.example.com", "nobody", "20260101", "20270101");
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, new SslError(error, certificate, webView.getUrl()));
        shadowOf(Looper.getMainLooper()).idle();
        return handler;
    }

    @Test
    public void theSslPromptOfTheTermsDialogCancelsOrContinuesTheLoad() throws Exception {
        CasinoMainActivity activity = launch(new Intent());
        TermsDialogFragment terms = terms(activity, "https://expired.example.com/help");

        SslErrorHandler cancelled = certificateFails(terms, SslError.SSL_EXPIRED);
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.do_u_wanna_continue), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ShadowSslErrorHandler) Shadow.extract(cancelled)).wasCancelCalled());
        assertFalse(((ShadowSslErrorHandler) Shadow.extract(cancelled)).wasProceedCalled());

        SslErrorHandler proceeded = certificateFails(terms, SslError.SSL_UNTRUSTED);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ShadowSslErrorHandler) Shadow.extract(proceeded)).wasProceedCalled());
        assertFalse(((ShadowSslErrorHandler) Shadow.extract(proceeded)).wasCancelCalled());
    }
}
