/*
 * A single Runnable that carries one of many deferred actions, chosen by the integer kind and
 * applied to the target object given at construction. run() casts the target to the type its kind
 * expects, so a kind paired with the wrong target fails with ClassCastException. The kinds cover
 * UI updates (menus, toolbars, calendars, a chat list, dialogs), background database and
 * configuration tasks, an HTTP request, and registration or account steps. Both fields are final,
 * so an instance performs the same action every time it runs, and any kind outside 0 to 28 falls
 * to the default account-step action.
 */
package androidx.activity;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.e0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.kizitonwose.calendar.view.CalendarView;
import com.kizitonwose.calendar.view.WeekCalendarView;
import com.evdedex.infra.messaging_ui.ConversationActivity;
import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView;

import infra.ButtonClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import listeners.StarClickListener;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import runnables.ArgumentRunnable;

import store.DialogsAction;
import store.DialogsStore;
import store.MessagesAction;
import store.MessagesStore;
import store.UsersAction;
import store.UsersStore;

import tasks.MessageTimeoutTask;
import app.tasks.MultiTaskCallback;
import tasks.RefreshNotUpdatedConversationsTask;

public final class c_2 implements Runnable {
    /**
     * Kind selector read by run(); 0 to 28 pick specific actions and any other value takes the
     * default branch.
     */
    public final int b;
    /**
     * Target the chosen action works on; its required type depends on the kind.
     */
    public final Object h;

    @Override
    public final void run() {
        switch (b) {
            // Asks the activity to rebuild its options menu.
            case 0:
                ((ComponentActivity) this.h).invalidateOptionsMenu();
                return;
            case 1:
                // The dialog's back press: a cancelable dialog is cancelled.
                ((android.app.Dialog) this.h).onBackPressed();
                return;
            // Opens the toolbar's overflow menu.
            case 2:
                ((Toolbar) this.h).showOverflowMenu();
                return;
            case 3:
                {
                    // The library's refresh updates the items and, while a target index is pending,
                    // moves the motion layout toward it (previous or next state) the same way.
                    Carousel carousel = (Carousel) this.h;
                    carousel.refresh();
                    return;
                }
            case 4:
                // Recreates the activity; below API 28 the library relaunches it through the
                // activity thread, and a finishing activity is not recreated.
                ActivityCompat.recreate((Activity) this.h);
                return;
            case 5:
                {
                    // Hands the processor, wrapped in a callback action of kind 3, to the
                    // executor's background thread; run() returns at once without waiting for it.
                    processing.JobProcessor processor = (processing.JobProcessor) this.h;
                    executors.JobExecutor executor = processor.executor;
                    actions.CallbackAction action = new actions.CallbackAction(processor, 3);
                    ((executorimpl.DefaultJobExecutor) executor).executeOnBackgroundThread(action);
                    return;
                }
            case 6:
                {
                    // Marks the click listener inactive.
                    clicks.ClickListener listener = (clicks.ClickListener) this.h;
                    Object lock = clicks.ClickListener.LOCK;
                    listener.setActive(false);
                    return;
                }
            case 7:
                // The library rebinds the calendar's days and then tells its month scroll
                // listener if the first visible month changed.
                ((CalendarView) this.h).notifyCalendarChanged();
                return;
            case 8:
                ((WeekCalendarView) this.h).notifyCalendarChanged();
                return;
            case 9:
                {
                    // checkNotNullParameter throws a NullPointerException naming "this$0" if the
                    // panel is null, before any update happens.
                    panels.PanelView panel = (panels.PanelView) this.h;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(panel, "this$0");
                    panel.update();
                    return;
                }
            case 10:
                {
                    // Same null check and update as the panel case, for a sheet view.
                    sheets.SheetView sheet = (sheets.SheetView) this.h;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sheet, "this$0");
                    sheet.update();
                    return;
                }
            case 11:
                {
                    database.DataBaseCommand command = (database.DataBaseCommand) this.h;
                    Objects.requireNonNull(command);
                    // The steps run in order on this thread: pre-task, the command itself, then
                    // its synchronous callback, and finally the result listener posted to the
                    // command's handler through an ArgumentRunnable of kind 6. An exception in any
                    // step is logged and swallowed, and the later steps are skipped; for example,
                    // if the pre-task throws, runCommand never runs and no callback sees a result.
                    try {
                        Runnable preTask = command.preTask;
                        if (preTask != null) {
                            preTask.run();
                        }
                        Object result = command.runCommand();
                        database.CommandCallback callback = command.callback;
                        if (callback != null) {
                            callback.onResult(result);
                        }
                        if (command.resultListener != null) {
                            command.handler.post(new ArgumentRunnable(command, result, 6));
                        }
                    } catch (Exception e) {
                        logging.Logger2.instance.error("DataBaseCommand", 69, "Error while running DataBaseCommand.", e);
                    }
                    return;
                }
            case 12:
                {
                    ConversationActivity activity = (ConversationActivity) this.h;
                    // Swaps the title bar for the preview toolbar: the title bar and divider are
                    // hidden, the toolbar is shown, and a focus accessibility event lets screen
                    // readers move to it. The toolbar then gets a blank title and a close icon
                    // whose click runs ClickActions of kind 4.
                    activity.titleBar.setVisibility(View.GONE);
                    activity.titleDivider.setVisibility(View.GONE);
                    activity.previewToolbar.setVisibility(View.VISIBLE);
                    activity.previewToolbar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    activity.previewToolbar.setTitle("");
                    activity.previewToolbar.setNavigationContentDescription(ButtonClickListener.lp_accessibility_message_preview_close_description);
                    activity.previewToolbar.setNavigationIcon(activity.getResources().getDrawable(infra.Drawables.lpinfra_close_btn));
                    activity.previewToolbar.setNavigationOnClickListener(new infra.ClickActions(activity, 4));
                    return;
                }
            case 13:
                {
                    app.feedback.SecuredFormFragment securedFormFragment = (app.feedback.SecuredFormFragment) this.h;
                    int clickTag = app.feedback.SecuredFormFragment.CLICK_TAG;
                    Objects.requireNonNull(securedFormFragment);
                    // Logs the saved orientation, then restores it on the host activity and
                    // notifies the form host; requireActivity throws IllegalStateException if the
                    // fragment is not attached.
                    logging.Logger2.instance.debug("SecuredFormFragment",
                            strings.MessageBuilder.newBuilder("restoreOriginalOrientation: oldOrientation = ")
                            .append(securedFormFragment.originalOrientation).toString());
                    securedFormFragment.requireActivity().setRequestedOrientation(securedFormFragment.originalOrientation);
                    securedFormFragment.formHost.onOrientationRestored();
                    return;
                }
            case 14:
                {
                    // The text view is held through a weak reference, so if it has already been
                    // collected nothing happens.
                    View view = ((preview.HideTextViewAction) this.h).textViewRef.get();
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    return;
                }
            case 15:
                {
                    RecyclerView recyclerView = (ChatMessageListRecyclerView) this.h;
                    // A list with no adapter is skipped; otherwise every row is rebound through a
                    // full data-set change.
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
            case 16:
                ((status.StatusTracker) this.h).busy = false;
                return;
            case 17:
                {
                    http.HttpRequest httpRequest = (http.HttpRequest) this.h;
                    OkHttpClient previousClient = httpclient.ClientHolder.client;
                    Class<httpclient.ClientHolder> holderClass = httpclient.ClientHolder.class;
                    Request.Builder builder = new Request.Builder();
                    builder.url(httpRequest.url);
                    // The method's ordinal picks the verb: 0 GET, 1 HEAD, 2 POST, 3 PUT; any other
                    // ordinal leaves the builder's default, which for OkHttp is GET. POST and PUT
                    // bodies are built from the request.
                    int method = httpRequest.method.ordinal();
                    if (method != 0) {
                        if (method != 1) {
                            if (method != 2) {
                                if (method == 3) {
                                    builder.put(httpclient.RequestBodies.create(httpRequest));
                                }
                            } else {
                                builder.post(httpclient.RequestBodies.create(httpRequest));
                            }
                        } else {
                            builder.head();
                        }
                    } else {
                        builder.get();
                    }
                    // Every header is logged with its value masked, but a pair with a null name or
                    // value is only logged and never added to the request.
                    if (!httpRequest.headers.isEmpty()) {
                        for (Pair pair : httpRequest.headers) {
                            logging.Logger2 logger = logging.Logger2.instance;
                            strings.MessageBuilder.appendAndLog(
                                    strings.MessageBuilder.newBuilder("header.first ").append((String) pair.first)
                                    .append(" header.second "),
                                    pair.second != null ? logger.mask((String) pair.second) : null,
                                    logger, "HttpHandler");
                            Object first = pair.first;
                            if (first != null) {
                                Object second = pair.second;
                                if (second != null) {
                                    builder.addHeader((String) first, (String) second);
                                }
                            }
                        }
                    }
                    Request request = builder.build();
                    OkHttpClient baseClient;
                    // The shared client is read under the lock on the holder class, and a new
                    // builder derived from it gets this request's settings.
                    synchronized (holderClass) {
                        baseClient = httpclient.ClientHolder.client;
                    }
                    OkHttpClient.Builder clientBuilder = baseClient.newBuilder();
                    long timeout = httpRequest.timeoutMillis;
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    // One timeout covers connect, write and read, e.g. timeoutMillis = 30000
                    // allows 30 seconds for each phase; redirects are followed.
                    clientBuilder.connectTimeout(timeout, unit);
                    clientBuilder.writeTimeout(httpRequest.timeoutMillis, unit);
                    clientBuilder.readTimeout(httpRequest.timeoutMillis, unit);
                    clientBuilder.followRedirects(true);
                    OkHttpClient sharedClient = httpclient.ClientHolder.client;
                    logging.Logger2.instance.info("HttpHandler",
                            strings.MessageBuilder.newBuilder("URL: ").append(request.url().host()).toString());
                    // Only keys that pass isValidPin are pinned, each to the request's host. A
                    // non-null list whose keys all fail still installs an empty pinner.
                    if (httpRequest.pinningKeys != null) {
                        CertificatePinner.Builder pinnerBuilder = new CertificatePinner.Builder();
                        for (String key : (List<String>) httpRequest.pinningKeys) {
                            logging.Logger2 logger = logging.Logger2.instance;
                            logger.debug("HttpHandler",
                                    strings.MessageBuilder.newBuilder("Pinning Key: ").append(logger.mask(key)).toString());
                            if (validation.Validators.isValidPin(key)) {
                                pinnerBuilder.add(request.url().host(), key);
                            }
                        }
                        clientBuilder.certificatePinner(pinnerBuilder.build());
                    }
                    OkHttpClient client = clientBuilder.build();
                    // The configured client replaces the shared one under the same lock, so the
                    // next request starts from this request's timeouts and pinner.
                    synchronized (holderClass) {
                        httpclient.ClientHolder.client = client;
                    }
                    logging.Logger2 logger = logging.Logger2.instance;
                    logger.debug("HttpHandler",
                            strings.MessageBuilder.newBuilder("Sending http request: ").append(request.url())
                            .append(httpRequest.pinningKeys != null
                            ? strings.MessageBuilder.newBuilder("with Pinning Keys ")
                                    .append(logger.mask(TextUtils.join(",", httpRequest.pinningKeys))).toString()
                            : " with no Pinning Keys").toString());
                    // Without a connection the request's onError gets an exception and no call is
                    // made; otherwise the call is enqueued asynchronously through the Firebase
                    // Performance wrapper, with a callback built around the request.
                    if (!network.NetworkUtils.isConnected()) {
                        logger.warn("HttpHandler", "No network connection.");
                        httpRequest.onError(new Exception("No network connection."));
                    } else {
                        FirebasePerfOkHttpClient.enqueue(client.newCall(request),
                                new com.google.android.material.bottomappbar.b_2(httpRequest, 29));
                    }
                    return;
                }
            case 18:
                {
                    taskqueue.SerialTaskRunner runner = (taskqueue.SerialTaskRunner) this.h;
                    // removeFirst throws NoSuchElementException if nothing is pending. The task
                    // takes the runner's brand id and a callback of kind 2 that points back at the
                    // runner before it executes.
                    tasks.BaseTask task = (tasks.BaseTask) ((LinkedList) runner.pendingTasks).removeFirst();
                    task.brandId = runner.brandId;
                    task.callback = new StarClickListener(runner, 2);
                    task.execute();
                    return;
                }
            case 19:
                ((taskqueue.ProfileUpdateManager) this.h).callback.onSuccess();
                return;
            case 20:
                {
                    tasks.CollectConfigurationDataTask task = (tasks.CollectConfigurationDataTask) this.h;
                    Objects.requireNonNull(task);
                    // Three of the maps are turned into text by formatConfiguration and
                    // concatenated into one summary for the log.
                    HashMap generalMap = com.wdullaer.materialdatetimepicker.time.e_2.Y0(resources.BoolValues.class);
                    com.wdullaer.materialdatetimepicker.time.e_2.Y0(config.AdditionalSettings.class);
                    HashMap messagingMap = com.wdullaer.materialdatetimepicker.time.e_2.Y0(resources.IntegerValues.class);
                    HashMap extraMap = com.wdullaer.materialdatetimepicker.time.e_2.Y0(config.ExtraSettings.class);
                    String summary = strings.MessageBuilder.newBuilder("SDKConfiguration: ")
                            .append((Object) task.formatConfiguration(generalMap, 2))
                            .append((Object) task.formatConfiguration(messagingMap, 1))
                            .append((Object) task.formatConfiguration(extraMap, 3)).toString();
                    logging.Logger2 logger = logging.Logger2.instance;
                    logger.debug("CollectConfigurationDataTask", "Android configuration is: " + summary);
                    // Elapsed time is end minus the stored start, e.g. start 1000 and end 1250 log
                    // "task time = 250 millis"; the publish time is then saved in app-level
                    // preferences before success is reported.
                    analytics.ConnectionTimings.configurationEnd = System.currentTimeMillis();
                    logger.log("AmsConnectionAnalytics", 2,
                            strings.MessageBuilder.newBuilder("CollectSDKConfigurationDataTask: task time = ")
                            .append(analytics.ConnectionTimings.configurationEnd - analytics.ConnectionTimings.configurationStart)
                            .append(" millis").toString());
                    prefs.Preferences.getInstance()
                            .putLong("configuration_data_publish_date_preference_key", "appLevelPreferences",
                            System.currentTimeMillis());
                    logger.debug("CollectConfigurationDataTask",
                            "Android configuration setLongValue: " + System.currentTimeMillis());
                    task.callback.onSuccess();
                    return;
                }
            case 21:
                {
                    tasks.DataBaseTask task = (tasks.DataBaseTask) this.h;
                    UsersStore users = task.users;
                    String brandId = task.brandId;
                    Objects.requireNonNull(users);
                    // Actions for users, conversations and dialogs are each built with the task's
                    // brand id and passed to the same submit call.
                    com.wdullaer.materialdatetimepicker.time.e_2.o(new UsersAction(users, brandId, 1));
                    store.ConversationsStore conversations = task.conversations;
                    String conversationsBrandId = task.brandId;
                    Objects.requireNonNull(conversations);
                    com.wdullaer.materialdatetimepicker.time.e_2.o(
                            new store.ConversationsAction(conversations, conversationsBrandId, 1));
                    DialogsStore dialogsRepository = task.dialogs;
                    String dialogsBrandId = task.brandId;
                    Objects.requireNonNull(dialogsRepository);
                    com.wdullaer.materialdatetimepicker.time.e_2.o(new DialogsAction(dialogsRepository, dialogsBrandId, 0));
                    data.Dialog activeDialog = task.dialogs.getActiveDialog();
                    // The active dialog's participant is loaded only when there is an active
                    // dialog and its participant id is non-empty; the load's result is ignored.
                    if (activeDialog != null) {
                        UsersStore usersRepository = task.users;
                        String participantId = activeDialog.participantId;
                        Objects.requireNonNull(usersRepository);
                        if (!TextUtils.isEmpty(participantId)) {
                            database.DataBaseCommand command = usersRepository.loadUser(participantId);
                            command.callback = defaults.DefaultCallbacks.IGNORE;
                            command.execute();
                        }
                    }
                    // Records the end time and logs the elapsed time since databaseStart before
                    // reporting success.
                    analytics.ConnectionTimings.databaseEnd = System.currentTimeMillis();
                    logging.Logger2.instance.log("AmsConnectionAnalytics", 2,
                            strings.MessageBuilder.newBuilder("DataBaseTask: task time = ")
                            .append(analytics.ConnectionTimings.databaseEnd - analytics.ConnectionTimings.databaseStart)
                            .append(" millis").toString());
                    task.callback.onSuccess();
                    return;
                }
            case 22:
                {
                    MessageTimeoutTask task = (MessageTimeoutTask) this.h;
                    MessagesStore messages = task.messages;
                    String brandId = task.brandId;
                    Objects.requireNonNull(messages);
                    // A timeout derived from the sending-message timeout setting is passed to the
                    // second of the two actions submitted for the messages store.
                    long timeout = com.wdullaer.materialdatetimepicker.time.e_2.W(
                            resources.IntegerValues.sendingMessageTimeoutInMinutes);
                    com.wdullaer.materialdatetimepicker.time.e_2.o(new ArgumentRunnable(messages, brandId, 24));
                    com.wdullaer.materialdatetimepicker.time.e_2.o(new MessagesAction(messages, brandId, timeout, 1));
                    return;
                }
            case 23:
                ((app.tasks.CsatHostListener) ((MultiTaskCallback) this.h).target).pendingTask.execute();
                return;
            case 24:
                {
                    RefreshNotUpdatedConversationsTask task = (RefreshNotUpdatedConversationsTask) this.h;
                    Objects.requireNonNull(task);
                    logging.Logger2.instance.debug("RefreshNotUpdatedConversationsTask",
                            "run RefreshNotUpdatedConversationsTask");
                    store.ConversationsStore conversations = task.controller.conversations;
                    String brandId = task.brandId;
                    Objects.requireNonNull(conversations);
                    // First a query command of kind 2 runs, with a callback of kind 21 back to
                    // this task.
                    database.DataBaseCommand command = new database.DataBaseCommand(
                            new store.ConversationsQuery(conversations, brandId, 2));
                    command.callback = new actions.CallbackAction(task, 21);
                    command.execute();
                    store.ConversationsStore staleConversations = task.controller.conversations;
                    String staleBrandId = task.brandId;
                    Objects.requireNonNull(staleConversations);
                    // The not-updated conversations go into a set, so duplicates drop out; when
                    // the set is empty no update is issued.
                    HashSet set = new HashSet<>(staleConversations.getNotUpdatedConversations(staleBrandId));
                    if (set.size() != 0) {
                        // The entries are joined with ", " and no limit (-1), e.g. two ids a and b
                        // give "a, b" in whatever order the set yields; the joined text drives one
                        // update command.
                        String joined = kotlin.collections.CollectionsKt.joinToString(set, ", ", "", "", -1, "...", e0_2.o);
                        database.DataBaseCommand updateCommand = new database.DataBaseCommand(
                                new store.ConversationsUpdate(staleConversations, staleBrandId, joined, 1));
                        updateCommand.callback = new store.ConversationsCallback(staleConversations);
                        updateCommand.execute();
                    }
                    return;
                }
            case 25:
                {
                    core.BaseRepository repository = (MessagesStore) this.h;
                    Objects.requireNonNull(repository);
                    logging.Logger2.instance.debug("AmsMessages",
                            "removeCoBrowseMessage: Remove cobrowse messages from database");
                    // Deletes every row whose type column equals "25", passed as a bound argument
                    // rather than written into the clause.
                    repository.table.delete("type=?", new String[]{String.valueOf(25)});
                    return;
                }
            case 26:
                ((handlers.ResponseHandler) this.h).callback.onSuccess();
                return;
            case 27:
                {
                    DialogFragment dialogFragment = (app.lanmetro.WebDialogFragment) this.h;
                    // Closes the web dialog fragment's dialog.
                    dialogFragment.getDialog().dismiss();
                    return;
                }
            case 28:
                {
                    // Advances the registration screen held by the step to its next step.
                    com.evtario.sportpesa.authmodule.ui.rega.registration_za.RegistrationZAActivity fragment =
                            (com.evtario.sportpesa.authmodule.ui.rega.registration_za.RegistrationZAActivity)
                            ((regsteps.RegistrationStep) this.h).fragment;
                    fragment.onNextStep();
                    return;
                }
            default:
                {
                    // Kinds without their own case refresh the account step's fragment.
                    account.AccountFragment fragment = ((account.AccountStep) this.h).fragment;
                    fragment.refreshContent();
                    return;
                }
        }
    }

    /**
     * The target comes first and the kind second, the reverse of the field order.
     */
    public c_2(Object target, int type) {
        b = type;
        h = target;
    }
}
