/*
 * Lifecycle callbacks that drive push and in-app messaging for every activity whose simple class
 * name is not in PushHandler.excludedActivities; excluded activities are logged and skipped by
 * each callback except onActivitySaveInstanceState, which does nothing. Creation applies saved
 * settings and, the first time, configures XPushService and sets PushHandler.ready. Start and stop
 * keep ActivityTracker.startedActivities and fire foreground and background listeners when that
 * list goes from empty to non-empty and back. Resume registers the push receiver, drains queued
 * intents, shows any pending in-app message and may queue an inbox refresh; stop unregisters the
 * receiver and dismisses dialogs. All shared state lives in PushHandler statics,
 * PushHandler.instance, ActivityTracker, XPushService, ContextHolder and e_2.u.
 */
package app.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.a0_2;
import androidx.appcompat.widget.c_2;

import com.evtario.sportpesa.casino.tz.R;
import com.wdullaer.materialdatetimepicker.time.d_2;
import com.wdullaer.materialdatetimepicker.time.e_2;

import ie.imobile.extremepush.ui.InboxActivity;
import ie.imobile.extremepush.ui.InAppMessageDialog;

import app.util2.ActivityDialogManager;
import app.util2.EventBus;
import app.util2.LifecycleListener;
import logging.Logger2;

import broadcast.BroadcastHelper;
import config.Defaults;
import files.CsvFileService;
import notifications.NotificationChannels;
import connection.XPushService;
import session.AppInitializer;
import queue.ContextHolder;
import tasks.ServiceTask;
import lifecycle.ActivityTracker;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Has no fields of its own; every callback reads and writes static or singleton state, so the
 * order in which Android delivers the callbacks decides what each one sees.
 */
public final class XPushActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        String msg = "onActivityCreated\nActivityName\t:\t" + activity.getLocalClassName() + "\ntask\t:\t" + activity.getTaskId();
        // A null list excludes nothing. Matching uses the simple class name, so two classes with
        // the same simple name in different packages are both excluded.
        ArrayList excluded = PushHandler.excludedActivities;
        if (excluded == null || !excluded.contains(activity.getClass().getSimpleName())) {
            Logger2.debug("k", msg);
        } else {
            d_2.w(msg, "\nThis activity is excluded from XPush", "k");
            return;
        }
        PushSettings es = PushHandler.settings;

        // Runs on every non-excluded creation, before the ready check, so inbox settings are
        // refreshed even after setup is done.
        es.saveInboxSettings(activity);

        // Retrieve the gcm sender id (project number) from google-services.json
        try {
            // getIdentifier returns 0 when the resource is absent, so apps without
            // gcm_defaultSenderId skip this block entirely.
            if (activity.getResources().getIdentifier("gcm_defaultSenderId", "string", activity.getPackageName()) != 0) {
                String gcmSender = activity.getResources().getString(
                        activity.getResources().getIdentifier("gcm_defaultSenderId", "string", activity.getPackageName()));
                String savedSender = e_2.n0(activity);

                // The sender id is written only when it differs from the value e_2.n0 returns and
                // e_2.b(activity) is true; apply() writes asynchronously.
                if (!gcmSender.equals(savedSender)) {
                    if (e_2.b(activity)) {
                        SharedPreferences.Editor editor = activity.getSharedPreferences("gcmlib_pref", Context.MODE_PRIVATE).edit();

                        editor.putString("sender_id", gcmSender);
                        editor.apply();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure here is only logged, and creation carries on to the setup below.
            Logger2.debug("TAG", "Set sender from JSON failed with error " + e.getMessage());

        }

        // Once ready is set, later creations only track the activity and refresh the listener and
        // callback. The first creation takes the else branch and configures the service with the
        // batching flags, keys and store limits.
        if (PushHandler.instance != null && PushHandler.ready) {
            ActivityTracker.getInstance().track(activity);
            if (es.gcmEnabled || es.inappEnabled) {
                InAppMessage inappHandler = es.handler;
                // A null handler leaves the previously set message listener in place.
                if (inappHandler != null) {
                    PushHandler.messageListener = inappHandler;
                }
            }
            if (es.inapp != null) {
                PushHandler.instance.messageCallback = es.inapp;
            }
        } else {
            es.saveGeneralSettings(activity);
            XPushService.getInstance().configure(activity, es.tagBatching, es.impBatching, es.publicKeys, es.tagStoreLimit, es.impStoreLimit);
            AppInitializer.maxSessions = es.sessionStoreLimit;
            // Set after configure, so every later creation takes the first branch and the service
            // is configured once per process while ready stays true.
            PushHandler.ready = true;
            ActivityTracker.getInstance().track(activity);
            if (es.inapp != null) {
                PushHandler.instance.messageCallback = es.inapp;
            }
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        String msg = "onActivityDestroyed\nActivityName\t:\t" + activity.getLocalClassName() + "\ntask\t:\t" + activity.getTaskId();
        ArrayList excluded = PushHandler.excludedActivities;
        if (excluded == null || !excluded.contains(activity.getClass().getSimpleName())) {
            Logger2.debug("k", msg);
        } else {
            d_2.w(msg, "\nThis activity is excluded from XPush", "k");
            return;
        }

        Logger2.debug("k", "onDestroy");
        {
            ActivityTracker activityTracker = ActivityTracker.getInstance();
            // When the last tracked activity is destroyed, each listener gets onStop. Iterating a
            // copy lets a listener unregister itself during the loop; a
            // ConcurrentModificationException is swallowed, which skips the remaining listeners
            // for that event.
            activityTracker.activities.remove(activity);
            if(activityTracker.activities.isEmpty()){
                try {
                    if (activityTracker.listeners != null) {
                        for (LifecycleListener l : new ArrayList<LifecycleListener>(activityTracker.listeners)) {
                            if(l != null){
                                l.onStop();
                            }
                        }
                    }
                } catch (ConcurrentModificationException ie) { }
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        String msg = "onActivityPaused\nActivityName\t:\t" + activity.getLocalClassName() + "\ntask\t:\t" + activity.getTaskId();
        ArrayList excluded = PushHandler.excludedActivities;
        if (excluded == null || !excluded.contains(activity.getClass().getSimpleName())) {
            Logger2.debug("k", msg);
        } else {
            d_2.w(msg, "\nThis activity is excluded from XPush", "k");
            return;
        }

        PushHandler.instance.pauseSession(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        String msg = "onActivityResumed\nActivityName\t:\t" + activity.getLocalClassName() + "\ntask\t:\t" + activity.getTaskId();
        ArrayList excluded = PushHandler.excludedActivities;
        if (excluded == null || !excluded.contains(activity.getClass().getSimpleName())) {
            Logger2.debug("k", msg);
        } else {
            d_2.w(msg, "\nThis activity is excluded from XPush", "k");
            return;
        }
        // e_2.u is a held intent consumed here once. An intent carrying a push message replaces
        // the activity's intent, so processPushIntent below sees it. An intent marked as coming
        // from the inbox goes to handleActivityResult. It is then nulled so neither this callback
        // nor onActivityStarted handles it twice.
        if (e_2.u != null) {
            if (e_2.u.hasExtra("ie.imobile.extremepush.GCMIntenService.extras_push_message")) {
                activity.setIntent(e_2.u);
            }
            if (e_2.u.hasExtra("new_intent_from_inbox")) {
                PushHandler.instance.handleActivityResult(e_2.u);
            }
            e_2.u = null;
        }
        PushHandler handler = PushHandler.instance;
        Logger2.debug("k", "onResume");
        // Notification channels exist only from API 26. Which channel's absence triggers
        // createChannels depends on e_2.d0, and the whole check is skipped when e_2.g0 returns
        // true.
        if(Build.VERSION.SDK_INT >= 26) {
            if(!e_2.g0(activity)) {
                if(e_2.d0(activity)) {
                    if(!NotificationChannels.channelExists(activity, "xp_default_channel")) {
                        NotificationChannels.createChannels(activity);
                    }
                } else {
                    if(!NotificationChannels.channelExists(activity, "xp_nd_channel")) {
                        NotificationChannels.createChannels(activity);
                    }
                }
            }
        }
        {
            if(e_2.L(activity) || e_2.R(activity)) {
                handler.inAppManager.resume(activity);
                EventBus.getInstance().register(handler.inAppManager);
                // A pending message is shown only once an activity resumes. The text after "&url="
                // is decoded and re-encoded, so for example "a%20b" becomes "a b" and then "a+b".
                // Any failure, such as a missing "inapp" key, is logged and the message is shown
                // unchanged; both flags are then cleared so it shows once.
                if (handler.hasPushIntent && handler.pendingMessage != null) {
                    try {
                        JSONObject json = new JSONObject(handler.pendingMessage.toJson());
                        String inApp = json.getString("inapp");
                        int idx = inApp.indexOf("&url=");
                        String url = URLEncoder.encode(URLDecoder.decode(inApp.substring(idx + 5), "utf-8"), "utf-8");
                        inApp = inApp.substring(0, idx + 5) + url;
                        handler.pendingMessage.setInapp(inApp);
                    } catch (Exception ex) {
                        Logger2.debug("k", ex.toString());
                    }
                    handler.inAppManager.showMessage(handler.pendingMessage);
                    handler.hasPushIntent = false;
                    handler.pendingMessage = null;
                }
            }
        }
        // InboxActivity is never stored, so activityRef keeps the last non-inbox activity. The
        // weak reference lets that activity be garbage-collected.
        if(!activity.getClass().getName().equals(InboxActivity.class.getName())){
            handler.activityRef = new WeakReference<>(activity);
        }

        EventBus.getInstance().register(handler);
        {
            boolean shouldStartService = handler.pendingStart;
            if (shouldStartService && e_2.T((Context) handler.activityRef.get())){
                Context context = (Context) handler.activityRef.get();
                boolean invalidateInbox = false;
                {
                    if(e_2.b(context)){
                        Long lastUpdatedInbox = context.getSharedPreferences("gcmlib_pref", Context.MODE_PRIVATE).getLong("SHARED_INBOX_LAST_UPDATED", 0L);
                        long interval = Defaults.INBOX_INVALIDATION_INTERVAL;
                        if(e_2.b(context)) {
                            interval = context.getSharedPreferences("gcmlib_pref", Context.MODE_PRIVATE).getLong("SHARED_INBOX_INVALIDATION_INTERVAL", Defaults.INBOX_INVALIDATION_INTERVAL.longValue());
                        }
                        // Timestamps are in seconds. The inbox is stale when last update plus
                        // interval is before now, e.g. 1000 + 600 < 1700. It is also stale when
                        // the stored time lies in the future, e.g. after the clock moved back. A
                        // missing timestamp defaults to 0, which is always stale.
                        invalidateInbox = lastUpdatedInbox + interval < System.currentTimeMillis() / 1000L || lastUpdatedInbox > System.currentTimeMillis() / 1000L;
                    }
                }
                boolean debug = false;
                // The debug flag is read only when the inbox is not already stale. Either
                // condition queues a ServiceTask with code 0 and starts processing the queue.
                if(!invalidateInbox){
                    {
                        Context debugContext = (Context) handler.activityRef.get();
                        if(e_2.b(debugContext)) {
                            debug = debugContext.getSharedPreferences("gcmlib_pref", Context.MODE_PRIVATE).getBoolean("SHARED_DEBUG_ENABLED", false);
                        } else {
                            debug = false;
                        }
                    }
                }
                if(invalidateInbox || debug){
                    // queue an inbox refresh on the service
                    XPushService service = XPushService.getInstance();
                    Context serviceContext = (Context) handler.activityRef.get();
                    service.taskQueue.offer(new ServiceTask(service, serviceContext, 0));
                    service.processQueue();
                }
            }
        }
        // Cleared whether or not a refresh ran, so only the first resume after pendingStart was
        // set can trigger it.
        handler.pendingStart = false;
        // A deferred resume is forwarded to the handler once and the flag is cleared.
        if(handler.resumePending){
            handler.onActivityResumed(activity);
        }
        handler.resumePending = false;
        {
            e_2.c1(true, activity);
            e_2.l1(activity);
            if(e_2.L(activity) || e_2.R(activity)) {
                // if a previous push receiver exists that was not destroyed
                if(handler.pushReceiver != null){
                    // Unregisters the earlier receiver before replacing it, so the handler never
                    // leaves two receivers registered.
                    BroadcastHelper.getInstance(activity).unregisterReceiver(handler.pushReceiver);
                }
                IntentFilter filter = new IntentFilter();
                handler.pushReceiver = new a0_2(handler, 8);
                // Intents queued while no receiver existed are handled here as message actions
                // before the new receiver is registered; the loop ends when the queue is empty.
                while (PushHandler.eventQueue.size() > 0) {
                    Logger2.debug("k", "Processing message queue");
                    handler.processPushIntent((Intent) PushHandler.eventQueue.poll(), "ie.imobile.extremepush.action_message");
                }

                filter.addAction("ie.imobile.extremepush.action_message");
                filter.addAction("ie.imobile.extremepush.register_on_server_please");

                BroadcastHelper.getInstance(activity).registerReceiver(handler.pushReceiver, filter);
            }
        }

        PushHandler.paused = false;

        AppInitializer.initialize(activity.getApplicationContext());

        if (e_2.L(activity) || e_2.R(activity)) {
            // The activity's own intent, possibly replaced above from e_2.u, is checked for a
            // notification payload.
            handler.processPushIntent(activity.getIntent(), "is_intent_from_notification");
        }

        // The session_start event goes out once per raised flag.
        if (PushHandler.sessionStarted) {
            Logger2.debug("k", "sessionStart flag true, so sending sessionStart event");
            XPushService.getInstance().sendEvent("session_start", "");
            PushHandler.sessionStarted = false;
        }

        // The holder keeps only the application context, not the activity. Handler() binds to the
        // calling thread's looper, which for lifecycle callbacks is the main thread.
        if (e_2.x(activity)) {
            ContextHolder.getInstance().clear();
            ContextHolder holder = ContextHolder.getInstance();
            holder.contextRef = new WeakReference<>(activity.getApplicationContext());
            holder.handler = new Handler();
        }

        // Marked only after the intent has been passed to processPushIntent above.
        activity.getIntent().putExtra("XPushAlreadyUsed", true);

        // The CSV job runs once per raised pending flag, on this thread.
        if(CsvFileService.pending){
            CsvFileService.pending = false;
            CsvFileService.getInstance().run();
        }

        // TextUtils.isEmpty also treats null as empty, so a key pair is generated when either
        // stored value is null or "".
        if(TextUtils.isEmpty(e_2.j0(activity.getApplicationContext())) || TextUtils.isEmpty(e_2.k0(activity.getApplicationContext()))){
            handler.generateKeyPair();
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        String msg = "onActivityStarted\nActivityName\t:\t" + activity.getLocalClassName() + "\ntask\t:\t" + activity.getTaskId();
        ArrayList excluded = PushHandler.excludedActivities;
        if (excluded == null || !excluded.contains(activity.getClass().getSimpleName())) {
            Logger2.debug("k", msg);
        } else {
            d_2.w(msg, "\nThis activity is excluded from XPush", "k");
            return;
        }

        // findViewById returns null when the layout has no xp_inbox_badge view, and that null is
        // passed on as is.
        TextView messageView = activity.findViewById(R.id.xp_inbox_badge);
        PushHandler.instance.updateBadgeView(messageView);

        ImageButton inboxButton = activity.findViewById(R.id.xp_inbox_button);
        PushHandler host = PushHandler.instance;
        WeakReference<Activity> hostActivity = new WeakReference<>(activity);
        // tint the inbox button with the configured icon and colour, and open the inbox on click
        if (inboxButton != null && host.activityRef.get() != null) {
            Context context = (Context) host.activityRef.get();
            Resources resources = context.getResources();
            String iconName = e_2.V(context);
            if (iconName != null) {
                int identifier = resources.getIdentifier(iconName, "drawable", context.getPackageName());
                if (identifier == 0) {
                    identifier = resources.getIdentifier(iconName, "mipmap", context.getPackageName());
                }
                if (identifier != 0) {
                    inboxButton.setImageResource(identifier);
                }
                int colorIdentifier = resources.getIdentifier(iconName, "color", context.getPackageName());
                if (colorIdentifier != 0) {
                    inboxButton.setColorFilter(resources.getColor(colorIdentifier));
                }
            }
            // The click listener gets a weak reference to this activity so it does not keep it
            // alive.
            inboxButton.setOnClickListener(new c_2(host, hostActivity, 6));
        }

        // From API 24 e_2.u is also consumed at start. Here any intent without a push message goes
        // to handleActivityResult, not only inbox intents as in onActivityResumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (e_2.u != null) {
                if (e_2.u.hasExtra("ie.imobile.extremepush.GCMIntenService.extras_push_message")) {
                    activity.setIntent(e_2.u);
                } else {
                    PushHandler.instance.handleActivityResult(e_2.u);
                }
                e_2.u = null;
            }
        }

        {
            PushHandler handler = PushHandler.instance;
            Logger2.debug("k", "onStart");
            {
                ActivityTracker activityTracker = ActivityTracker.getInstance();
                // onForeground fires only when no started activity is tracked, that is, when the
                // first activity becomes visible.
                if(activityTracker.startedActivities.isEmpty()) {
                    try {
                        if (activityTracker.listeners != null) {
                            for (LifecycleListener l : new ArrayList<LifecycleListener>(activityTracker.listeners)) {
                                if(l != null){
                                    l.onForeground(activity);
                                }
                            }
                        }
                    } catch (ConcurrentModificationException ie) { }
                }
                // Added after the emptiness check, so onForeground fires only for the activity
                // that made the list non-empty.
                activityTracker.startedActivities.add(activity);
            }

            WeakReference<Activity> currentActivity = new WeakReference<>(activity);
            if (PushHandler.instance != null) {
                // A new DeviceInfoTask runs on every start; any exception from execute is only
                // logged.
                DeviceInfoTask st = new DeviceInfoTask(handler, currentActivity);
                try {
                    st.execute();
                } catch(Exception ex){
                    Logger2.debug("k", "Error executing task: " + ex.getMessage());
                }
            }
        }
    }

    /**
     * Nothing is saved into or read from the bundle.
     */
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // Intentionally empty
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        String msg = "onActivityStopped\nActivityName\t:\t" + activity.getLocalClassName() + "\ntask\t:\t" + activity.getTaskId();
        ArrayList excluded = PushHandler.excludedActivities;
        if (excluded == null || !excluded.contains(activity.getClass().getSimpleName())) {
            Logger2.debug("k", msg);
        } else {
            d_2.w(msg, "\nThis activity is excluded from XPush", "k");
            return;
        }

        PushHandler handler = PushHandler.instance;
        {
            Logger2.debug("k", "onStop");
            {
                ActivityTracker activityTracker = ActivityTracker.getInstance();
                // Removal comes first, so the emptiness check below sees the state without this
                // activity.
                activityTracker.startedActivities.remove(activity);
                // onBackground fires when the last started activity stops, that is, when the app
                // leaves the foreground.
                if(activityTracker.startedActivities.isEmpty()) {
                    try {
                        if (activityTracker.listeners != null) {
                            for (LifecycleListener l : new ArrayList<LifecycleListener>(activityTracker.listeners)) {
                                if(l != null){
                                    l.onBackground();
                                }
                            }
                        }
                    } catch (ConcurrentModificationException ie) { }
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24, if a pause was recorded the receiver is unregistered and nulled, and
            // the next resume registers a new one. The flag is reset to false either way.
            if (PushHandler.paused) {
                e_2.c1(false, activity);

                if (e_2.L(activity) || e_2.R(activity)) {
                    BroadcastHelper.getInstance(activity).unregisterReceiver(handler.pushReceiver);
                    handler.pushReceiver = null;
                }
            }
        }
        PushHandler.paused = false;

        if (e_2.L(activity) || e_2.R(activity)) {
            // drop the dialog entry kept for this activity and dismiss the one on screen
            ActivityDialogManager manager = handler.inAppManager;
            // Scans for the first entry whose weak-referenced activity equals this one. Cleared
            // references yield null, which never matches; if nothing matches, pair ends as null.
            Iterator iterator = manager.dialogs.iterator();
            Pair pair;
            Activity pairActivity;
            do {
                if (!iterator.hasNext()) {
                    pair = null;
                    break;
                }
                pair = (Pair) iterator.next();
                pairActivity = (Activity) ((WeakReference) pair.first).get();
                Logger2.debug(ActivityDialogManager.class.getSimpleName(), activity.getClass().getName());
            } while (!activity.equals(pairActivity));
            if (pair != null) {
                // Removal happens after the loop, not through the live iterator, and only the
                // first matching entry is dropped.
                manager.dialogs.remove(pair);
            }
            InAppMessageDialog current = manager.currentDialog;
            // The current dialog is dismissed whichever activity it was shown on, then cleared
            // from the manager and from InAppMessageDialog.
            if (current != null) {
                Logger2.debug("j", "dismiss function called from manager");
                current.dialog.dismiss();
                manager.currentDialog = null;
                InAppMessageDialog.clear();
            }
        }
    }
}
