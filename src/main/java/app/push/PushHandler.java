/*
 * Bridges push-notification events into the app by routing each message to a URL, a deeplink into
 * CasinoMainActivity, or an in-app dialog shown through ActivityDialogManager. A handler built on
 * an activity context registers with ActivityTracker as a lifecycle listener. It reacts to start,
 * foreground and pause, processes incoming push intents, and handles web-view and inbox events
 * delivered by the event bus. Static fields hold process-wide state: the shared instance, the
 * application context, the response listener and session flags. Instance flags record what the
 * next resume should do. Values that must outlive a single call live in the "gcmlib_pref"
 * preferences: last push IDs, RSA keys, the user ID and badge switches.
 */
package app.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.widget.TextView;

import androidx.appcompat.app.a0_2;

import com.evtario.sportpesa.casino.CasinoApplication;
import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.casino.ui.CasinoMainActivity;
import com.wdullaer.materialdatetimepicker.time.e_2;

import app.util2.ActivityDialogManager;
import app.util2.EventBus;
import app.util2.LifecycleListener;
import logging.Logger2;
import util.UrlHandler;

import lifecycle.ActivityTracker;
import geofence.GeofenceManager;
import geo.LocationData;
import geo.PermissionUtils;
import broadcast.BroadcastHelper;
import connection.XPushService;
import tasks.ConnectionTask;
import tasks.RequestTask;
import textutil.TextUtil;
import queue.ContextHolder;
import session.AppInitializer;
import com.squareup.otto.Subscribe;
import ie.imobile.extremepush.ui.InAppMessageDialog;

import ie.imobile.extremepush.api.model.InboxBadge;
import ie.imobile.extremepush.api.model.InboxMessage;
import ie.imobile.extremepush.api.model.Message;
import ie.imobile.extremepush.api.model.events.InAppActionDeliveredEvent;
import ie.imobile.extremepush.api.model.events.WebViewActionButtonClickEvent;
import ie.imobile.extremepush.api.model.events.WebViewEventData;
import ie.imobile.extremepush.api.model.events.WebViewRedeemEvent;
import ie.imobile.extremepush.ui.InboxActivity;
import ie.imobile.extremepush.ui.LocationDialogActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushHandler implements LifecycleListener {
    /**
     * Read only by the constructor, which copies preferenceStore into casinoHost, so it must be
     * assigned before a handler is built.
     */
    public static PushSettings settings;
    public static ArrayList excludedActivities;
    public static InAppMessage messageListener;
    /**
     * Shared handler used by resumeFromActivity and the deeplink paths; it must be set before
     * those paths run, or they throw NullPointerException.
     */
    public static PushHandler instance;
    public static ArrayList pendingItems;
    /**
     * Set by the constructor whenever it gets a non-null context; setUserId does nothing while
     * this is null.
     */
    public static WeakReference<Context> appContextRef;
    public static LinkedList eventQueue = new LinkedList<>();
    public static boolean initialized = false;
    public static String locationTitle = "This app needs location access";
    public static String locationMessage = "Please grant location access so this app can detect beacons and geo-fences.";
    public static boolean paused = false;
    public static boolean sessionStarted = false;
    public static boolean ready = false;
    public MessageCallback messageCallback;
    /**
     * openCasinoScreen casts this to CasinoApplication, so any other runtime type fails with
     * ClassCastException.
     */
    public ActivityHook casinoHost;
    public ClickListener badgeListener;
    public EmptyStateListener badgeCounter;
    /**
     * Unregistered from BroadcastHelper and cleared by pauseSession, but only below API 24.
     */
    public a0_2 pushReceiver;
    public Ticker ticker;
    public ActivityObserver observer;
    public InboxRefresher inboxRefresher;
    public boolean hasPushIntent = false;
    public boolean pendingStart = false;
    /**
     * Holds an in-app message from a button click that has not been shown yet; it stays set when
     * there is no dialog manager or when the click came from an inbox message.
     */
    public Message pendingMessage = null;
    public boolean badgeRefreshPending = false;
    /**
     * One-shot flag: onForeground and resumeFromActivity set it, and the next onActivityResumed
     * clears it and queues a ConnectionTask instead of refreshing badges.
     */
    public boolean resumePending = false;
    /**
     * Left null for a handler built on InboxActivity. Most methods dereference it directly, so
     * they assume a non-inbox handler.
     */
    public WeakReference<Context> activityRef;
    /**
     * Non-null only when e_2.L or e_2.R held at construction; pauseSession and processPushIntent
     * use it behind the same checks.
     */
    public final ActivityDialogManager inAppManager;

    public PushHandler(Context context) {
        // casinoHost is picked up only if settings was assigned before this constructor runs; it
        // is not refreshed later.
        if (settings != null) {
            this.casinoHost = settings.preferenceStore;
        }
        if (context != null) {
            appContextRef = new WeakReference<>(context.getApplicationContext());
        }
        // The class is compared by name. An InboxActivity handler gets no activityRef and no
        // lifecycle callbacks, so pause and resume logic never runs for it.
        if (!(context instanceof Activity) || !((Activity) context).getClass().getName().equals(InboxActivity.class.getName())) {
            this.activityRef = new WeakReference<>(context);
            ActivityTracker.getInstance().addListener(this);
        }
        if (context != null) {
            // A NullPointerException while reading the logging switches leaves Logger2 without a
            // context instead of failing construction.
            try {
                Logger2.contextRef = new WeakReference<>(context.getApplicationContext());
                // Intent logging is off unless e_2.b(context) holds and the stored switch is true;
                // a missing key also means off.
                Logger2.intentLoggingEnabled = e_2.b(context)
                        ? context.getSharedPreferences("gcmlib_pref", 0).getBoolean("shared_log_intents_enabled", false)
                        : false;
                Logger2.loggingEnabled = e_2.b0(context);
            } catch (NullPointerException e) {
                Logger2.contextRef = null;
                Log.d(Logger2.tagPrefix + "LogEventsUtils", "LogEventsUtils failed to initialise");
            }
        } else {
            Logger2.contextRef = null;
        }
        // Creates the dialog manager only when one of these two checks passes; otherwise in-app
        // messages cannot be displayed by this handler.
        if (!e_2.L(context) && !e_2.R(context)) {
            this.inAppManager = null;
        } else {
            this.inAppManager = new ActivityDialogManager();
        }
        if (e_2.M(context)) {
            // The isRunning check keeps a second handler from starting geofencing again.
            if (!GeofenceManager.isRunning()) {
                GeofenceManager.start(context.getApplicationContext());
            }
            if (context instanceof Activity) {
                // An inbox handler has no activityRef; the inbox activity itself is used.
                Context context2 = this.activityRef != null ? (Context) this.activityRef.get() : context;
                if (context2 != null && PermissionUtils.hasLocationPermission(context2)) {
                    LocationManager locationManager = (LocationManager) context2.getSystemService("location");
                    // Example: permission is granted, GPS and network are both off, and
                    // "prompt_turn_location" was never written, so its default true applies and
                    // LocationDialogActivity is launched; if either provider is on, there is no
                    // prompt.
                    boolean providerEnabled = locationManager.isProviderEnabled("gps") || locationManager.isProviderEnabled("network");
                    if (!providerEnabled && (e_2.b(context2) ? context2.getSharedPreferences("gcmlib_pref", 0).getBoolean("prompt_turn_location", true) : true)) {
                        Intent intent = new Intent(context2, LocationDialogActivity.class);
                        intent.addFlags(268435456);
                        context2.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * The flag is set on the shared instance, not necessarily on this handler, so
     * onActivityResumed must run on instance for the ConnectionTask to be queued.
     */
    public final void resumeFromActivity() {
        if (e_2.r((Context) this.activityRef.get()) && e_2.T((Context) this.activityRef.get()) && this.activityRef.get() != null && (this.activityRef.get() instanceof Activity)) {
            instance.resumePending = true;
            instance.onActivityResumed((Activity) this.activityRef.get());
        }
    }

    /**
     * Example: e_2.S gives 3 and SHARED_INBOX_BADGE_ENABLED is true, so the view shows "3", is
     * visible, and is recoloured only where e_2.u or e_2.v differ from -1. With the badge switch
     * false, the text is set and then hidden again.
     */
    public final void updateBadgeView(TextView textView) {
        if (textView != null) {
            if (e_2.S((Context) this.activityRef.get()) > 0) {
                textView.setText(String.valueOf(e_2.S((Context) this.activityRef.get())));
                textView.setVisibility(0);
            }
            if (e_2.S((Context) this.activityRef.get()) == 0 || (e_2.b((Context) this.activityRef.get()) && !((Context) this.activityRef.get()).getSharedPreferences("gcmlib_pref", 0).getBoolean("SHARED_INBOX_BADGE_ENABLED", true))) {
                textView.setVisibility(8);
            } else {
                if (e_2.u((Context) this.activityRef.get()) != -1) {
                    ((GradientDrawable) textView.getBackground().mutate()).setColor(e_2.u((Context) this.activityRef.get()));
                }
                if (e_2.v((Context) this.activityRef.get()) != -1) {
                    textView.setTextColor(e_2.v((Context) this.activityRef.get()));
                }
            }
        }
    }

    @Override
    public final void onStart(Activity activity) {
        Logger2.debug("k", "onApplicationStart");
        if (e_2.b(activity) && activity.getSharedPreferences("gcmlib_pref", 0).getBoolean("SHARED_START_SESSION_ENABLED", false) && !e_2.s0(activity)) {
            sessionStarted = true;
        }
        if (e_2.T(activity)) {
            this.pendingStart = true;
        }
    }

    @Override
    public final void onForeground(Activity activity) {
        Logger2.debug("k", "onApplicationForeground");
        if (e_2.s0(activity)) {
            sessionStarted = true;
        }
        if (e_2.T(activity)) {
            this.badgeRefreshPending = true;
            this.resumePending = true;
        }
    }

    /**
     * Generates a 4096-bit RSA pair and stores Base64 forms of the private and public halves under
     * SHARED_PUSH_PRIVATE and SHARED_PUSH_PUBLIC, then asks XPushService to update the device.
     * Nothing happens unless e_2.H passes for the application context.
     */
    public final void generateKeyPair() {
        if (e_2.H(((Context) this.activityRef.get()).getApplicationContext())) {
            Context applicationContext = ((Context) this.activityRef.get()).getApplicationContext();
            try {
                KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
                keyPairGenerator.initialize(4096);
                KeyPair generateKeyPair = keyPairGenerator.genKeyPair();
                generateKeyPair.getPrivate().getEncoded();
                generateKeyPair.getPublic().getEncoded();
                KeyFactory.getInstance("RSA");
                String privateKey = Base64.encodeToString(generateKeyPair.getPrivate().getEncoded(), 0);
                String publicKey = Base64.encodeToString(generateKeyPair.getPublic().getEncoded(), 0);
                if (e_2.b(applicationContext)) {
                    SharedPreferences.Editor edit = applicationContext.getSharedPreferences("gcmlib_pref", 0).edit();
                    edit.putString("SHARED_PUSH_PRIVATE", privateKey);
                    edit.apply();
                }
                if (e_2.b(applicationContext)) {
                    SharedPreferences.Editor edit2 = applicationContext.getSharedPreferences("gcmlib_pref", 0).edit();
                    edit2.putString("SHARED_PUSH_PUBLIC", publicKey);
                    edit2.apply();
                }
                XPushService.getInstance().updateDevice(applicationContext);
            } catch (Exception e) {
                Logger2.debug("f", e.toString());
            }
        }
    }

    /**
     * Example: "Deposit" opens the main intent with action "SCFunds"; "Slots", an empty string or
     * null starts CasinoMainActivity with a "type" extra carrying that value. Nothing happens
     * while casinoHost is null.
     */
    public final void openCasinoScreen(String type) {
        ActivityHook host = this.casinoHost;
        if (host != null) {
            Context context = (CasinoApplication) host;
            Objects.requireNonNull(context);
            if (TextUtil.isNotEmpty(type) && type.equals("Deposit")) {
                context.startActivity(CasinoMainActivity.buildMainIntent(context).setAction("SCFunds"));
            } else {
                Intent intent = new Intent(context, CasinoMainActivity.class).setFlags(268533760);
                intent.putExtra("type", type);
                context.startActivity(intent);
            }
        }
    }

    /**
     * The event payload must be a Message; its id is reported as delivered only while the activity
     * is still reachable.
     */
    @Subscribe
    public void handleInAppActionDelivered(InAppActionDeliveredEvent event) {
        Context context = (Context) this.activityRef.get();
        if (context != null) {
            XPushService.getInstance().sendDelivered(context, ((Message) event.getData()).id);
        }
    }

    /**
     * Queues a mode-0 ConnectionTask for the redeemed action ID; processQueue is called at once so
     * the task does not wait for the next enqueue.
     */
    @Subscribe
    public void handleInAppRedeem(WebViewRedeemEvent event) {
        Context context = (Context) this.activityRef.get();
        if (context != null) {
            XPushService service = XPushService.getInstance();
            service.taskQueue.offer(new ConnectionTask(service, context, event.mActionId, 0));
            service.processQueue();
        }
    }

    /**
     * Reports the button action first, then routes the message: a URL wins over a deeplink when
     * there is no in-app body or e_2.R fails. Otherwise the in-app body is shown now, or kept in
     * pendingMessage.
     */
    @Subscribe
    public void handleWebViewActionButtonClick(WebViewActionButtonClickEvent event) {
        Message message = ((WebViewEventData) event.getData()).pm;
        Context context = (Context) this.activityRef.get();
        if (context != null) {
            XPushService.getInstance().sendAction(context, message.id, ((WebViewEventData) event.getData()).button, ((WebViewEventData) event.getData()).open, null);
            if (message.inapp == null || !e_2.R(context)) {
                String url = message.url;
                if (url != null) {
                    UrlHandler.openUrl(context, url);
                } else {
                    String deeplink = message.deeplink;
                    if (deeplink != null) {
                        Logger2.debug("m", "Handle as deeplink");
                        instance.openCasinoScreen(deeplink);
                    }
                }
            } else {
                this.pendingMessage = message;
                // pendingMessage and message are the same object, so the "_id_" substitution is
                // also seen through pendingMessage.
                message.inapp = this.pendingMessage.inapp.replaceAll("_id_", e_2.o0(context));
                // Inbox-originated clicks are never shown here; they stay in pendingMessage, as
                // they also do when no dialog manager exists.
                if (!((WebViewEventData) event.getData()).inboxMessage) {
                    ActivityDialogManager manager = this.inAppManager;
                    if (manager != null) {
                        manager.showMessage(message);
                        this.pendingMessage = null;
                    }
                }
            }
        }
    }

    /**
     * Clears the previous result state, then rebuilds a button-click event from the intent extras
     * and handles it like a web-view click; a missing "open" extra becomes -1.
     */
    public final void handleActivityResult(Intent intent) {
        Logger2.debug("k", "mockActivityResult");
        this.hasPushIntent = false;
        this.pendingMessage = null;
        if (intent != null) {
            if (intent.hasExtra("id")) {
                this.hasPushIntent = true;
                handleWebViewActionButtonClick(new WebViewActionButtonClickEvent(intent.getStringExtra("id"), intent.getStringExtra("url"), intent.getStringExtra("deeplink"), intent.getStringExtra("inapp"), intent.getStringExtra("button"), intent.getIntExtra("open", -1), this.hasPushIntent, intent.getStringExtra("payload")));
            }
            // Only sets the flag; the badge refresh itself happens elsewhere.
            if (intent.hasExtra("badgeRefresh")) {
                this.badgeRefreshPending = true;
            }
        }
    }

    public final void pauseSession(Activity activity) {
        Logger2.debug("k", "onPause");
        // Unregisters from the bus before the manager is touched, so no bus event reaches this
        // handler while the pause runs.
        EventBus.getInstance().unregister(this);
        if (e_2.L(activity) || e_2.R(activity)) {
            ActivityDialogManager manager = this.inAppManager;
            // The constructor created the manager under the same two checks, so this holds unless
            // those checks changed between construction and pause.
            Objects.requireNonNull(manager);
            manager.activityName = activity.getClass().getName();
            manager.active = false;
            Reference currentRef = manager.currentActivityRef;
            if (currentRef != null) {
                currentRef.clear();
            }
            // Assigns the dialog host and tests it in one step; the dialog state below is saved
            // only when the paused activity has a host.
            if ((manager.dialogHost = manager.findDialogHost(activity)) != null) {
                Logger2.debug("j", "pause function called from manager");
                if (InAppMessageDialog.isShowing()) {
                    InAppMessageDialog.wasShowing = true;
                } else {
                    InAppMessageDialog.wasShowing = false;
                    InAppMessageDialog.k = false;
                }
                // Remember the dialog that was showing so it can be restored on resume
                if (ActivityDialogManager.dialogShowing = InAppMessageDialog.wasShowing) {
                    manager.pausedDialog = InAppMessageDialog.showing;
                }
            }
            EventBus.getInstance().unregister(this.inAppManager);
        }
        Context applicationContext = activity.getApplicationContext();
        // Sessions are keyed by start time in seconds. Example: sessionStart 120000 ms and now
        // 300000 ms give start 120 and length 180.
        SortedMap map = AppInitializer.loadSessions(AppInitializer.contextRef = new WeakReference<>(applicationContext));
        // Removes only one entry, the smallest key, per pause, so a map more than one over the
        // limit shrinks by one at a time.
        if (map.size() > AppInitializer.maxSessions) {
            map.remove(new TreeSet(map.keySet()).first());
        }
        JSONObject object = new JSONObject();
        try {
            object.put("start", AppInitializer.sessionStart / 1000L);
            object.put("length", (System.currentTimeMillis() - AppInitializer.sessionStart) / 1000L);
            object.put("user_id", e_2.C(applicationContext));
            // user_tmp is "1" only when the current user ID is non-empty and differs from e_2.q0.
            if (!e_2.C(applicationContext).equals(e_2.q0(applicationContext))
                    && !e_2.C(applicationContext).equals("")) {
                object.put("user_tmp", "1");
            }
        } catch (JSONException e) {
            Logger2.error("a", e);
        }
        // The key is the session start, so pausing again in the same session overwrites its entry
        // instead of adding one.
        map.put(AppInitializer.sessionStart / 1000L, object.toString());
        AppInitializer.storeSessions(AppInitializer.contextRef, map, null, null, 0);
        // Queues a type-2 LocationData with empty fields and processes the queue at once.
        if (e_2.x(activity)) {
            ContextHolder holder = ContextHolder.getInstance();
            holder.pending.add(Pair.create(Integer.valueOf(2), new LocationData("", null, null)));
            holder.process();
        }
        // isInMultiWindowMode exists only from API 24. From then on, a paused activity in
        // multi-window mode can still be visible, so e_2.c1(false) is skipped in that case. The
        // push receiver is unregistered only below API 24.
        if (Build.VERSION.SDK_INT < 24) {
            e_2.c1(false, activity);
            if (e_2.L(activity) || e_2.R(activity)) {
                BroadcastHelper.getInstance(activity).unregisterReceiver(this.pushReceiver);
                this.pushReceiver = null;
            }
        } else if (!activity.isInMultiWindowMode()) {
            e_2.c1(false, activity);
        }
        // Set on every pause regardless of API level or multi-window state.
        paused = true;
    }

    /**
     * actionString "is_intent_from_notification" marks the intent as coming from a notification
     * and disables the action match. Any other non-empty value must equal the intent action, and
     * an empty value only requires extras.
     */
    public final void processPushIntent(Intent intent, String actionString) {
        try {
            Logger2.debug("k", "Processing Intent");
            Context context = (Context) this.activityRef.get();
            if (context == null) {
                return;
            }
            Bundle extras = intent.getExtras();
            String action = intent.getAction();
            Logger2.debug("k", "Receive broadcast");
            Boolean fromNotification = Boolean.FALSE;
            if (actionString.equals("is_intent_from_notification")) {
                actionString = "";
                fromNotification = Boolean.TRUE;
            }
            if (!actionString.isEmpty()) {
                if (action == null || !action.equals(actionString)) {
                    Logger2.debug("k", "Process Intent: action is null or action != actionString");
                    return;
                }
            } else if (extras == null) {
                Logger2.debug("k", "Process Intent: actionString is empty");
                return;
            }
            Message message = (Message) extras.getParcelable("ie.imobile.extremepush.GCMIntenService.extras_push_message");
            if (message == null) {
                Logger2.debug("k", "Process Intent: message is null");
                return;
            }
            String pushId = message.id;
            // Drops a message with no id, or one whose id matches either the last push id or the
            // last notification push id, so one push is not handled twice.
            if (pushId == null || pushId.equals(e_2.Z(context)) || message.id.equals(e_2.Y(context))) {
                String messageId = message.id;
                if (messageId == null) {
                    Logger2.debug("k", "Process Intent: id = null");
                } else if (TextUtils.equals(messageId, e_2.Z(context))) {
                    Logger2.debug("k", "Process Intent: id = getLastPushId");
                } else if (TextUtils.equals(message.id, e_2.Y(context))) {
                    Logger2.debug("k", "Process Intent: id = getLastNotificationPushId");
                }
                return;
            }
            // The id is recorded only for messages with a title, text or no in-app body.
            // Notification-sourced ids go to last_notification_push_id and others to last_push_id,
            // which is what the duplicate check above compares against.
            if (!TextUtils.isEmpty(message.title) || !TextUtils.isEmpty(message.text) || message.inapp == null) {
                if (fromNotification.booleanValue()) {
                    String notificationPushId = message.id;
                    if (e_2.b(context)) {
                        SharedPreferences.Editor edit = context.getSharedPreferences("gcmlib_pref", 0).edit();
                        edit.putString("last_notification_push_id", notificationPushId);
                        edit.apply();
                    }
                } else {
                    Context context2 = (Context) this.activityRef.get();
                    String lastPushId = message.id;
                    if (e_2.b(context2)) {
                        SharedPreferences.Editor edit2 = context2.getSharedPreferences("gcmlib_pref", 0).edit();
                        edit2.putString("last_push_id", lastPushId);
                        edit2.apply();
                    }
                }
                // An open action (value 1) is reported only for intents without a clicked-action
                // extra.
                if (!intent.hasExtra("ie.imobile.extremepush.GCMIntenService.extras_push_clicked")) {
                    XPushService.getInstance().sendAction(context, message.id, null, Integer.valueOf(1), null);
                }
            }
            String responseType = "click";
            String clickedAction = "default";
            // responseType and the action ID default to "click" and "default", and the intent
            // extras override them.
            if (intent.hasExtra("ie.imobile.extremepush.GCMIntenService.extras_push_clicked")) {
                clickedAction = intent.getStringExtra("ie.imobile.extremepush.GCMIntenService.extras_push_clicked");
            }
            if (intent.hasExtra("ie.imobile.extremepush.extras_immediate_processing")) {
                responseType = "present";
            }
            if (!intent.hasExtra("XPushAlreadyUsed") && !intent.hasExtra("inapp_message_broadcast")) {
                // Writing and re-reading through a Parcel gives reportMessageResponse a fresh
                // Message, so its type assignment does not touch the message routed below.
                Parcel obtain = Parcel.obtain();
                message.writeToParcel(obtain, 0);
                obtain.setDataPosition(0);
                reportMessageResponse("push", Message.CREATOR.createFromParcel(obtain), responseType, clickedAction);
                obtain.recycle();
            }
            if (message.inapp == null || !e_2.R(context)) {
                Logger2.debug("k", "ReceiveMessage" + message);
                String text = message.text;
                // A message with no text stops here, so neither its URL nor its deeplink is
                // opened.
                if (text == null || text.isEmpty()) {
                    return;
                }
                String url = message.url;
                if (url != null) {
                    UrlHandler.openUrl(context, url);
                } else {
                    String deeplink = message.deeplink;
                    if (deeplink != null) {
                        Logger2.debug("m", "Handle as deeplink");
                        instance.openCasinoScreen(deeplink);
                    }
                }
            } else {
                Logger2.debug("k", "Posting inApp message");
                this.inAppManager.showMessage(message);
            }
        } catch (NullPointerException e) {
            Logger2.debug("k", "process intent aborted due to null value");
        }
    }

    /**
     * Stamps the type onto the message, notifies messageCallback with no data, and gives
     * messageListener a map of url, deeplink, inapp, action and type.
     */
    public final void reportMessageResponse(String type, Message message, String responseType, String actionId) {
        message.type = type;
        MessageCallback callback = this.messageCallback;
        if (callback != null) {
            callback.onMessage();
        }
        if (messageListener != null) {
            String url = message.url;
            String deeplink = message.deeplink;
            String inapp = message.inapp;
            HashMap hashMap = new HashMap();
            // Example: actionId "btn1" matches an action with URL X, so the map gets url X, no
            // inapp, action "btn1" and the response type; with no match, the message's own fields
            // are used.
            if (message.type.equals("push") && actionId != null) {
                for (int i = 0; i < message.actions.size(); i++) {
                    if (message.actions.get(i).id.equals(actionId)) {
                        url = message.actions.get(i).url;
                        deeplink = message.actions.get(i).deeplink;
                        inapp = null;
                        break;
                    }
                }
            }
            // The literal text "null" is treated as absent, like a real null.
            if (!(url == null || url.equals("null"))) {
                hashMap.put("url", url);
            }
            if (!(deeplink == null || deeplink.equals("null"))) {
                hashMap.put("deeplink", deeplink);
            }
            if (!(inapp == null || inapp.equals("null"))) {
                hashMap.put("inapp", inapp);
            }
            if (actionId != null) {
                hashMap.put("action", actionId);
            }
            hashMap.put("type", responseType);
            boolean isActivity = this.activityRef.get() instanceof Activity;
            // "present" responses reach the listener only when e_2.r passes for the current
            // context; all other response types are always delivered.
            if (responseType.equals("present") && e_2.r((Context) this.activityRef.get()) || !responseType.equals("present")) {
                Objects.requireNonNull(messageListener);
                Logger2.debug("k", "messageResponseReceived callback: " + type + " - " + message.toString() + " - " + responseType + " - " + hashMap.toString());
                messageListener.messageResponseReceived(hashMap);
            }
        }
    }

    /**
     * A pending resume consumes the flag and queues a mode-1 ConnectionTask holding the resumed
     * activity; otherwise only the inbox badges are refreshed.
     */
    public final void onActivityResumed(Activity activity) {
        if (this.resumePending) {
            this.resumePending = false;
            XPushService service = XPushService.getInstance();
            Context context = (Context) this.activityRef.get();
            WeakReference reference = new WeakReference<>(activity);
            service.taskQueue.offer(new ConnectionTask(service, context, reference, 1));
            service.processQueue();
            return;
        }
        updateBadgeNumbers(new InboxBadge(new WeakReference<>(activity)));
    }

    public final void setUserId(String userId) {
        // null is stored as the empty string, so clearing the user and setting "" behave the same.
        if (userId == null) {
            userId = "";
        }
        Reference contextRef = appContextRef;
        if (contextRef != null) {
            // The old ID is read before the new one is written, so the comparison below sees the
            // change.
            String currentUserId = e_2.C((Context) contextRef.get());
            Context context = (Context) appContextRef.get();
            Context context2 = appContextRef != null ? (Context) appContextRef.get() : null;
            SharedPreferences sharedPreferences = null;
            if (e_2.b(context2)) {
                sharedPreferences = context2.getSharedPreferences("gcmlib_pref", 0);
            } else if (e_2.b(context)) {
                sharedPreferences = context.getSharedPreferences("gcmlib_pref", 0);
            }
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("SHARED_USER_ID", userId);
                edit.apply();
            }
            // On a change, the device is updated. If there was a previous non-empty user, the
            // current session is closed out with storeSessions mode 2 and the new ID. Otherwise
            // the new ID goes to e_2.s1.
            if (!currentUserId.equals(userId)) {
                WeakReference<Context> weakReference = appContextRef;
                if (weakReference != null && weakReference.get() != null) {
                    XPushService.getInstance().updateDevice((Context) appContextRef.get());
                    if (!currentUserId.equals("")) {
                        WeakReference<Context> sessionRef = appContextRef;
                        if (sessionRef != null && sessionRef.get() != null) {
                            SortedMap map = AppInitializer.loadSessions(sessionRef);
                            if (map.size() > AppInitializer.maxSessions) {
                                map.remove(new TreeSet(map.keySet()).first());
                            }
                            JSONObject object = new JSONObject();
                            try {
                                object.put("start", AppInitializer.sessionStart / 1000L);
                                object.put("length", (System.currentTimeMillis() - AppInitializer.sessionStart) / 1000L);
                                object.put("user_id", e_2.C((Context) sessionRef.get()));
                                if (!e_2.C((Context) sessionRef.get()).equals(e_2.q0((Context) sessionRef.get()))
                                        && !e_2.C((Context) sessionRef.get()).equals("")) {
                                    object.put("user_tmp", "1");
                                }
                            } catch (JSONException e) {
                                Logger2.error("a", e);
                            }
                            map.put(AppInitializer.sessionStart / 1000L, object.toString());
                            AppInitializer.storeSessions(sessionRef, map, null, userId, 2);
                        }
                    } else {
                        e_2.s1((Context) appContextRef.get(), userId);
                    }
                }
            }
        }
    }

    /**
     * Queues a mode-3 RequestTask bound to the application context; a null context queues nothing.
     */
    public final void sendEvent(Context context, JSONObject jSONObject) {
        XPushService service = XPushService.getInstance();
        Objects.requireNonNull(service);
        if (context != null) {
            service.taskQueue.offer(new RequestTask(service, context.getApplicationContext(), jSONObject, null, 3));
            service.processQueue();
        }
    }

    @Subscribe
    public void saveInbox(InboxMessage inboxMessage) {
        // Empty or missing inbox payloads are ignored, so a previously saved inbox is kept.
        if (inboxMessage != null && !TextUtils.isEmpty(inboxMessage.mInbox)) {
            e_2.j1(inboxMessage.mInbox, (Context) this.activityRef.get());
        }
    }

    /**
     * Updates the layout badge view, then notifies only one listener: badgeListener if set,
     * otherwise badgeCounter.
     */
    @Subscribe
    public void updateBadgeNumbers(InboxBadge badge) {
        Activity activity = badge.mActivityHolder.get();
        if (activity != null) {
            updateBadgeView((TextView) activity.findViewById(R.id.xp_inbox_badge));
            try {
                // There is no action bar badge, so this always falls through to the listeners below
                throw null;
            } catch (Exception e) {
                Logger2.debug("k", "No inbox badge to update in action bar");
                ClickListener listener = this.badgeListener;
                if (listener != null) {
                    e_2.S((Context) this.activityRef.get());
                    listener.onBadgeUpdated();
                } else {
                    EmptyStateListener counter = this.badgeCounter;
                    if (counter != null) {
                        e_2.S((Context) this.activityRef.get());
                        counter.onBadgeUpdated();
                        Logger2.debug("k", "Inbox badge updated: " + e_2.S((Context) this.activityRef.get()));
                    }
                }
            }
        }
    }

    public static void registerSubscriber(Object obj) {
        EventBus.getInstance().register(obj);
    }

    @Override
    public final void onBackground() {
        Logger2.debug("k", "onApplicationBackground");
    }

    @Override
    public final void onStop() {
        Logger2.debug("k", "onApplicationStop");
    }
}
