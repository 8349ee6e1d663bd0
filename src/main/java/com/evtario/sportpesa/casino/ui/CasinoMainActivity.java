/*
 * Hosts the casino's main screen. It builds the header, the signed-in balance menu and the live
 * chat button. It also turns launch intents (link extras, the actions SCBetHistory, SCFunds,
 * SCCasino and SCVirtuals, token expiry and post-login auth codes) into opened fragments, tabs or
 * lock prompts. Work goes through CasinoPresenter: the activity hands it clicks and routes, and it
 * calls back through MainView methods such as updateBalance, updateHeaderVisibility and the prompt
 * methods. Restarts relaunch this activity with task-clearing flags and pass state in extras such
 * as SC_OPEN, token_expired and any_bool, which the next onCreate reads.
 */
package com.evtario.sportpesa.casino.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.j_2;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ce.ClickListener;
import ce.ClientLimitsFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evtario.sportpesa.authmodule.data.params.XtremePushLangParamsJS;
import com.evtario.sportpesa.authmodule.ui.rega.registration_ke.RegistrationKEActivity;
import com.evtario.sportpesa.authmodule.ui.rega.registration_tz.RegistrationTZActivity;
import com.evtario.sportpesa.authmodule.ui.rega.registration_za.RegistrationZAActivity;
import com.evtario.sportpesa.authmodule.ui.registration.RegistrationActivity;
import com.evtario.sportpesa.authmodule.ui.registration_iom.RegistrationIoMActivity;
import com.evtario.sportpesa.casino.CasinoApplication;
import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.casino.ui.base.fragment_nav.BaseNavActivity;
import com.evtario.sportpesa.commonmodule.data.models.LoggedMenuItem;
import com.evtario.sportpesa.commonmodule.data.network.ApiVersionDetector;

import dg.BalanceListener;
import dg.ChipsBalancePresenter;

import app.registration.ActionDispatcher;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import kf.MenuAdapter;
import kf.MenuListener;
import kf.TransactionsHost;

import lf.NavigationListener;
import lf.PageListener;

import textutil.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

import te.CasinoPresenter;
import te.MainView;
import te.PresenterAction;
import te.PresenterError;

import ue.ActivityBroadcastReceiver;
import ue.FadeInListener;
import ue.IdleTimeoutTask;
import ue.MainClickListener;
import ue.MenuItemClickListener;
import ue.ViewEnableTask;

import ug.CasinoWalletFragment;
import ug.WalletListener;

import uh.StateListener;

import v5.Logger2;

import app.lanmetro.WebDialogFragment;
import app.lanmetro.WebDialogListener;

import res.LayoutRes;

import ie.PostMessageRunnable;
import ee.FingerprintPromptDialog;
import de.PinDialogFragment;
import app.pattern.PatternDialogFragment;
import casino.bethistory.BetHistoryFragment;
import transactions.ui.TransactionsFragment;
import ae.VerificationFragment;
import nh.CasinoLobbyFragment;
import galteria.ChipsTransferFragment;
import deeplinks.DeepLinkActions;
import appconfig.FeatureFlags;
import permissionrationale.PermissionRationaleChecker;
import snackbarfactory.SnackbarFactory;
import fc.DialogAction;
import nd.RouteSubscriber;
import je.PermissionResultCallback;
import app.push.PushHandler;
import pe.FingerprintSupport;
import app.util2.CommonUtils;
import w1.InitialsDrawable;
import w1.InitialsDrawableBuilder;
import k8.MonitoringParams;
import lc.LiveChat;
import j2.InitProperties;
import m3.EngagementCallback;
import e9.SdkLog;

@SuppressLint("NonConstantResourceId")
public class CasinoMainActivity extends BaseNavActivity
        implements MainView, NavigationListener, MenuListener, WebDialogListener,
        StateListener, WalletListener, PageListener, TransactionsHost, BalanceListener,
        ClickListener {

    public static final int NONE_SELECTED = 0;

    /**
     * Receives the routes, clicks and tracking events forwarded from this activity. Its
     * accountRepository, configRepository, preferences and serializer are also reached directly
     * here, so it must be set before onCreate's body runs past the presenter lines.
     */
    public CasinoPresenter presenter;
    public ChipsBalancePresenter balanceLoader;

    /**
     * Binding for the live chat bubble layout inflated into the root view in onCreate. It holds
     * the chat button and the unread count badge used by showLiveChatBubble.
     */
    public j_2 liveChatBinding;
    /**
     * Popup anchored under the profile arrow that lists the rows from buildMenuItems.
     * refreshLoggedMenu shows it, and its item clicks go to MenuItemClickListener.
     */
    public ListPopupWindow balancePopup;
    /**
     * Stays null unless the idle timeout is enabled in onCreate. Every idle timer method checks it
     * for null before posting or removing the task.
     */
    public Handler idleHandler;
    public IdleTimeoutTask idleTimeoutTask;
    public MenuAdapter menuAdapter;
    /**
     * Both history flags start false and are only set by updateBalance. They are passed to
     * BetHistoryFragment, so a history screen opened before the first balance update gets false
     * for both.
     */
    public boolean showSportsHistory;
    public boolean showCasinoHistory;

    /**
     * Each of the four receivers is the same class told apart by its int. All are registered in
     * onCreate with RECEIVER_NOT_EXPORTED and unregistered in onDestroy, so a receiver added here
     * needs both calls.
     */
    public final ActivityBroadcastReceiver reloadReceiver =
            new ActivityBroadcastReceiver(this, 0);
    public final ActivityBroadcastReceiver balanceReceiver =
            new ActivityBroadcastReceiver(this, 1);
    public final ActivityBroadcastReceiver logoutReceiver =
            new ActivityBroadcastReceiver(this, 2);
    public final ActivityBroadcastReceiver depositReceiver =
            new ActivityBroadcastReceiver(this, 3);

    /**
     * Permission Launcher
     */
    public ActivityResultLauncher<String> permissionLauncher;

    /**
     * The launcher is registered in the constructor because AndroidX only allows
     * registerForActivityResult before the activity is started. onCreate later launches it for the
     * notification permission.
     */
    public CasinoMainActivity() {
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                PermissionResultCallback.INSTANCE
        );
    }

    // region >>>>>>>>>>>>>>>>>>>>>>>> CALL BUILDERS <<<<<<<<<<<<<<<<<<<<<<<<

    /**
     * Builds the intent for the main casino activity view.
     *
     * @param context : Context.
     * @return Intent.
     */
    public static Intent buildMainIntent(Context context){
        // NEW_TASK together with CLEAR_TASK removes the current task, so the new instance is the
        // only activity left. The same three flags are used by every builder and restart method
        // below.
        return new Intent(context,
                CasinoMainActivity.class).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_NO_ANIMATION |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
        );
    }

    /**
     * Builds the intent with an extra.
     *
     * @param context : Context.
     * @param key     : String
     * @param value   : String
     * @return intent
     */
    public static Intent buildIntentWithExtra(Context context, String key,
                                              String value) {

        Intent intent = new Intent(
                context,
                CasinoMainActivity.class
        ).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_NO_ANIMATION |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
        );
        // The extra is added as given. onCreate reacts only to the keys it checks, such as
        // bethistory_link or deposit_link, when their value is not empty.
        intent.putExtra(key, value);
        return intent;
    }

    /**
     * Build intent for user session expired event
     * @param context : Context
     * @return Intent
     */
    public static Intent buildTokenExpiredIntent(Context context){
        Intent intent = new Intent(
                context, CasinoMainActivity.class
        ).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_NO_ANIMATION |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
        );

        // onCreate sees this key, marks the session inactive and opens the launch action's route,
        // or defaultRoute when there is no action. In the SCBetHistory/SCFunds branch it also
        // stops the account refetch.
        intent.putExtra("token_expired",true);
        return intent;
    }
    // endregion

    // region >>>>>>>>>>>>>>>>>>>>>>>>>>>>> LIFECYCLE <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    @Override public int getLayoutResId() { return R.layout.activity_main; }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chat bubble is inflated straight into the root with attach set to true. The returned
        // view is then bound before the root is set as content, so the bubble becomes part of the
        // screen.
        liveChatBinding = j_2.bind(
                getLayoutInflater().inflate(LayoutRes.v_live_chat_bubble_button,binding.getRoot(),true)
        );
        setContentView(binding.getRoot());
        // The dimension is converted to whole pixels. It is used below as the profile picture's
        // right margin when no arrow is shown.
        int pictureMargin = (int)getResources().getDimension(R.dimen.dp_7);

        // Resets the session's casino category to the configured Android default on every creation
        // of this screen.
        session.setCasinoCategory(session.getConfig().getDefaultCasinoCategoryAndroid());

        ContextCompat.registerReceiver(this, reloadReceiver,
                new IntentFilter(DeepLinkActions.RELOAD_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, balanceReceiver,
                new IntentFilter(DeepLinkActions.BALANCE_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, logoutReceiver,
                new IntentFilter(DeepLinkActions.LOGOUT_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, depositReceiver,
                new IntentFilter(DeepLinkActions.DEPOSIT_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // With null balance and bonus, the adapter starts with five rows because the bonus row is
        // skipped. updateBalance later replaces them with real amounts.
        menuAdapter = new MenuAdapter(this,buildMenuItems(null,null));
        menuAdapter.listener = this;
        menuAdapter.loggedIn = true;
        balancePopup = new ListPopupWindow(this);
        balancePopup.setOnItemClickListener(new MenuItemClickListener(this));

        // The first link extra with a non-empty value wins, because the checks form an else-if
        // chain. The bet history, transactions, deposit and withdraw links only open when signed
        // in, while virtuals_link always switches to tab 1. Any exception is logged and the main
        // screen is relaunched from scratch.
        try{
            Intent intent = getIntent();
            if(intent != null && intent.hasExtra("bethistory_link") &&
                    TextUtil.isNotEmpty(intent
                            .getStringExtra("bethistory_link"))){
                if(session.isLoggedIn())
                    openFragment(BetHistoryFragment.newInstance(
                            showSportsHistory, showCasinoHistory));
            }else if(intent != null && intent.hasExtra("transactions_link") &&
                    TextUtil.isNotEmpty(intent.getStringExtra("transactions_link"))){
                if(session.isLoggedIn())
                    openFragment(new TransactionsFragment());
            }else if(intent != null && intent.hasExtra("deposit_link") &&
                    TextUtil.isNotEmpty(intent.getStringExtra("deposit_link"))){
                if(session.isLoggedIn())
                    openFragment(CasinoWalletFragment.newInstance(0));
            }else if(intent != null && intent.hasExtra("withdraw_link") &&
                    TextUtil.isNotEmpty(intent.getStringExtra("withdraw_link"))){
                if(session.isLoggedIn())
                    openFragment(CasinoWalletFragment.newInstance(1));
            }else if(intent != null && intent.hasExtra("virtuals_link") &&
                    TextUtil.isNotEmpty(intent.getStringExtra("virtuals_link"))){
                openTab(1);
            }
        }catch (Exception e){
            Logger2.logInfo("url format wrong");
            startActivity(buildMainIntent(this));
        }

        // Signed in, the arrow shows and sits against the picture, so the margin is 0. Signed out,
        // the arrow is gone and the picture keeps the dp_7 margin instead.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                binding.imgProfilePicture.getLayoutParams();
        if(session.isLoggedIn()) {
            binding.imgProfileArrow.setVisibility(View.VISIBLE);
            params.rightMargin = 0;
        }else{
            binding.imgProfileArrow.setVisibility(View.GONE);
            params.rightMargin = pictureMargin;
        }
        binding.imgProfilePicture.setLayoutParams(params);
        balancePopup.setAnchorView(binding.imgProfileArrow);
        // The popup is 283 dp wide and drops 20 dp below the arrow. Its background is transparent,
        // so only the adapter's row layouts are drawn.
        balancePopup.setWidth(Logger2
                .dpToPx(this, 283.0F));
        balancePopup.setAnimationStyle(R.style.logged_menu_animation);
        balancePopup.setModal(true);
        balancePopup.setVerticalOffset(Logger2
                .dpToPx(this, 20.0F));
        balancePopup.setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        balancePopup.setAdapter(menuAdapter);

        Intent intent = getIntent();
        if (intent != null){
            Bundle b = intent.getExtras();
            // Set only by restartWithProfileSaved, this extra shows the profile saved toast once
            // on the fresh instance.
            if(b != null && b.containsKey("any_bool") &&
                    b.getBoolean("any_bool")){
                CommonUtils.showToast(this,
                        getString(R.string.msg_profile_saved));
            }
        }

        /*
         * Handle the action the activity was launched with.
         */
        Intent intentPushCasino = getIntent();
        if (intentPushCasino != null) {

            String action = intentPushCasino.getAction();

            if (TextUtil.isNotEmpty(action)) {
                switch (action){
                    case "SCBetHistory":
                    case "SCFunds": {
                        Bundle bundle = intentPushCasino.getExtras();
                        // login is true only when the bundle exists and came from a token expiry
                        // or a restartWithAction relaunch. On a plain launch while signed in, the
                        // account state is fetched first and RouteSubscriber then handles the
                        // action with the result.
                        boolean login = bundle != null && (bundle.containsKey("token_expired") || bundle.containsKey("SC_OPEN"));
                        if (!login && session.isLoggedIn()) {
                            CasinoPresenter casinoPresenter = presenter;
                            casinoPresenter.accountRepository.fetchAccountState(
                                            ApiVersionDetector.getApiVersion(),
                                            casinoPresenter.preferences.getAuthToken(),
                                            casinoPresenter.preferences.getUsername())
                                    .doOnSubscribe(new PresenterAction(casinoPresenter, 2))
                                    .doOnTerminate(new PresenterAction(casinoPresenter, 3))
                                    .subscribe(new RouteSubscriber(casinoPresenter, action, 5));
                            break;
                        }
                        // When signed out, the presenter decides where the action leads, for
                        // example to sign in first.
                        if (!session.isLoggedIn()) {
                            presenter.openRoute(action);
                            break;
                        }
                        // The bundle is never null here: reaching this line needs login to be
                        // true, and that requires a bundle. With SC_OPEN true, SCBetHistory opens
                        // bet history and SCFunds opens the wallet on page 0. With SC_OPEN false,
                        // nothing opens.
                        if (bundle.containsKey("SC_OPEN") && bundle.getBoolean("SC_OPEN")) {
                            if (action.equals("SCBetHistory")) {
                                openFragment(BetHistoryFragment.newInstance(showSportsHistory, showCasinoHistory));
                                break;
                            }
                            openFragment(CasinoWalletFragment.newInstance(0));
                        }
                        break;
                    }
                    case "SCCasino":
                        //direct link to a casino game
                        if (session.getLastCategory() != null) {
                            openFragment(CasinoLobbyFragment.newInstanceWithGame(session.isLoggedIn(),
                                    session.getLastCategory()));

                        } else {
                            openFragment(CasinoLobbyFragment.newInstance(false, true,
                                    session.isLoggedIn()));
                        }
                        break;
                    case "SCVirtuals":
                        openTab(1);
                        break;
                    default:
                        break;
                }
            }
        }

        // Push payloads carrying both type and id are only logged here; no page is opened from
        // them.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("type") &&
                bundle.containsKey("id")) {
            Logger2.logInfo("Casino handleIntentPushNotifications " +
                    "pageType=" + bundle.getString("type"));
        }

        // selects the fingerprint or the pattern prompt below
        boolean fingerprintAvailable = FingerprintSupport.isAvailable(this);

        // The presenter is told which lock method exists. It is also told whether this launch
        // followed a successful unlock, because SC_OPEN is only set by restartWithAction.
        CasinoPresenter casinoPresenter = presenter;
        casinoPresenter.fingerprintAvailable = fingerprintAvailable;
        // A restart after the lock let the user in (restartWithAction) asks for no lock again.
        casinoPresenter.unlocked = getIntent().hasExtra("SC_OPEN");
        // track language on xtreme push
        String locale = session.getLanguage();
        String country = session.getCountry();
        // The phone stored under k_phone becomes the push user id and fills both id fields of the
        // language payload. It is the empty string when nothing is stored.
        String value = session.prefs.getString("k_phone", "");
        PushHandler.instance.setUserId(value);
        XtremePushLangParamsJS xtrParams =
                new XtremePushLangParamsJS(
                        locale,
                        value,
                        value,
                        country
                );
        try {
            // The params are serialized to JSON and parsed back into a JSONObject for the push
            // handler. A parse failure is only logged, so the rest of onCreate still runs.
            JSONObject xPushPayload =
                    new JSONObject(casinoPresenter.serializer.toJson(xtrParams));
            PushHandler.instance.sendEvent(casinoPresenter.appContext,xPushPayload);
        } catch (JSONException e) {
            Logger2.logError("unparseable json Object xtremepush");
        }

        Bundle extras = getIntent().getExtras();
        // An auth code passed after sign-in offers to save it behind a fingerprint, or behind a
        // pattern when no fingerprint is available. The offer is shown only while the matching
        // later flag is unset or true and no pass is stored yet. Type 1 is the setup mode, while
        // showFingerprintPrompt and showPatternPrompt use type 2.
        if(extras != null && extras.containsKey("auth_pwd")){
            String authCode = extras.getString("auth_pwd");
            if(fingerprintAvailable) {
                if (securityPrefs.prefs.getBoolean("fp_later", true)
                        && !securityPrefs.hasFingerprintPass()) {
                    FingerprintPromptDialog dialog = new FingerprintPromptDialog();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("type", 1);
                    bundle1.putString("content",authCode);
                    dialog.setArguments(bundle1);
                    if (dialog.isAdded()) return;
                    dialog.setCancelable(true);
                    dialog.show(getSupportFragmentManager(), "");
                }
            }else{
                if(securityPrefs.prefs.getBoolean("ptn_later", true)
                        && !securityPrefs.hasPatternPass()) {
                    PatternDialogFragment dialog = new PatternDialogFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("type", 1);
                    bundle1.putString("content",authCode);
                    dialog.setArguments(bundle1);
                    if (dialog.isAdded()) return;
                    dialog.setCancelable(true);
                    dialog.show(getSupportFragmentManager(), "");
                }
            }
        }

        // A token expiry marks the session inactive without touching the saved lock data, then
        // routes to the launch action or to defaultRoute.
        if (extras != null && extras.containsKey("token_expired")){
            setSessionState(false);
            /*
             * Handle redirect for token expired events
             */

            Intent launchIntent = getIntent();
            if (launchIntent != null
                    && TextUtil.isNotEmpty(launchIntent.getAction())) {

                presenter.openRoute(launchIntent.getAction());

            } else {
                presenter.openRoute(defaultRoute);
            }

        }

        if (FeatureFlags.isFinix())
            binding.imgLogo.setImageResource(R.drawable.ic_finix_casino_top_logo);

        // The idle timer only starts when the timeout is enabled. Otherwise idleHandler and
        // idleTimeoutTask stay null and the timer methods do nothing.
        if (Logger2.isIdleTimeoutEnabled()){
            idleHandler = new Handler();
            idleTimeoutTask = new IdleTimeoutTask(this, 2);
            restartIdleTimer();
        }

        // POST_NOTIFICATIONS is a runtime permission only from Android 13. On older versions the
        // request is skipped, and the result goes to PermissionResultCallback.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)){
            boolean notification = PermissionRationaleChecker.checkPermission(this,
                    "android.permission.POST_NOTIFICATIONS") ==
                    PackageManager.PERMISSION_GRANTED;
            if (!notification){
                try {
                    permissionLauncher.launch(
                            "android.permission.POST_NOTIFICATIONS"
                    );
                }catch (Exception ignore){
                    Logger2.logError("error notification permission");
                }
            }
        }

        Intent intent_push = getIntent();
        intent_push.getAction();
        intent_push.getData();

        // Each control gets the same listener class with its own int, so the tap is told apart by
        // that number rather than by the view.
        liveChatBinding.fabLiveChat.setOnClickListener(
                new MainClickListener(this, 0));
        liveChatBinding.txtUnreadCount.setOnClickListener(
                new MainClickListener(this, 1));
        binding.imgBack.setOnClickListener(
                new MainClickListener(this, 2));
        binding.imgProfilePicture.setOnClickListener(
                new MainClickListener(this, 3));
        binding.imgProfileArrow.setOnClickListener(
                new MainClickListener(this, 4));
        binding.llShadow.setOnClickListener(
                new MainClickListener(this, 5));
        binding.btnBalance.setOnClickListener(
                new MainClickListener(this, 6));
        binding.btnLoginBetslip.setOnClickListener(
                new MainClickListener(this, 7));
        binding.btnRegisterBetslip.setOnClickListener(
                new MainClickListener(this, 8));
    }

    /**
     * Unregisters the four receivers registered in onCreate. Removing a registration there means
     * removing it here too, since an unregister without a matching register throws.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(reloadReceiver);
        unregisterReceiver(balanceReceiver);
        unregisterReceiver(logoutReceiver);
        unregisterReceiver(depositReceiver);
    }

    /**
     * Removing the pending task stops a backgrounded screen from timing out the session. The timer
     * starts again on the next user interaction.
     */
    @Override public void onPause() {
        super.onPause();
        if (idleHandler !=null && idleTimeoutTask != null) {
            idleHandler.removeCallbacks(idleTimeoutTask);
        }
    }

    /**
     * Removes the pending task before posting a new one, so at most one timeout is queued and each
     * touch restarts the full delay.
     */
    @Override public void onUserInteraction() {
        super.onUserInteraction();
        if (idleHandler !=null && idleTimeoutTask != null) {
            idleHandler.removeCallbacks(idleTimeoutTask);
        }
        restartIdleTimer();
    }

    /**
     * The delay is taken in seconds and posted in milliseconds. For example, 0 becomes 40 and
     * posts 40000 ms, 5 is raised to 12 and posts 12000 ms, and 30 posts 30000 ms. The bounds also
     * change the stored field, not just this delay.
     */
    public void restartIdleTimer(){
        // 40 s when unset, never below 12 s
        if (idleTimeoutSeconds == 0) {
            idleTimeoutSeconds = 40;
        } else if (idleTimeoutSeconds < 12) {
            idleTimeoutSeconds = 12;
        }

        if (idleHandler != null && idleTimeoutTask != null) {
            idleHandler.postDelayed(idleTimeoutTask,
                    (idleTimeoutSeconds * 1000L));
        }
    }

    /**
     * Runs when the posted idle task fires. restartMain clears the task, so the user lands on a
     * fresh, signed-out main screen.
     */
    @Override public void onIdle() {
        // A signed-in session ends after the idle timeout.
        if (session.isLoggedIn()) {
            setSessionState(false);
            restartMain();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // endregion

    // region >>>>>>>>>>>>>> PRESENTER CONTRACT IMPL <<<<<<<<<<<<<<<<<

    @Override public void expandAppBar() {
        binding.appBarLayout.setExpanded(true, true);
    }

    /**
     * Reads indices 1 to 4, so the array needs at least five entries. Index 1 is the back button,
     * 2 the toolbar, 3 the tabs and 4 the bottom bar. The balance button replaces the logo and
     * header icon only when signed in and no back button shows. Visible tabs add 48 dp of bottom
     * padding to the content frame.
     */
    @Override public void updateHeaderVisibility(boolean[] visibilities) {
        binding.toolbar.setVisibility(visibilities[2] ? View.VISIBLE : View.GONE);
        binding.imgBack.setVisibility(visibilities[1] ? View.VISIBLE : View.GONE);
        binding.tabLayout.setVisibility(visibilities[3] ? View.VISIBLE : View.GONE);
        binding.btnBalance.setVisibility((session.isLoggedIn() && !visibilities[1]) ? View.VISIBLE : View.GONE);
        binding.imgLogo.setVisibility((session.isLoggedIn() && !visibilities[1]) ?
                View.GONE : View.VISIBLE);
        binding.imgHeaderIcon.setVisibility((session.isLoggedIn() && !visibilities[1])?
                View.GONE : View.VISIBLE);
        if(visibilities[3]){
            binding.frameContainer.setPadding(0,0,0,
                    Logger2.dpToPx(this,48.0F));
        }else{
            binding.frameContainer.setPadding(0,0,0,
                    Logger2.dpToPx(this,0.0F));
        }
        binding.bottomBar.setVisibility(visibilities[4] ? View.VISIBLE : View.GONE);
    }

    @Override public void checkAppSettings() {
        CasinoPresenter casinoPresenter = presenter;
        // app_time is compared with the current time. Settings are fetched only once that stored
        // moment has passed. With nothing stored it reads 0, the epoch, so the first run always
        // fetches.
        if (new Timestamp(System.currentTimeMillis()).after(new Timestamp(
                casinoPresenter.preferences.prefs.getLong("app_time", 0L)))) {
            casinoPresenter.configRepository.fetchAppSettings()
                    .doOnSubscribe(new PresenterAction(casinoPresenter, 0))
                    .doOnTerminate(new PresenterAction(casinoPresenter, 1))
                    .subscribe(new PresenterError(casinoPresenter, 1));
        }
    }

    @Override public void refreshUi() {
        runOnUiThread(new IdleTimeoutTask(this, 4));
    }

    public void restartMain() {
        startActivity(buildMainIntent(this));
    }

    /**
     * Resets the application state first, then relaunches with any_bool set so the new onCreate
     * shows the profile saved toast.
     */
    public void restartWithProfileSaved(Context context) {
        CasinoApplication.reset();
        Intent intent = new Intent(
                context, CasinoMainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("any_bool", true);

        startActivity(intent);
    }

    /**
     * SC_OPEN is true only for a non-empty action. On the new instance this marks the presenter as
     * unlocked and, for SCBetHistory or SCFunds while signed in, opens the page directly instead
     * of fetching account state again.
     */
    public void restartWithAction(String action) {
        boolean hasAction = TextUtil.isNotEmpty(action);
        Intent intent = new Intent(this,
                CasinoMainActivity.class).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_NO_ANIMATION |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("SC_OPEN", hasAction);
        startActivity(intent
                .setAction(action));
    }

    /**
     * Signing in clears every stored fingerprint and pattern setting, including the later flags.
     * The next auth_pwd launch will then offer setup again. Signing out only marks the session
     * inactive and keeps them.
     */
    public void setSessionState(boolean logged) {
        session.setActive(logged);
        if (logged) {
            // Editing under a lock on the shared preferences object keeps other code that locks
            // the same object from interleaving edits.
            synchronized (securityPrefs.prefs) {
                SharedPreferences.Editor editor = securityPrefs.prefs.edit();
                editor.remove("fp_later");
                editor.remove("fp_pass");
                editor.remove("last_iv");
                editor.remove("ptn_later");
                editor.remove("ptn_pass");
                editor.remove("ptn_pin_code");
                editor.apply();
            }
        }
    }

    @Override public void setProfilePicture(String colors, String initials) {

        if (TextUtil.isNotEmpty(colors)){
            ImageView imageView = binding.imgProfilePicture;
            // colors holds the background and text colors joined by a separator. For example,
            // "#FF0000⌤#FFFFFF" with initials "ab" draws white "AB" on red. It needs at least two
            // parts, a null initials value throws, and Color.parseColor throws on a bad color
            // string.
            String[] data = colors.split("⌤");
            int defaultSize = InitialsDrawable.DEFAULT_SIZE;

            InitialsDrawableBuilder builder = new InitialsDrawableBuilder();
            builder.textColor = Color.parseColor(data[1]);

            imageView.setImageDrawable(builder.build(initials.toUpperCase(),
                    Color.parseColor(data[0])));
        }else{
            binding.imgProfilePicture.setImageResource(R.drawable.ic_profile_picture);
        }
    }

    /**
     * Posting through the balance button runs the message on the UI thread once the view is
     * attached, whatever thread calls this.
     */
    @Override public void postMessage(String message) {
        binding.btnBalance.post(new PostMessageRunnable(this, message, 3));
    }

    @Override public void hideLoading() {
        runOnUiThread(new IdleTimeoutTask(this, 3));
    }

    /**
     * The formatted total goes on the header button and the first menu row, while balance feeds
     * the bonus row. The history flags are saved for later bet history screens. The adapter is
     * cleared and refilled so the popup shows the new amounts.
     */
    @Override public void updateBalance(BigDecimal total,
                                        boolean showSports,
                                        boolean showCasino,
                                        boolean withdraw,
                                        boolean holdings,
                                        BigDecimal balance) {
        binding.btnBalance.setText(Logger2.formatAmount(total));
        showSportsHistory = showSports;
        showCasinoHistory = showCasino;


        if (menuAdapter != null) {
            menuAdapter.clear();
            menuAdapter.addAll(buildMenuItems(Logger2.formatAmount(total),balance));
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override public void reloadCasinoBalance() {
        balanceLoader.loadBalance(false,
                false);
    }

    // endregion

    // region >>>>>>>>>>>>>>>>>>>>>>> CALLBACKS <<<<<<<<<<<<<<<<<<<<<<<<<

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_balance:
                // The tap is tracked before branching. With the feature flag on, the wallet opens
                // on page 0. Otherwise the presenter handles the click.
                presenter.trackEvent("Balance_btn_on_header");
                if (FeatureFlags.isFinix()) {
                    openFundsPage(0);
                    break;
                }
                presenter.onBalanceClicked();
                break;
            case R.id.btn_login_betslip:
            case R.id.img_profile_arrow:
            case R.id.img_profile_picture:
                presenter.openRoute(defaultRoute);
                break;
            case R.id.btn_register_betslip: {
                // blocked until re-enabled below to avoid double taps
                view.setClickable(false);
                view.setEnabled(false);
                // The first matching country flag picks the registration screen, and the plain one
                // is the fallback when none match.
                if (FeatureFlags.isKenya()) {
                    startActivity(new Intent(this, RegistrationKEActivity.class));
                } else if (FeatureFlags.isIsleOfMan()) {
                    startActivity(new Intent(this, RegistrationIoMActivity.class));
                } else if (FeatureFlags.isTanzania()) {
                    startActivity(new Intent(this, RegistrationTZActivity.class));
                } else if (FeatureFlags.isSouthAfrica()) {
                    startActivity(new Intent(this, RegistrationZAActivity.class));
                } else {
                    startActivity(new Intent(this, RegistrationActivity.class));
                }
                presenter.trackEvent("main_register");
                new Handler().postDelayed(new ViewEnableTask(view, 0), 1000L);
                break;
            }
            // Taps on the dim layer shown by refreshLoggedMenu only hide that layer.
            case R.id.ll_shadow:
                binding.llShadow.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void initLiveChat() {
        MonitoringParams monitoringParams = new MonitoringParams(CommonUtils.APP_INSTALLATION_ID);
        // Live chat is set up with the brand id, package name and monitoring params built from the
        // installation id. The engagement request is only made once monitoring reports itself
        // initialized; before that, only a warning is logged.
        LiveChat.initialize(this, new InitProperties(CommonUtils.BRAND_ID, getPackageName(),
                monitoringParams, new ActionDispatcher(this, 3)));
        EngagementCallback callback = new EngagementCallback();
        if (!Logger2.monitoringState.initialized) {
            SdkLog.INSTANCE.warn("EvdedexMonitoring", "getEngagement: not initialized");
        } else {
            Logger2.getEngagement(this, null, null, callback);
        }
    }

    public void openProfileTarget(String target) {
        // Unknown targets do nothing. pt_ma relaunches this screen from scratch rather than
        // opening a fragment.
        switch (target) {
            case "pt_cl":
                openFragment(new ClientLimitsFragment());
                break;
            case "pt_ma":
                startActivity(buildMainIntent(this));
                break;
            case "pt_ts":
                openFragment(new TransactionsFragment());
                break;
            case "pt_ver_id":
                openFragment(new VerificationFragment());
                break;
            default:
                break;
        }
    }

    @Override public void refreshLoggedMenu() {
        if (balancePopup != null) {
            // Under t_light the dim layer is shown behind the popup, and tapping it hides the
            // layer again.
            if (session.getThemeName().equals("t_light")) {
                binding.llShadow.setVisibility(View.VISIBLE);
            }
            balancePopup.show();
        }
    }

    public void openFundsPage(int page) {
        openFragment(CasinoWalletFragment.newInstance(page));
    }

    //  ======================================================================
    public List<LoggedMenuItem> buildMenuItems(String balance, BigDecimal bonus) {
        // Rows appear in this fixed order. The bonus row is added only when the bonus is above
        // zero: a bonus of 0 or null gives five rows, 2.50 gives six. The int in each row is
        // passed to LoggedMenuItem as given.
        List<LoggedMenuItem> items = new ArrayList<>();
        items.add(new LoggedMenuItem(getString(R.string.label_casino_balance),
                R.drawable.ic_transfer_chips, 6, balance,false));
        if(bonus != null && bonus.compareTo(BigDecimal.ZERO) >0) {
            items.add(new LoggedMenuItem(getString(R.string.label_casino),
                    R.drawable.ic_casino_cards, 8, Logger2.formatAmount(bonus),true));
        }
        items.add(new LoggedMenuItem(getString(R.string.label_funds),
                R.drawable.ic_money, 1));
        items.add(new LoggedMenuItem(getString(R.string.label_casino_games_history),
                R.drawable.ic_bet_history, 7));
        items.add(new LoggedMenuItem(getString(R.string.label_transactions),
                R.drawable.ic_transactions, 3));
        items.add(new LoggedMenuItem(getString(R.string.label_settings),
                R.drawable.ic_settings, 5));
        return items;
    }

    @Override
    public void openAccountFragment(){
        // The transfer screen gets an empty arguments bundle rather than none.
        Fragment fragment = new ChipsTransferFragment();
        fragment.setArguments(new Bundle());
        openFragment(fragment);
    }

    @Override
    public void showLiveChatBubble(int messages, boolean showUnread) {
        // Shows the chat button. A count of 0 leaves the badge's previous text unchanged. The
        // badge fades in from alpha 0 to 1 over 1000 ms, and fillAfter keeps it fully shown after
        // the animation ends.
        if (showUnread) {
            ((FloatingActionButton) liveChatBinding.fabLiveChat).show();
            if(messages != 0){
                ((TextView) liveChatBinding.txtUnreadCount).setText(String.valueOf(messages));
            }

            Animation animation = new AlphaAnimation(0.0F,1.0F);
            animation.setFillAfter(true);
            animation.setDuration(1000L);
            animation.setAnimationListener(new FadeInListener(this,
                    0));
            liveChatBinding.txtUnreadCount.startAnimation(animation);
        } else {
            ((FloatingActionButton) liveChatBinding.fabLiveChat).hide();
            liveChatBinding.txtUnreadCount.setVisibility(View.GONE);
        }

    }

    @Override public void showPinPrompt(String msg) {
        PinDialogFragment dialog = PinDialogFragment.newInstance(msg);
        if (dialog.isAdded()) return;
        // Unlike the fingerprint and pattern prompts, the PIN prompt cannot be dismissed with back
        // or an outside tap.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void showFingerprintPrompt(String msg) {
        FingerprintPromptDialog dialog = FingerprintPromptDialog
                .newInstance(2, msg);
        if (dialog.isAdded()) return;

        dialog.setCancelable(true);
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void showPatternPrompt(String msg) {
        PatternDialogFragment dialog = PatternDialogFragment.newInstance(2, msg);
        if (dialog.isAdded()) return;

        dialog.setCancelable(true);
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override public void openPage(String page) {
        // Only SCBetHistory and SCFunds open something, with funds on wallet page 0. Any other
        // page is ignored.
        if (page.equals("SCBetHistory")) {
            openFragment(BetHistoryFragment.newInstance(showSportsHistory, showCasinoHistory));
        } else if (page.equals("SCFunds")){
            openFragment(CasinoWalletFragment.newInstance(0));
        }
    }

    @Override public void showInfoDialog() {
         WebDialogFragment dialog = new WebDialogFragment();
         if (dialog.isAdded()) return;
         dialog.setCancelable(false);
         dialog.show(getSupportFragmentManager(), "");
    }

    @Override public void showMessageDialog(boolean isError, String title,
                                            String msg) {
        // The message appears as a snackbar, and the DialogAction built with the same error flag,
        // title and text is handed along with it.
        SnackbarFactory.show(this,isError,title,
                new DialogAction(
                this, isError, title, msg, 2));
    }

    /**
     * Lets listeners reach the default back handling of this activity.
     */
    public static void callSuperOnBackPressed(CasinoMainActivity activity) {
        // Outside code cannot make a super call, so this static helper reaches the inherited back
        // handling through the private method below and skips any override in this class.
        activity.superOnBackPressed();
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }
    // endregion

}
