package ui.clicks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.casino.ui.CasinoMainActivity;
import com.evtario.sportpesa.fundsmodule.data.models.cash_in.CreditDebitCardsResponse;
import com.evtario.sportpesa.fundsmodule.ui.funds.deposit.paygate_web.DepositPaygateWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.mobilemoney.MobileMoneyWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.neteller.NetellerWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.skrill.SkrillWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.trustly.TrustlyWebActivity;
import com.evtario.sportpesa.moremodule.ui.TCActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import casino.CasinoActivityHolder;
import casino.CasinoFragment;
import events.Events;
import io.reactivex.observers.TestObserver;
import more.ContactInfoFragment;
import more.SupportFragment;
import more.TermsFragment;
import more.TopTabFragment;
import navigation.BaseNavFragment;

@RunWith(RobolectricTestRunner.class)
public class ClickDispatcherTest {

    final Application app = RuntimeEnvironment.getApplication();

    static View navigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    void closes(Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        navigation(activity.findViewById(R.id.toolbar)).performClick();
        assertTrue(type.getSimpleName(), activity.isFinishing());
    }

    @Test
    public void closingAPaymentOrTermsPageFinishesIt() {
        Intent page = new Intent().putExtra("type", "https://pay.example.com/start").putExtra("title", "Pay");
        TestObserver<Boolean> mobileMoneyOpen = Events.mobileMoneyWebOpen.test();
        closes(MobileMoneyWebActivity.class, page);
        mobileMoneyOpen.assertValue(false);
        closes(NetellerWebActivity.class, page);
        closes(SkrillWebActivity.class, new Intent(page).putExtra("id", "s-1"));
        closes(TrustlyWebActivity.class, page);
        closes(TCActivity.class, TCActivity.newIntent(app, "https://casino.example.com/terms", "Terms"));

        CreditDebitCardsResponse card = new CreditDebitCardsResponse();
        card.url = "http://127.0.0.1:1/checkout";
        card.body = "amount=10";
        card.headers = new ArrayList<>();
        closes(DepositPaygateWebActivity.class, new Intent(page).putExtra("link", "https://pay.example.com/done")
                .putExtra("object", Parcels.wrap(card)));
    }

    CasinoMainActivity host() {
        CasinoMainActivity activity = Robolectric.buildActivity(CasinoMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    String screen(CasinoMainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container).getClass().getSimpleName();
    }

    @Test
    public void backOnAScreenReturnsToTheOneBelow() {
        CasinoMainActivity activity = host();
        Fragment[] screens = {new BaseNavFragment(), new CasinoFragment(), new TopTabFragment(), new ContactInfoFragment(),
                new TermsFragment(), new SupportFragment()};
        for (Fragment screen : screens) {
            activity.openFragment(screen);
            shadowOf(Looper.getMainLooper()).idle();
            navigation(screen.requireView().findViewById(R.id.toolbar)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screen.getClass().getSimpleName(), "CasinoLobbyFragment", screen(activity));
        }

        new ClickDispatcher(new CasinoActivityHolder(activity), 6).onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("VerificationFragment", screen(activity));
    }

    @Test
    public void eachContactRowOpensItsChannel() {
        CasinoMainActivity activity = host();
        Bundle contacts = new Bundle();
        contacts.putString("email", "help@casino.example.com");
        contacts.putString("phoneNumber", "+255700000001");
        contacts.putString("secondPhoneNumber", "+255700000002");
        contacts.putString("websiteUrl", "https://casino.example.com");
        contacts.putString("facebookPage", "casinofb");
        contacts.putString("twitterPage", "casinotw");
        contacts.putString("instagramPage", "casinoig");
        contacts.putString("youtubeChannel", "casinoyt");
        contacts.putString("address", "1 Harbour Road");
        ContactInfoFragment page = new ContactInfoFragment();
        page.setArguments(contacts);
        activity.openFragment(page);
        shadowOf(Looper.getMainLooper()).idle();

        int[] rows = {R.id.tv_email, R.id.tv_phone, R.id.tv_second_phone, R.id.tv_website, R.id.tv_facebook,
                R.id.tv_twitter, R.id.tv_instagram, R.id.tv_youtube, R.id.tv_address};
        Intent mail = new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:"));
        android.content.pm.ResolveInfo mailApp = new android.content.pm.ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        String[] opens = {"mailto:", "tel:+255700000001", "tel:+255700000002", "https://casino.example.com",
                "casinofb", "http://www.twitter.com/casinotw", "casinoig", "http://www.youtube.com/casinoyt",
                "https://maps.google.com/?q=1 Harbour Road"};
        for (int i = 0; i < rows.length; i++) {
            shadowOf(app).clearNextStartedActivities();
            page.requireView().findViewById(rows[i]).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertTrue(opens[i] + " " + opened, android.net.Uri.decode(opened.getDataString()).contains(opens[i]));
        }
        shadowOf(app).clearNextStartedActivities();
        page.requireView().findViewById(R.id.tv_email).performClick();
        assertEquals("help@casino.example.com", shadowOf(app).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        shadowOf(app.getPackageManager()).installPackage(maps);
        page.requireView().findViewById(R.id.tv_address).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("geo:0,0?q=1 Harbour Road", opened.getDataString());
        assertEquals("com.google.android.apps.maps", opened.getPackage());
    }
}
