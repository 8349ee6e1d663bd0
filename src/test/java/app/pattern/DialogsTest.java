/*
 * Robolectric tests of the main screen's PIN lock, pattern setup and login, password confirm,
 * terms and document-verify dialogs, and of the web clients behind the terms, content, TC and
 * support pages. A Backend listening on the port of api_base_url serves account tok-1 and records
 * the last login form it parsed. startBackend seeds the session prefs, so each launch opens signed
 * in. launch() waits for the balance to load, and dialog() then reads the lock dialog the screen
 * shows. Lock state lives in security_prefs under ptn_pin_code, ptn_pass and ptn_later.
 * PatternPresenter.lock seals the password under a pattern and unlock opens it, which lets the
 * tests both seed and verify what the dialogs store.
 */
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
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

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
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.lanmetro.TermsDialogFragment;
import app.confirm.ConfirmDialogFragment;
import app.lanmetro.PatternVerifyDialogs;
import app.lanmetro.TermsContentFragment;
import app.patternlock.PatternPresenter;
import backend.Backend;
import com.andrognito.patternlockview.PatternLockView;
import com.evtario.sportpesa.moremodule.ui.TCActivity;
import com.sun.net.httpserver.HttpExchange;
import deeplinks.DeepLinkActions;
import more.SupportFragment;
import de.PinDialogFragment;

/** The main screen's PIN lock, pattern and terms dialogs and their web pages. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests seed and read lock state here: ptn_pin_code for the PIN, ptn_pass for the password
     * sealed under a pattern, and ptn_later for the declined pattern offer.
     */
    final SharedPreferences security = app.getSharedPreferences("security_prefs", Context.MODE_PRIVATE);
    /** The form of the last login the backend stand-in answered. */
    Map<String, String> loginForm;
    /**
     * Overrides form so that the parsed body of any request whose path ends in auth/login is kept
     * in loginForm, letting tests check the grant_type and password sent; every form is still
     * returned unchanged.
     */
    final Backend backend = new Backend(1) {
        @Override
        public Map<String, String> form(HttpExchange exchange) throws IOException {
            Map<String, String> form = super.form(exchange);
            if (exchange.getRequestURI().getPath().endsWith("auth/login")) {
                loginForm = form;
            }
            return form;
        }
    };
    final JsonObject account = new JsonObject();

    @Before
    public void startBackend() throws Exception {
        account.addProperty("username", "amina");
        account.addProperty("password", "secret");
        account.addProperty("balance", 100);
        backend.accounts.put("tok-1", account);
        // The backend takes the port of the app's own API base URL, so the app's requests reach it
        // without other configuration.
        backend.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        // commit writes synchronously, so the token, active flag and user identifier are stored
        // before the activity reads them on launch.
        app.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit().putString("token", "tok-1")
                .putBoolean("active", true).putString("user_identifier", "amina").commit();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    void settle(BooleanSupplier done) throws InterruptedException {
        // Runs at most 250 rounds of idling the main looper and sleeping 20 ms, about five
        // seconds, and stops early once done holds. The last idle runs tasks posted by the final
        // answer. settle never fails by itself on timeout; the assertions that follow it do.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    CasinoMainActivity launch(Intent intent) throws InterruptedException {
        intent.setClass(app, CasinoMainActivity.class);
        CasinoMainActivity activity = Robolectric.buildActivity(CasinoMainActivity.class, intent).setup().get();
        // The balance text appears only after the account request answers, so waiting for it means
        // the startup network calls have finished before any dialog is read.
        settle(() -> activity.binding.btnBalance.getText().length() > 0);
        return activity;
    }

    DialogFragment dialog(CasinoMainActivity activity) {
        // Gives null when the screen shows no such dialog, which the restart test checks.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
    }

    @Test
    public void thePinLockOpensOnlyOnTheStoredPin() throws Exception {
        // With a PIN stored, launching the main screen shows the PinDialogFragment first.
        security.edit().putString("ptn_pin_code", "4711").commit();
        PinDialogFragment pin = (PinDialogFragment) dialog(launch(new Intent()));
        View view = pin.requireView();
        pin.etPin.setText("1234");
        view.findViewById(R.id.btn_pin_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A wrong PIN keeps the dialog, shows screens_pin_wrong and clears the field for another
        // try.
        assertTrue(pin.isAdded());
        assertEquals(app.getString(R.string.screens_pin_wrong), ((TextView) view.findViewById(R.id.tv_pin_error)).getText().toString());
        assertEquals("", pin.etPin.getText().toString());

        pin.etPin.setText("");
        view.findViewById(R.id.btn_pin_confirm).performClick();
        // An empty PIN gets its own message, separate from a wrong one.
        assertEquals(app.getString(R.string.screens_pin_empty), ((TextView) view.findViewById(R.id.tv_pin_error)).getText().toString());

        pin.etPin.setText("4711");
        view.findViewById(R.id.btn_pin_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pin.isAdded());
    }

    /** The terms dialog on the main screen, its help page at url. */
    TermsDialogFragment terms(CasinoMainActivity activity, String url) {
        // Takes the page to show first, then the terms and privacy links.
        TermsDialogFragment terms = TermsDialogFragment.newInstance(url, "https://casino.example.com/tc", "https://casino.example.com/pp");
        terms.show(activity.getSupportFragmentManager(), "terms");
        shadowOf(Looper.getMainLooper()).idle();
        return terms;
    }

    SslErrorHandler certificateFails(TermsDialogFragment terms, int error) {
        WebView webView = (WebView) terms.binding.webView;
        // A shadow-made handler records proceed and cancel calls, so the test can see which one
        // the prompt chose.
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        SslCertificate certificate = new SslCertificate("casino.example.com", "nobody", "20260101", "20270101");
        // Calls the web view's client directly with a certificate error, as WebView would after a
        // failed handshake; the client must ask the user rather than decide on its own.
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
        // The negative button must cancel the load and never proceed. In the second half the
        // positive button must do the reverse, and each prompt gets its own handler so the
        // recorded calls do not mix.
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

    /** Draws the dots, by id (row * 3 + column), on the dialog's grid as a finger would. */
    void draw(PatternDialogFragment dialog, String ids) throws InterruptedException {
        PatternLockView grid = (PatternLockView) dialog.binding.patternLockView;
        for (int i = 0; i < ids.length(); i++) {
            // Digit d maps to row d / 3 and column d % 3, so '4' is row 1, column 1 (the centre)
            // and '8' is row 2, column 2. The first dot is sent as DOWN, the last as UP and the
            // rest as MOVE, with the index as the event time.
            PatternLockView.Dot dot = new PatternLockView.Dot((ids.charAt(i) - '0') / 3, (ids.charAt(i) - '0') % 3);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ids.length() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(0, i, action, grid.centerX(dot), grid.centerY(dot), 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The latest toast's text, also of a toast with its own view. */
    String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // A toast with its own view carries its text in R.id.tv_text, which the shadow's text
        // lookup would not return. A null result means no toast yet, which settle uses as its wait
        // condition.
        return toast == null ? null : toast.getView() != null
                ? text(toast.getView().findViewById(R.id.tv_text)) : ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the main screen to be started again and gives its intent. */
    Intent restarted() throws InterruptedException {
        // Waits until the next started activity is CasinoMainActivity, then takes it off the queue
        // so later calls see only newer starts. Tests clear the queue first, so an earlier start
        // cannot match.
        settle(() -> shadowOf(app).peekNextStartedActivity() != null
                && CasinoMainActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
        return shadowOf(app).getNextStartedActivity();
    }

    void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    CasinoMainActivity withoutFingerprint(Intent intent) throws InterruptedException {
        ((org.robolectric.shadows.ShadowBiometricManager) Shadow.extract(
                app.getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(false);
        return launch(intent);
    }

    @Test
    public void patternSetupAfterLoginLocksThePasswordUnderAPatternOfFourDotsOrMore() throws Exception {
        // The auth_pwd extra carries the password just used to log in; with it, the screen opens
        // the pattern setup dialog as dialogType 1.
        PatternDialogFragment setup = (PatternDialogFragment) dialog(withoutFingerprint(new Intent().putExtra("auth_pwd", "secret")));
        assertEquals(1, setup.dialogType);
        click(setup.binding.btnYes);
        assertEquals(View.VISIBLE, setup.binding.patternLockView.getVisibility());
        assertEquals(app.getString(R.string.label_cancel), text(setup.binding.btnLater));

        // Three dots are too few: the dialog shows pattern_too_short and stores nothing. The
        // five-dot pattern that follows seals the password, closes the dialog and confirms in an
        // alert.
        draw(setup, "012");
        assertEquals(app.getString(R.string.pattern_too_short), text(setup.binding.tvDesc));
        assertFalse(security.contains("ptn_pass"));

        draw(setup, "04852");
        assertFalse(setup.isAdded());
        // Opening ptn_pass with the same pattern must give back the password, so what is stored is
        // the sealed password rather than the pattern.
        assertEquals("secret", PatternPresenter.unlock(security.getString("ptn_pass", ""), "04852"));
        assertEquals(app.getString(R.string.login_with_pattern_enabled),
                ((TextView) ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void patternSetupLaterStopsTheOffer() throws Exception {
        PatternDialogFragment setup = (PatternDialogFragment) dialog(withoutFingerprint(new Intent().putExtra("auth_pwd", "secret")));
        click(setup.binding.btnLater);
        assertFalse(setup.isAdded());
        // The default of true makes this fail if ptn_later was never written, so Later must
        // actively store false.
        assertFalse(security.getBoolean("ptn_later", true));
    }

    CasinoMainActivity lockedByPattern() throws Exception {
        // Seals "secret" under the pattern 0124 and stores it as ptn_pass, so the launch opens the
        // pattern login dialog.
        security.edit().putString("ptn_pass", PatternPresenter.lock("secret", "0124")).commit();
        return launch(new Intent());
    }

    @Test
    public void thePatternLoginSignsInWithThePatternGrantAndRestarts() throws Exception {
        PatternDialogFragment login = (PatternDialogFragment) dialog(lockedByPattern());
        assertEquals(app.getString(R.string.draw_your_pattern), text(login.binding.tvDesc));
        draw(login, "0125");
        // A wrong pattern keeps the dialog, shows pattern_wrong and turns the Later button into
        // enter_pwd.
        assertEquals(app.getString(R.string.pattern_wrong), text(login.binding.tvDesc));
        assertEquals(app.getString(R.string.enter_pwd), text(login.binding.btnLater));

        shadowOf(app).clearNextStartedActivities();
        draw(login, "0124");
        Intent restart = restarted();
        // The right pattern unlocks the password and sends it with grant_type "pattern". Success
        // restarts the main screen with SC_OPEN, and that restarted screen shows no lock.
        assertEquals("pattern", loginForm.get("grant_type"));
        assertEquals("secret", loginForm.get("password"));
        assertTrue(restart.hasExtra("SC_OPEN"));
        assertFalse(login.isAdded());
        // The restarted main screen asks for no lock again.
        assertEquals(null, dialog(launch(restart)));
    }

    @Test
    public void threeWrongPatternsEndThePatternLogin() throws Exception {
        PatternDialogFragment login = (PatternDialogFragment) dialog(lockedByPattern());
        // Three wrong patterns close the dialog and delete ptn_pass, so pattern login stays off
        // until a pattern is set again, and a toast says why.
        draw(login, "0125");
        draw(login, "0126");
        draw(login, "0127");
        assertFalse(login.isAdded());
        assertFalse(security.contains("ptn_pass"));
        assertEquals(app.getString(R.string.pattern_attempts_exceeded), toast());
    }

    @Test
    public void enterPasswordInsteadLogsInWithThePassword() throws Exception {
        CasinoMainActivity activity = lockedByPattern();
        // Pressing enter_pwd on the login dialog replaces it with a ConfirmDialogFragment that
        // asks for the password.
        click(((PatternDialogFragment) dialog(activity)).binding.btnLater);
        ConfirmDialogFragment confirm = (ConfirmDialogFragment) dialog(activity);
        confirm.etPwd.setText("wrong");
        click(confirm.requireView().findViewById(R.id.btn_yes));
        // The failed login answers asynchronously, so the test waits for the toast; the dialog
        // stays open for another try.
        settle(() -> toast() != null);
        assertEquals(app.getString(R.string.err_login_failed), toast());
        assertTrue(confirm.isAdded());

        shadowOf(app).clearNextStartedActivities();
        confirm.etPwd.setText("secret");
        click(confirm.requireView().findViewById(R.id.btn_yes));
        assertTrue(restarted().hasExtra("SC_OPEN"));
        assertEquals("password", loginForm.get("grant_type"));
    }

    @Test
    public void passwordConfirmThenANewPattern() throws Exception {
        CasinoMainActivity activity = launch(new Intent());
        // Mode 3 with object id "SCFunds" asks for the password first and shows the pattern grid
        // only after that login succeeds.
        PatternDialogFragment confirm = PatternDialogFragment.newInstance(3, "SCFunds");
        confirm.show(activity.getSupportFragmentManager(), "pattern");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, confirm.binding.clPwdContainer.getVisibility());
        ((EditText) confirm.binding.etPwd).setText("wrong");
        click(confirm.binding.btnYes);
        settle(() -> toast() != null);
        assertEquals(app.getString(R.string.err_login_failed), toast());

        ((EditText) confirm.binding.etPwd).setText("secret");
        click(confirm.binding.btnYes);
        settle(() -> confirm.binding.patternLockView.getVisibility() == View.VISIBLE);
        // This password check is sent with grant_type "pattern", and the password field is hidden
        // once the grid shows.
        assertEquals("pattern", loginForm.get("grant_type"));
        assertEquals(View.GONE, confirm.binding.clPwdContainer.getVisibility());
        draw(confirm, "2468");
        // The new pattern 2468 reseals the same password in ptn_pass.
        assertEquals("secret", PatternPresenter.unlock(security.getString("ptn_pass", ""), "2468"));
    }

    @Test
    public void aRecreatedConfirmKeepsItsAction() throws Exception {
        org.robolectric.android.controller.ActivityController<CasinoMainActivity> main =
                Robolectric.buildActivity(CasinoMainActivity.class, new Intent(app, CasinoMainActivity.class)).setup();
        PatternDialogFragment.newInstance(3, "SCFunds").show(main.get().getSupportFragmentManager(), "pattern");
        shadowOf(Looper.getMainLooper()).idle();
        main.recreate();
        // The objectId given to newInstance must survive recreating the activity, so the confirm
        // keeps its action.
        assertEquals("SCFunds", ((PatternDialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("pattern")).objectId);
    }

    /** Updated terms that the backend names at the pattern login: the terms dialog. */
    TermsDialogFragment termsAtLogin(CasinoMainActivity activity) throws Exception {
        JsonObject terms = new JsonObject();
        terms.addProperty("help", "https://casino.example.com/help");
        terms.addProperty("tc", "https://casino.example.com/tc-2");
        terms.addProperty("pp", "https://casino.example.com/pp-2");
        // With a "terms" object on the account, a successful pattern login leads the main screen
        // to show TermsDialogFragment. The wait requires more than one fragment and a terms dialog
        // at the top.
        account.add("terms", terms);
        draw((PatternDialogFragment) dialog(activity), "0124");
        settle(() -> activity.getSupportFragmentManager().getFragments().size() > 1 && dialog(activity) instanceof TermsDialogFragment);
        return (TermsDialogFragment) dialog(activity);
    }

    @Test
    public void theTermsDialogLoadsTheHelpPageAndOkAcceptsThenRestarts() throws Exception {
        TermsDialogFragment terms = termsAtLogin(lockedByPattern());
        WebView webView = (WebView) terms.binding.webView;
        assertEquals("https://casino.example.com/help", shadowOf(webView).getLastLoadedUrl());
        // onPageStarted hides OK and shows the progress wheel, and onPageFinished does the
        // reverse, so the terms cannot be accepted before the page has loaded.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://casino.example.com/help", null);
        assertEquals(View.GONE, terms.binding.okButton.getVisibility());
        assertEquals(View.VISIBLE, terms.requireView().findViewById(R.id.progress_wheel).getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://casino.example.com/help");
        assertEquals(View.VISIBLE, terms.binding.okButton.getVisibility());
        assertEquals(View.GONE, terms.requireView().findViewById(R.id.progress_wheel).getVisibility());

        shadowOf(app).clearNextStartedActivities();
        click(terms.binding.okButton);
        // OK records the tc link as accepted at the backend and restarts the screen without
        // SC_OPEN, unlike a restart after pattern login.
        assertFalse(restarted().hasExtra("SC_OPEN"));
        assertEquals("https://casino.example.com/tc-2", account.get("acceptedTerms").getAsString());
        assertFalse(terms.isAdded());
    }

    @Test
    public void cancelAndBackDeclineTheTerms() throws Exception {
        SharedPreferences session = app.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        TermsDialogFragment terms = termsAtLogin(lockedByPattern());
        click(terms.binding.cancelButton);
        // Cancel ends the session by setting active to false; the default of true makes the check
        // fail if the flag was never written.
        assertFalse(session.getBoolean("active", true));
        assertFalse(terms.isAdded());

        // active is reset so the next launch opens signed in; pressing back on the second dialog
        // must decline the terms the same way Cancel does.
        session.edit().putBoolean("active", true).commit();
        TermsDialogFragment again = terms(launch(new Intent()), "https://casino.example.com/help");
        again.requireDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(session.getBoolean("active", true));
    }

    @Test
    public void outsideTheMainScreenAcceptedTermsAreBroadcastAndDeclinedOnesClose() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.base_dialog_theme);
        TermsDialogFragment terms = TermsDialogFragment.newInstance("https://casino.example.com/help", "tc-2", "pp-2");
        terms.show(host.getSupportFragmentManager(), "terms");
        shadowOf(Looper.getMainLooper()).idle();
        // Outside the main screen, OK broadcasts ACTION_TERMS_ACCEPTED instead of restarting;
        // settle waits until the latest broadcast carries that action.
        click(terms.binding.okButton);
        settle(() -> !shadowOf(app).getBroadcastIntents().isEmpty()
                && DeepLinkActions.ACTION_TERMS_ACCEPTED.equals(shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction()));
        assertEquals("tc-2", account.get("acceptedTerms").getAsString());

        TermsDialogFragment declined = TermsDialogFragment.newInstance("https://casino.example.com/help", "tc-2", "pp-2");
        declined.show(host.getSupportFragmentManager(), "declined");
        shadowOf(Looper.getMainLooper()).idle();
        click(declined.binding.cancelButton);
        assertFalse(declined.isAdded());
    }

    @Test
    public void aDocumentToVerifyIsAcceptedInTwoSteps() throws Exception {
        JsonObject verify = new JsonObject();
        verify.addProperty("message", "Our terms have changed.");
        verify.addProperty("confirm", "Accept");
        verify.addProperty("tc", "https://casino.example.com/tc-3");
        verify.addProperty("cancel", "Not now");
        // A "verify" object makes the backend hand back a document to accept after login, which
        // the screen shows as PatternVerifyDialogs.
        account.add("verify", verify);
        CasinoMainActivity activity = lockedByPattern();
        draw((PatternDialogFragment) dialog(activity), "0124");
        settle(() -> dialog(activity) instanceof PatternVerifyDialogs);
        PatternVerifyDialogs dialog = (PatternVerifyDialogs) dialog(activity);
        Button accept = dialog.requireView().findViewById(R.id.btn_ok);
        // The first accept only moves the pager to page 1 and sends nothing. The second accept
        // records the tc link at the backend, shows the check label in checkedColor and then
        // closes the dialog.
        click(accept);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) dialog.binding.viewPager).getCurrentItem());
        assertFalse(account.has("acceptedTerms"));
        click(accept);
        settle(() -> account.has("acceptedTerms"));
        assertEquals(dialog.checkedColor, ((TextView) dialog.binding.checkLabel).getCurrentTextColor());
        assertEquals("https://casino.example.com/tc-3", account.get("acceptedTerms").getAsString());
        settle(() -> !dialog.isAdded());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void contentPagesOpenPdfsInTheViewerMailInAChooserAndBlockLinksInTheTermsDialog() throws Exception {
        CasinoMainActivity activity = launch(new Intent());
        WebView terms = (WebView) terms(activity, "https://casino.example.com/help").binding.webView;
        // The terms dialog blocks ordinary links: the call returns true and the help page stays
        // loaded. PDF links load through a document viewer with the link encoded as its url
        // parameter, and mailto links open a chooser for the address.
        assertTrue(shadowOf(terms).getWebViewClient().shouldOverrideUrlLoading(terms, "https://casino.example.com/more"));
        assertEquals("https://casino.example.com/help", shadowOf(terms).getLastLoadedUrl());
        shadowOf(terms).getWebViewClient().shouldOverrideUrlLoading(terms, "https://casino.example.com/rules.pdf");
        assertEquals("https://docs.google.com/gview?embedded=true&url=https%3A%2F%2Fcasino.example.com%2Frules.pdf", shadowOf(terms).getLastLoadedUrl());
        shadowOf(terms).getWebViewClient().shouldOverrideUrlLoading(terms, "mailto:help@casino.example.com");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("help@casino.example.com", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());

        TermsContentFragment content = TermsContentFragment.newInstance("https://casino.example.com/help", "tc", "pp");
        content.show(activity.getSupportFragmentManager(), "content");
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = content.binding.webView;
        assertEquals("https://casino.example.com/help", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://casino.example.com/help", null);
        assertEquals(View.VISIBLE, content.requireView().findViewById(R.id.progress_wheel).getVisibility());
        // A content page loads other links itself, returning true and loading them. A tel: link
        // returns false, leaving it to the WebView.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://casino.example.com/more"));
        assertEquals("https://casino.example.com/more", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://casino.example.com/more");
        assertEquals(View.GONE, content.requireView().findViewById(R.id.progress_wheel).getVisibility());
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:123"));
    }

    @Test
    public void theTermsPageOpensApkLinksAndTheSupportPageSpins() throws Exception {
        TCActivity tc = Robolectric.buildActivity(TCActivity.class, TCActivity.newIntent(app, "https://casino.example.com/tc", "Terms")).setup().get();
        // The TC page hands .apk links to an ACTION_VIEW intent instead of loading them in its web
        // view.
        shadowOf(tc.webView).getWebViewClient().shouldOverrideUrlLoading(tc.webView, "https://casino.example.com/app.apk");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://casino.example.com/app.apk", view.getDataString());

        CasinoMainActivity activity = launch(new Intent());
        SupportFragment support = new SupportFragment();
        Bundle args = new Bundle();
        args.putString("url", "https://casino.example.com/support");
        support.setArguments(args);
        // The fragment is added without a view and removed before being placed in frame_container,
        // so its page client is checked after it has already been attached once.
        activity.getSupportFragmentManager().beginTransaction().add(support, "support").commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(support).commitNow();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, support).commitNow();
        WebView page = support.requireView().findViewById(R.id.web_view);
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://casino.example.com/support", null);
        assertEquals(View.VISIBLE, support.requireView().findViewById(R.id.progress_wheel).getVisibility());
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://casino.example.com/support");
        assertEquals(View.GONE, support.requireView().findViewById(R.id.progress_wheel).getVisibility());
    }
}
