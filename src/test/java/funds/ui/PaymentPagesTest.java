/*
 * Checks the web payment pages: how a method's form hands off to its page activity, what the page
 * loads or posts, and how it reacts to result addresses. The PostingWebView shadow captures
 * postUrl calls, which some pages use to send their forms. Before each test the methods are
 * fetched from the Backend through FundsRepository, so formIntent can submit a real method's form
 * and return the Intent it started. open then builds that page activity, and result drives one
 * address through the page's WebViewClient while watching the matching subject in Events.
 */
package funds.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.casino.ui.CasinoMainActivity;
import com.evtario.sportpesa.commonmodule.data.models.funds.FundMethod;
import com.evtario.sportpesa.fundsmodule.data.models.AdyenPostBody;
import com.evtario.sportpesa.fundsmodule.ui.funds.adyen.AdyenWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.deposit.astropay.AstropayWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.deposit.paygate_web.DepositPaygateWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.mobilemoney.MobileMoneyWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.neteller.NetellerWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.skrill.SkrillWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.trustly.TrustlyWebActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import ah.FundsFormFragment;
import funds.network.FundsRepository;
import funds.network.FundsRepositoryTest;
import com.evtario.sportpesa.fundsmodule.data.network.api.FundsUserAPI;
import appconfig.FeatureFlags;
import backend.Backend;
import events.Events;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.Subject;
import ug.CasinoWalletFragment;

/**
 * Config registers the shadow for every test in the class, so every WebView created here records
 * its posts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaymentPagesTest.PostingWebView.class)
public class PaymentPagesTest {

    /** Keeps what a web view was asked to post. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * These fields are static, so they hold the latest post from whichever page ran last; each
         * test reads them right after opening the page that posts.
         */
        public static String url;
        public static String body;

        @Implementation
        protected void postUrl(String url, byte[] data) {
            PostingWebView.url = url;
            body = new String(data);
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    final Backend backend = new Backend(1);
    /**
     * The methods come in the order seeded below: index 0 is the first method, 1 and 2 are the
     * pages that post, and 3 is the paygate page.
     */
    List<FundMethod> methods;

    @Before
    public void start() throws Exception {
        backend.accounts.put("tok-1", new Gson().fromJson("{username:'amina',balance:100}", JsonObject.class));
        backend.funds.methods = new Gson().fromJson("[{name:'Neteller',providerId:'neteller',deposit:true,page:'neteller'},"
                + "{name:'Skrill',providerId:'skrill',deposit:true,page:'skrill'},{name:'Card',providerId:'adyen',deposit:true,page:'adyen'},"
                + "{name:'Card (Visa)',providerId:'paygate',deposit:true,page:'paygate'}]", JsonArray.class);
        backend.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        app.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit().putString("token", "tok-1").putBoolean("active", true)
                .putString("user_identifier", "amina").putString("currency", "TZS").commit();
        // The methods are fetched through the repository and await, so each FundMethod carries
        // what the backend adds, such as the sessionId read later.
        methods = FundsRepositoryTest.await(new FundsRepository(FundsUserAPI.create(app)).getPaymentMethods("dev-1", "android"));
    }

    @After
    public void stop() {
        backend.stop();
        FeatureFlags.depositInfoSkipped = false;
    }

    /**
     * A fixed wait of 20 rounds of 20 ms, about 400 ms, with no condition to stop early.
     */
    void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The intent the method's form starts for an amount. */
    Intent formIntent(FundMethod method, String amount) throws InterruptedException {
        // A fresh main activity hosts the form on every call. After the submit, the page
        // activity's intent is taken from the application's queue of started activities; reading
        // it removes it from the queue, and the result is null if the submit started nothing.
        CasinoMainActivity main = Robolectric.buildActivity(CasinoMainActivity.class, new Intent(app, CasinoMainActivity.class)).setup().get();
        main.openFragment(FundsFormFragment.newInstance(method, false, false, "TZS", "100.00"));
        settle();
        FundsFormFragment form = (FundsFormFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        ((TextView) form.requireView().findViewById(R.id.et_amount)).setText(amount);
        form.requireView().findViewById(R.id.btn_form_submit).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // setClass changes the given intent itself, so one intent can be reused for several pages,
        // each call pointing it at the class wanted.
        T activity = Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
        settle();
        return activity;
    }

    android.view.View navigation(Toolbar toolbar) {
        // Returns the first ImageButton among the toolbar's children, which the test clicks to
        // close the page.
        for (int i = 0; ; i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
    }

    WebView web(Activity activity) {
        return activity.findViewById(R.id.web_view);
    }

    /** Drives a result address through the page's own client: whether it finished, and the event it sent. */
    void result(Class<? extends Activity> type, Intent intent, Subject<Boolean> event, String url, Boolean sent) throws Exception {
        // The observer subscribes before the address is driven, so a result sent during
        // shouldOverrideUrlLoading is captured. With sent true, the page must be finishing and the
        // subject must have emitted exactly true; with null, it must stay open and emit nothing.
        // The address doubles as the assertion message, naming the failing case.
        Activity page = open(type, intent);
        TestObserver<Boolean> results = event.test();
        shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), url);
        assertEquals(url, sent != null, page.isFinishing());
        if (sent != null) {
            results.assertValue(sent);
        } else {
            results.assertNoValues();
        }
    }

    @Test
    public void theGetPagesLoadTheirAddressAndFinishOnEachResult() throws Exception {
        Intent neteller = formIntent(methods.get(0), "50");
        assertEquals(NetellerWebActivity.class.getName(), neteller.getComponent().getClassName());
        Activity page = open(NetellerWebActivity.class, neteller);
        // The first method's page loads its address directly, with the method and the amount as
        // query parameters.
        assertTrue(shadowOf(web(page)).getLastLoadedUrl().endsWith("/pay/neteller?method=neteller&amount=50"));

        // A bare intent with "type" and "title" extras is enough to open each page for the result
        // cases.
        Intent get = new Intent().putExtra("type", "http://pay.example/x").putExtra("title", "Pay");
        // authResult=AUTHORISED reports true and CANCELLED reports false, while an address with no
        // result leaves the page open. The mobile money page matches on its success and cancelled
        // paths instead, and PENDING-ASTROPAY counts as success.
        result(NetellerWebActivity.class, get, Events.netellerResult, "https://pay.example/r?authResult=AUTHORISED", true);
        result(NetellerWebActivity.class, get, Events.netellerResult, "https://pay.example/r?authResult=CANCELLED", false);
        result(NetellerWebActivity.class, get, Events.netellerResult, "https://pay.example/next", null);
        result(MobileMoneyWebActivity.class, get, Events.mobileMoneyResult, "https://pay.example/success", true);
        result(MobileMoneyWebActivity.class, get, Events.mobileMoneyResult, "https://pay.example/cancelled", false);
        result(AstropayWebActivity.class, get, Events.astropayResult, "https://pay.example/r?authResult=AUTHORISED", true);
        result(AstropayWebActivity.class, get, Events.astropayResult, "https://pay.example/r?authResult=PENDING-ASTROPAY", true);
        result(TrustlyWebActivity.class, get, Events.trustlyResult, "https://pay.example/r?authResult=AUTHORISED", true);
        result(TrustlyWebActivity.class, get, Events.trustlyResult, "https://pay.example/r?authResult=CANCELLED", false);

        // Closing the mobile money page says it is no longer open.
        page = open(MobileMoneyWebActivity.class, get);
        TestObserver<Boolean> open = Events.mobileMoneyWebOpen.test();
        navigation(page.findViewById(R.id.toolbar)).performClick();
        assertTrue(page.isFinishing());
        open.assertValue(false);
    }

    @Test
    public void skrillAndTheCardPagePostTheirForms() throws Exception {
        Intent skrill = formIntent(methods.get(1), "20");
        open(SkrillWebActivity.class, skrill);
        assertTrue(PostingWebView.url.endsWith("/pay/skrill?method=skrill&amount=20"));
        // The body is built from the second space-separated part of the method's sessionId, so the
        // expected text follows whatever id the backend issued.
        assertEquals("sid=skrill+" + methods.get(1).sessionId.split(" ")[1], PostingWebView.body);
        result(SkrillWebActivity.class, skrill, Events.skrillResult, "https://pay.example/r?authResult=AUTHORISED", true);
        result(SkrillWebActivity.class, skrill, Events.skrillResult, "https://pay.example/r?authResult=CANCELLED", false);

        Intent adyen = formIntent(methods.get(2), "75");
        // The request is read back out of the intent's "object" extra with Parceler, so the
        // expected body uses its merchantReference and sessionValidity rather than fixed values.
        AdyenPostBody form = Parcels.unwrap(adyen.getParcelableExtra("object"));
        AdyenWebActivity card = open(AdyenWebActivity.class, adyen);
        // The fields come in alphabetical order and form-encoded, so a sessionValidity such as
        // "12:30" appears as "12%3A30".
        assertTrue(PostingWebView.body.startsWith("allowedMethods=card&currencyCode=TZS&merchantAccount=casino&merchantReference="
                + form.merchantReference));
        assertTrue(PostingWebView.body.contains("&paymentAmount=75&recurringContract=ONECLICK&sessionValidity="
                + form.sessionValidity.replace(":", "%3A")));
        assertTrue(PostingWebView.body.endsWith("&skinCode=sk1"));
        result(AdyenWebActivity.class, adyen, Events.adyenResult, "https://pay.example/r?authResult=AUTHORISED", true);
        // REFUSED and ERROR both report false.
        result(AdyenWebActivity.class, adyen, Events.adyenResult, "https://pay.example/r?authResult=REFUSED", false);
        result(AdyenWebActivity.class, adyen, Events.adyenResult, "https://pay.example/r?authResult=ERROR", false);

        // A failing certificate asks before going on.
        shadowOf(web(card)).getWebViewClient().onReceivedSslError(web(card), org.robolectric.shadow.api.Shadow.newInstanceOf(SslErrorHandler.class), new SslError(SslError.SSL_EXPIRED, (android.net.http.SslCertificate) null, "https://pay.example/"));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // For SSL_EXPIRED, the dialog title joins ssl_title and ssl_expired with a space.
        assertEquals(app.getString(R.string.ssl_title) + " " + app.getString(R.string.ssl_expired),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void thePaygatePagePostsTheCheckoutAndWatchesItsResultAddress() throws Exception {
        Intent paygate = formIntent(methods.get(3), "40");
        DepositPaygateWebActivity page = open(DepositPaygateWebActivity.class, paygate);
        // The checkout HTML arrives asynchronously, so this waits up to 100 rounds of settle,
        // about 40 seconds at most, until loadDataWithBaseURL has been called.
        for (int i = 0; i < 100 && shadowOf(web(page)).getLastLoadDataWithBaseURL() == null; i++) {
            settle();
        }
        // The toolbar title is the method name with " Deposit" added.
        assertEquals("Card (Visa) Deposit", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle());
        assertTrue(shadowOf(web(page)).getLastLoadDataWithBaseURL().data.contains("POST /paygate/checkout method=paygate&reference="));
        assertTrue(shadowOf(web(page)).getLastLoadDataWithBaseURL().data.contains("&amount=40"));
        // The form puts its result address in the "link" extra. A status of COMPLETED on that
        // address reports true, EXCEPTION reports false, and any other address leaves the page
        // open.
        String link = paygate.getStringExtra("link");
        result(DepositPaygateWebActivity.class, paygate, Events.paygateResult, link + "?status=COMPLETED", true);
        result(DepositPaygateWebActivity.class, paygate, Events.paygateResult, link + "?status=EXCEPTION", false);
        result(DepositPaygateWebActivity.class, paygate, Events.paygateResult, "https://bank.example/3ds", null);

        // Without a title the page still opens; capitec keeps its title alone.
        page = open(DepositPaygateWebActivity.class, new Intent());
        assertFalse(page.isFinishing());
        // An address that contains COMPLETED but is not the result link leaves the page open.
        shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), "https://bank.example/COMPLETED");
        assertFalse(page.isFinishing());
        // Unlike the card title above, no " Deposit" is added; the title extra is shown as given.
        paygate.putExtra("type", "capitec").putExtra("title", "Capitec Pay");
        assertEquals("Capitec Pay", ((Toolbar) open(DepositPaygateWebActivity.class, paygate).findViewById(R.id.toolbar)).getTitle());
    }
}
