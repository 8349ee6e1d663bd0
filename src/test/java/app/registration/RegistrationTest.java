/*
 * Runs sign-up end to end through the screens against the local Backend, which listens on the port
 * of the app's API base URL and keeps the accounts it accepts. Each test picks a market through
 * the static FeatureFlags.market and an OTP setting in the stored app config. It then opens
 * registration from the main screen's Register button and walks the pager steps with next and
 * toTerms up to the terms step, where complete ticks the box and submits. Server replies arrive on
 * other threads, so settle keeps idling the main looper until a condition holds, and the market is
 * reset to TZ after every test.
 */
package app.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.evtario.sportpesa.authmodule.ui.rega.RegistrationStepsActivity;
import com.evtario.sportpesa.authmodule.ui.rega.StartPlayingActivity;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import appconfig.FeatureFlags;
import backend.Backend;
import pages.WebContentFragment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    final Application app = RuntimeEnvironment.getApplication();
    final Backend backend = new Backend(1);

    @Before
    public void startBackend() throws Exception {
        // The port comes from the configured base URL, so the app's requests reach this backend.
        backend.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
    }

    @After
    public void stopBackend() {
        backend.stop();
        // Reset because each test sets its own market on the shared static flag.
        FeatureFlags.market = "TZ";
    }

    /**
     * Polls for up to 250 rounds of an idle plus a 20 ms sleep, about 5 seconds in all. The sleep
     * lets background work post to the main looper, and the final idle runs whatever was posted
     * after done became true. A timeout does not fail here; the assertions that follow do.
     */
    void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen's Register button, in a build for the market, with the app settings given. */
    RegistrationStepsActivity register(String market, boolean otp) throws Exception {
        FeatureFlags.market = market;
        // The config is written before the main screen is built, for example
        // {"otpRegistration":true} for the KE SMS test.
        app.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit()
                .putString("app_config", "{\"otpRegistration\":" + otp + "}").commit();
        CasinoMainActivity main = Robolectric.buildActivity(CasinoMainActivity.class).setup().get();
        // After this, the next started activity is the one the Register button starts.
        shadowOf(app).clearNextStartedActivities();
        main.binding.btnRegisterBetslip.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The started class is built by name from the intent. The cast below fails unless the
        // button opens RegistrationStepsActivity.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (RegistrationStepsActivity) activity;
    }

    View page(RegistrationStepsActivity activity) {
        // The pager's fragments are tagged android:switcher:<pager id>:<position>, so the fragment
        // at position 1 is found with "android:switcher:" + R.id.view_pager + ":1".
        int item = activity.binding.viewPager.getCurrentItem();
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + item).getView();
    }

    /** Types the entry (if any) on the shown step and presses Next. */
    void next(RegistrationStepsActivity activity, String entry) {
        View page = page(activity);
        // A null entry presses Next without typing anything, as on the start step.
        if (entry != null) {
            ((EditText) page.findViewById(R.id.et_step)).setText(entry);
        }
        page.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Start, mobile number 255 712345678, password, then the market's own step: on the terms step. */
    RegistrationTcFragment toTerms(RegistrationStepsActivity activity, String ownStep) throws Exception {
        next(activity, null);
        // The prefix spinner's adapter is filled later, so the number is typed only once the
        // adapter exists.
        settle(() -> ((Spinner) page(activity).findViewById(R.id.prefix_spinner)).getAdapter() != null);
        next(activity, "712345678");
        next(activity, "pass1234");
        // The market's own step: a referral for TZ, an ID number for ZA, and none for KE.
        if (ownStep != null) {
            next(activity, ownStep);
        }
        // An identity check: the shown page must be the terms fragment's own view.
        assertTrue(page(activity) == activity.termsFragment.getView());
        return activity.termsFragment;
    }

    String label(RegistrationTcFragment terms, boolean complete) {
        return (complete ? terms.binding.completeButton : terms.binding.acceptButton).getText().toString();
    }

    ClickableSpan[] links(RegistrationTcFragment terms) {
        Spanned text = (Spanned) terms.binding.termsCheckBox.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // getSpans returns the links in no text order, so they are sorted by where each one
        // starts. Index i then matches the i-th link in the sentence.
        java.util.Arrays.sort(links, java.util.Comparator.comparingInt(text::getSpanStart));
        return links;
    }

    void complete(RegistrationTcFragment terms, boolean tick) {
        // Pressing the accept button ticks the box, as the TZ test checks.
        if (tick) {
            terms.binding.acceptButton.performClick();
        }
        terms.binding.completeButton.performClick();
    }

    @Test
    public void tanzaniaRegistersLogsInAndStartsPlaying() throws Exception {
        RegistrationStepsActivity activity = register("TZ", false);
        RegistrationTcFragment terms = toTerms(activity, "R-42");
        // The prefix step is pager position 1. Its spinner lists three prefixes, with +255 first.
        Spinner prefixes = (Spinner) ((mobilenumber.PrefixSelectionFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":1")).binding.prefixSpinner;
        assertEquals("+255", prefixes.getAdapter().getItem(0));
        assertEquals(3, prefixes.getAdapter().getCount());
        assertEquals("I confirm that I am over 18 years old and I accept the Terms and Conditions.",
                terms.binding.termsCheckBox.getText().toString());
        assertEquals(1, links(terms).length);
        assertEquals("Accept terms and conditions", label(terms, false));
        assertEquals("Complete", label(terms, true));
        // TZ without OTP requests no permission.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        ShadowLog.clear();
        complete(terms, true);
        assertTrue(terms.binding.termsCheckBox.isChecked());
        assertEquals("register_accept_terms Bundle[{from_page=step4_acceptterms}]", ShadowLog.getLogsForTag("Analytics").get(0).msg);
        // Waits until the welcome screen is started, which happens only after the account is made
        // and the login is done.
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        JsonObject account = null;
        // The backend starts empty, so the loop ends on the one account just made.
        for (JsonObject kept : backend.accounts.values()) {
            account = kept;
        }
        // The username is the 255 prefix joined to the typed number.
        assertEquals("255712345678", account.get("username").getAsString());
        assertEquals("pass1234", account.get("password").getAsString());
        assertEquals("R-42", account.get("referral").getAsString());
        assertNotNull(activity.registered);
        assertEquals("255712345678", terms.authManager.session.getUsername());
        assertTrue(terms.authManager.session.isLoggedIn());

        Intent started = shadowOf(app).getNextStartedActivity();
        StartPlayingActivity welcome = Robolectric.buildActivity(StartPlayingActivity.class, started).setup().get();
        assertEquals("Welcome, 255712345678!", ((TextView) welcome.findViewById(R.id.tv_screen_title)).getText().toString());
        welcome.findViewById(R.id.btn_start_playing).performClick();
        assertEquals(CasinoMainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void kenyaWithSmsCodesAsksForSmsAndGoesOnToVerification() throws Exception {
        RegistrationStepsActivity activity = register("KE", true);
        RegistrationTcFragment terms = toTerms(activity, null);
        assertEquals("I confirm that I am over 18 years old and I accept the Terms and Conditions and the Privacy Policy.",
                terms.binding.termsCheckBox.getText().toString());
        assertEquals(2, links(terms).length);
        assertEquals("Accept all", label(terms, false));
        assertEquals("Get registration code", label(terms, true));
        // With OTP on, RECEIVE_SMS is the second permission in the last request.
        assertEquals(android.Manifest.permission.RECEIVE_SMS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        shadowOf(app).clearNextStartedActivities();

        complete(terms, true);
        settle(() -> activity.registered != null);
        // Position 4, the code step, follows the terms at position 3, since KE has no own step.
        assertEquals(4, activity.binding.viewPager.getCurrentItem());
        assertEquals("We sent a registration code to your mobile number.",
                ((TextView) page(activity).findViewById(R.id.tv_step)).getText().toString());
        // No login before the code is confirmed.
        assertFalse(terms.authManager.session.isLoggedIn());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void southAfricaLinksEachOpenTheirPageAndBackClosesIt() throws Exception {
        RegistrationStepsActivity activity = register("ZA", false);
        RegistrationTcFragment terms = toTerms(activity, "9001015800085");
        assertEquals("I confirm that I am over 18 years old and I accept the Terms and Conditions, Cookie Policy"
                + " and Privacy policies of the casino and its partners' Privacy Policy.", terms.binding.termsCheckBox.getText().toString());
        assertEquals("Accept all", label(terms, false));
        assertEquals("Get registration code", label(terms, true));
        ClickableSpan[] links = links(terms);
        assertEquals(4, links.length);
        String[] urls = {"https://casino.example.com/terms", "https://casino.example.com/cookies",
                "https://casino.example.com/privacy", "https://casino.example.com/partners-privacy"};
        // Each link opens its page in reg_container. The toolbar's first child, its back arrow,
        // then removes the page without finishing the activity.
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(terms.binding.termsCheckBox);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.reg_container);
            assertTrue(shown instanceof WebContentFragment);
            assertEquals(urls[i], shown.requireArguments().getString("url"));
            // Its back arrow closes the page: the terms stay.
            View arrow = ((Toolbar) shown.requireView().findViewById(R.id.toolbar)).getChildAt(0);
            arrow.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.reg_container));
            assertFalse(activity.isFinishing());
        }
        assertEquals("Cookie Policy", app.getString(PolicyLinkSpan.TITLES[2]));

        complete(terms, true);
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(StartPlayingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedDetailsShowTheirErrorAndSendOrStartNothing() throws Exception {
        // An unticked box: the ID-number flow shows the age error first, the others only the validation error.
        RegistrationStepsActivity za = register("ZA", false);
        complete(toTerms(za, "9001015800085"), false);
        // ZA with the box unticked shows two toasts: the age error and the validation error.
        assertEquals(2, ShadowToast.shownToastCount());
        ShadowToast.reset();
        RegistrationStepsActivity tz = register("TZ", false);
        // TZ with an empty referral and the box unticked shows only the validation toast.
        RegistrationTcFragment terms = toTerms(tz, "");
        complete(terms, false);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Please check your details and try again.", ShadowToast.getTextOfLatestToast());
        // Gives any request time to reach the backend before checking that no account was stored.
        Thread.sleep(200);
        assertTrue(backend.accounts.isEmpty());

        // The backend refuses a mobile number that has an account.
        JsonObject existing = new JsonObject();
        existing.addProperty("username", "255712345678");
        // Stored under the token tok-1 with the same username, so the backend refuses the number.
        backend.accounts.put("tok-1", existing);
        ShadowToast.reset();
        complete(terms, true);
        settle(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Please check your details and try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.accounts.size());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(terms.authManager.session.isLoggedIn());

        // And an ID number of someone under 18.
        ShadowToast.reset();
        RegistrationStepsActivity young = register("ZA", false);
        complete(toTerms(young, "2001015800085"), true);
        settle(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(1, backend.accounts.size());

        // A password the market's rules refuse keeps the user on its step.
        RegistrationStepsActivity ke = register("KE", false);
        next(ke, null);
        next(ke, "712345678");
        // abc is shorter than the 4-character minimum that the error names, so the pager stays at
        // position 2, the password step.
        next(ke, "abc");
        assertEquals(2, ke.binding.viewPager.getCurrentItem());
        assertEquals("The password needs at least 4 characters.",
                ((EditText) page(ke).findViewById(R.id.et_step)).getError().toString());
    }

    @Test
    public void leavingLogsTheStepLeftFromAndFinishes() throws Exception {
        RegistrationStepsActivity ke = register("KE", false);
        toTerms(ke, null);
        ShadowLog.clear();
        ke.onBackPressed();
        // KE has no own step, so the terms are step 3 here, where the TZ test logs step4.
        assertEquals("leave_register Bundle[{from_page=step3_acceptterms}]", ShadowLog.getLogsForTag("Analytics").get(0).msg);
        assertTrue(ke.isFinishing());

        // The first page's Close leaves as back does.
        RegistrationStepsActivity tz = register("TZ", false);
        ShadowLog.clear();
        // Logged with from_page initial_step, and then the activity finishes.
        page(tz).findViewById(R.id.btn_back).performClick();
        assertEquals("leave_register Bundle[{from_page=initial_step}]", ShadowLog.getLogsForTag("Analytics").get(0).msg);
        assertTrue(tz.isFinishing());
    }
}
