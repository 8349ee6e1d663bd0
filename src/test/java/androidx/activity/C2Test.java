/*
 * Robolectric tests that build real targets, run c_2 on each with one kind number and then check
 * what the target shows, records or answers. Targets that hand work to the messaging store, or
 * post to the main looper, are followed by drainStore or a main looper idle before any assertion,
 * since their effects land later. The shared listener writes every callback into heard in arrival
 * order, so several tests compare heard against an exact list. Infra gets the application context
 * before each test, and the shared HTTP client is replaced after it.
 */
package androidx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView;
import com.evdedex.infra.network.http.HttpException;
import com.evtario.sportpesa.authmodule.ui.rega.registration_za.RegistrationZAActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.lanmetro.WebDialogFragment;
import app.tasks.TaskListener;
import data.ChatMessage;
import data.MessageState;
import data.MessageType;
import database.DataBaseCommand;
import errors.ErrorCode;
import http.HttpGetRequest;
import http.HttpPostRequest;
import http.HttpRequest;
import infra.Infra;
import infra.ResultCallback;
import messaging.MessagingController;
import network.ConnectError;
import network.ErrorDetails;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import prefs.Preferences;
import status.DialogStatus;
import store.DialogsStore;
import store.MessagesStore;

/** Each case of the merged Runnable androidx.activity.c_2, run the way its caller runs it. */
@RunWith(RobolectricTestRunner.class)
public class C2Test {

    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Filled by listener in arrival order; a test that runs several tasks clears it before
     * checking the next one.
     */
    final List<String> heard = new ArrayList<>();
    /**
     * Records success as "success", an error by its code name and a detailed error by its message;
     * the full-flow flag is ignored.
     */
    final TaskListener listener = new TaskListener() {
        @Override public void onSuccess() { heard.add("success"); }
        @Override public void onError(ErrorCode code, Exception e) { heard.add(code.name()); }
        @Override public void setFullFlowRequired(boolean fullFlowRequired) { }
        @Override public void onErrorDetails(ConnectError code, ErrorDetails details, Exception e) { heard.add(details.message); }
    };

    @Before
    public void start() {
        // Runs before every test, so Infra holds the application context before any target is
        // built.
        Infra.instance.setContext(app);
    }

    /** The shared HTTP client keeps the pins it was given; the next tests start from a plain one. */
    @org.junit.After
    public void stop() {
        httpclient.ClientHolder.client = new okhttp3.OkHttpClient();
    }

    /** Waits until the messaging store's thread has run what was handed to it, then runs the main thread's posts. */
    static void drainStore() throws InterruptedException {
        // Three rounds, so work that the first batch hands on is waited for as well. Each latch
        // opens only when its marker has run, and five seconds bound a stuck store.
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            com.wdullaer.materialdatetimepicker.time.e_2.o(done::countDown);
            assertTrue(done.await(5, TimeUnit.SECONDS));
        }
        // Results posted back to the main thread, such as the resultListener call in the store
        // command test, run only on this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Activity that counts creations across all instances and menu builds per instance.
     */
    public static class MenuActivity extends androidx.appcompat.app.AppCompatActivity {
        /**
         * Static, because recreation makes a new instance and the count must outlive the old one.
         */
        static int created;
        int menus;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // AppCompat needs an AppCompat theme in place before super.onCreate installs its
            // decor.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar);
            super.onCreate(savedInstanceState);
            created++;
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            // Counts every build, so a rebuild after the call shows as a higher number.
            menus++;
            return true;
        }
    }

    @Test
    public void menuIsRebuiltTheActivityRecreatedAndDialogsClosed() {
        // setup takes the activity through create, start and resume, so the menu has already been
        // built once.
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity activity = controller.get();
        // The baseline is taken after that first build.
        int menus = activity.menus;
        new c_2(activity, 0).run();
        // Menu rebuilds run from the main looper queue, so the count is checked only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.menus > menus);

        androidx.appcompat.widget.Toolbar toolbar = new androidx.appcompat.widget.Toolbar(activity);
        activity.setContentView(toolbar);
        // SHOW_AS_ACTION_NEVER puts the item into the overflow, so there is an overflow menu for
        // kind 2 to open.
        toolbar.getMenu().add("Help").setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_NEVER);
        // Runs pending posts so the toolbar is settled before the call.
        shadowOf(Looper.getMainLooper()).idle();
        new c_2(toolbar, 2).run();
        shadowOf(Looper.getMainLooper()).idle();
        // Kind 2 on the toolbar must leave its overflow menu open.
        assertTrue(toolbar.isOverflowMenuShowing());

        // Read before the call; recreation must add exactly one.
        int created = MenuActivity.created;
        new c_2(activity, 4).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(created + 1, MenuActivity.created);

        Dialog dialog = new Dialog(activity);
        dialog.show();
        // No idle follows: the dialog must already be closed when run returns.
        new c_2(dialog, 1).run();
        assertFalse(dialog.isShowing());

        // A fragment-capable host, so the dialog fragment can be shown through its fragment
        // manager.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebDialogFragment info = new WebDialogFragment();
        info.show(host.getSupportFragmentManager(), "info");
        // show() only commits the fragment; executing the pending transaction creates the dialog,
        // so getDialog is not null.
        host.getSupportFragmentManager().executePendingTransactions();
        assertTrue(info.getDialog().isShowing());
        // Kind 27 closes the fragment's dialog, again with no idle before the check.
        new c_2(info, 27).run();
        assertFalse(info.getDialog().isShowing());
    }

    @Test
    public void theConversationSwitchesToThePreviewToolbarAndItsCloseIconSwitchesBack() {
        com.evdedex.infra.messaging_ui.ConversationActivity activity =
                Robolectric.buildActivity(com.evdedex.infra.messaging_ui.ConversationActivity.class).setup().get();
        // The preview toolbar starts hidden, so the switch below is the call's doing.
        assertEquals(View.GONE, activity.previewToolbar.getVisibility());
        new c_2(activity, 12).run();
        assertEquals(View.GONE, activity.titleBar.getVisibility());
        assertEquals(View.GONE, activity.titleDivider.getVisibility());
        assertEquals(View.VISIBLE, activity.previewToolbar.getVisibility());
        assertEquals("Close preview", activity.previewToolbar.getNavigationContentDescription());
        // The toolbar's navigation button is a child carrying the navigation content description;
        // if none matches, close stays null and performClick fails the test.
        View close = null;
        for (int i = 0; i < activity.previewToolbar.getChildCount(); i++) {
            if ("Close preview".equals(activity.previewToolbar.getChildAt(i).getContentDescription())) {
                close = activity.previewToolbar.getChildAt(i);
            }
        }
        // Clicking the close icon must restore the title bar and hide the preview toolbar again.
        close.performClick();
        assertEquals(View.VISIBLE, activity.titleBar.getVisibility());
        assertEquals(View.GONE, activity.previewToolbar.getVisibility());
    }

    @Test
    public void calendarsRebindTheirShownDays() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.kizitonwose.calendar.view.CalendarView month = new com.kizitonwose.calendar.view.CalendarView(activity);
        com.kizitonwose.calendar.view.WeekCalendarView week = new com.kizitonwose.calendar.view.WeekCalendarView(activity);
        List<Object> shown = new ArrayList<>();
        // Fixed sizes give both calendars room to lay out day cells, so they bind days at all.
        android.widget.LinearLayout page = new android.widget.LinearLayout(activity);
        page.setOrientation(android.widget.LinearLayout.VERTICAL);
        page.addView(month, new android.widget.LinearLayout.LayoutParams(480, 400));
        page.addView(week, new android.widget.LinearLayout.LayoutParams(480, 100));
        activity.setContentView(page);
        month.setDayViewResource(android.R.layout.simple_list_item_1);
        week.setDayViewResource(android.R.layout.simple_list_item_1);
        // Both binders add the date of every day they bind to shown, so the list reveals what each
        // calendar rebinds.
        month.setDayBinder(new com.kizitonwose.calendar.view.MonthDayBinder<com.kizitonwose.calendar.view.ViewContainer>() {
            @Override public com.kizitonwose.calendar.view.ViewContainer create(View view) { return new com.kizitonwose.calendar.view.ViewContainer(view); }
            @Override public void bind(com.kizitonwose.calendar.view.ViewContainer container, com.kizitonwose.calendar.core.CalendarDay day) { shown.add(day.getDate()); }
        });
        week.setDayBinder(new com.kizitonwose.calendar.view.WeekDayBinder<com.kizitonwose.calendar.view.ViewContainer>() {
            @Override public com.kizitonwose.calendar.view.ViewContainer create(View view) { return new com.kizitonwose.calendar.view.ViewContainer(view); }
            @Override public void bind(com.kizitonwose.calendar.view.ViewContainer container, com.kizitonwose.calendar.core.WeekDay day) { shown.add(day.getDate()); }
        });
        // The month calendar spans three months and the week calendar one month inside that span.
        month.setup(java.time.YearMonth.of(2026, 11), java.time.YearMonth.of(2027, 1), java.time.DayOfWeek.MONDAY);
        week.setup(java.time.LocalDate.of(2026, 12, 1), java.time.LocalDate.of(2026, 12, 31), java.time.DayOfWeek.MONDAY);
        // The first binding round runs here and is then discarded, so only rebinding caused by the
        // call counts.
        shadowOf(Looper.getMainLooper()).idle();
        shown.clear();
        new c_2(month, 7).run();
        shadowOf(Looper.getMainLooper()).idle();
        // A day of the month calendar's first month must be bound again after kind 7.
        assertTrue(shown.contains(java.time.LocalDate.of(2026, 11, 15)));
        shown.clear();
        new c_2(week, 8).run();
        shadowOf(Looper.getMainLooper()).idle();
        // Kind 8 rebinds the week calendar only: a day of its range is bound, while the month
        // calendar's day is not.
        assertTrue(shown.contains(java.time.LocalDate.of(2026, 12, 3)) && !shown.contains(java.time.LocalDate.of(2026, 11, 15)));
    }

    @Test
    public void viewsAreHiddenRefreshedAndFlagsCleared() {
        TextView text = new TextView(app);
        // Kind 14 on the action must hide its text view.
        new c_2(new preview.HideTextViewAction(text), 14).run();
        assertEquals(View.GONE, text.getVisibility());

        ChatMessageListRecyclerView list = new ChatMessageListRecyclerView(app, null);
        // The first run has no adapter set and must pass without throwing.
        new c_2(list, 15).run();
        // Array cell so the observer can count from inside its anonymous class.
        int[] changes = {0};
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // An empty adapter: zero items, so no view holder is ever created.
            @Override public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int type) { return null; }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return 0; }
        });
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { changes[0]++; }
        });
        // With adapter and observer in place, one run must notify exactly one change.
        new c_2(list, 15).run();
        assertEquals(1, changes[0]);

        clicks.ClickListener click = new clicks.ClickListener();
        // Kind 6 clears the listener's active flag, and kind 16 below clears the tracker's busy
        // flag.
        new c_2(click, 6).run();
        assertFalse(click.active);
        status.StatusTracker tracker = new status.StatusTracker();
        tracker.busy = true;
        new c_2(tracker, 16).run();
        assertFalse(tracker.busy);

        // The carousel's items are populated again from its adapter, which now has items.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        androidx.constraintlayout.motion.widget.MotionLayout motion = new androidx.constraintlayout.motion.widget.MotionLayout(activity);
        androidx.constraintlayout.helper.widget.Carousel carousel = new androidx.constraintlayout.helper.widget.Carousel(activity);
        TextView[] items = {new TextView(activity), new TextView(activity)};
        for (TextView item : items) {
            item.setId(View.generateViewId());
            motion.addView(item);
        }
        carousel.setId(View.generateViewId());
        carousel.setReferencedIds(new int[] {items[0].getId(), items[1].getId()});
        motion.addView(carousel);
        // The MotionLayout gets a scene made of one constraint set cloned from its current layout
        // and a transition from that set back to itself.
        androidx.constraintlayout.motion.widget.MotionScene scene = new androidx.constraintlayout.motion.widget.MotionScene(motion);
        androidx.constraintlayout.widget.ConstraintSet shown = new androidx.constraintlayout.widget.ConstraintSet();
        shown.clone(motion);
        int state = View.generateViewId();
        scene.setConstraintSet(state, shown);
        scene.addTransition(new androidx.constraintlayout.motion.widget.MotionScene.Transition(View.generateViewId(), scene, state, state));
        motion.setScene(scene);
        activity.setContentView(motion);
        // names starts empty and is filled later, so the adapter's count changes under it.
        List<String> names = new ArrayList<>();
        carousel.setAdapter(new androidx.constraintlayout.helper.widget.Carousel.Adapter() {
            @Override public int count() { return names.size(); }
            @Override public void populate(View view, int index) { ((TextView) view).setText(names.get(index)); }
            @Override public void onNewItem(int index) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // While the adapter counts zero items the item views stay empty.
        assertEquals("", items[0].getText().toString());
        names.addAll(Arrays.asList("Roulette", "Blackjack", "Poker"));
        // Kind 3 must populate the items again now that the adapter reports three.
        new c_2(carousel, 3).run();
        shadowOf(Looper.getMainLooper()).idle();
        // Only two item views are referenced, so the first two of the three names fill them in
        // order.
        assertEquals("RouletteBlackjack", items[0].getText().toString() + items[1].getText());

        panels.PanelView panel = new panels.PanelView(app);
        sheets.SheetView sheet = new sheets.SheetView(app);
        // layout() clears any pending layout request, so a true isLayoutRequested afterwards comes
        // from kinds 9 and 10.
        panel.layout(0, 0, 10, 10);
        sheet.layout(0, 0, 10, 10);
        new c_2(panel, 9).run();
        new c_2(sheet, 10).run();
        assertTrue(panel.isLayoutRequested() && sheet.isLayoutRequested());
    }

    @Test
    public void callbacksHearSuccessAndScreensGoOn() {
        taskqueue.ProfileUpdateManager profile = new taskqueue.ProfileUpdateManager();
        profile.callback = listener;
        // Kinds 19 and 26 must each report success once, in that order.
        new c_2(profile, 19).run();
        handlers.ResponseHandler response = new handlers.ResponseHandler();
        response.callback = listener;
        new c_2(response, 26).run();
        assertEquals(Arrays.asList("success", "success"), heard);

        RegistrationZAActivity registration = Robolectric.buildActivity(RegistrationZAActivity.class).setup().get();
        // The registration pager starts on its first page, and kind 28 must move it one page on.
        assertEquals(0, registration.binding.viewPager.getCurrentItem());
        new c_2(new regsteps.RegistrationStep(registration), 28).run();
        assertEquals(1, registration.binding.viewPager.getCurrentItem());

        // commit() writes synchronously, so the stored token and user id are there before the step
        // runs.
        app.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit()
                .putString("token", "tok-1").putString("user_identifier", "amina").commit();
        account.AccountFragment fragment = new account.AccountFragment();
        // The fetch ignores version and token and answers at once with a text built from the user
        // id, so the result shows which id the presenter read from preferences.
        fragment.presenter = new accountpresenter.AccountPresenter((version, user, token) ->
                io.reactivex.Single.just((Object) ("account of " + user)),
                new com.evtario.sportpesa.commonmodule.data.preferences.UserPreferences(app));
        new c_2(new account.AccountStep(fragment), 29).run();
        assertEquals("account of amina", fragment.presenter.account);
    }

    @Test
    public void theSecureFormGivesTheScreenBackItsOrientationAndItsHostHearsIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragments.ConversationFragment host = new fragments.ConversationFragment();
        // commitNow attaches the host at once, so it can show a pane on the next lines.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        app.feedback.SecuredFormFragment form = new app.feedback.SecuredFormFragment();
        Bundle args = new Bundle();
        // The form reads its address and title from these arguments.
        args.putString("url", "https://127.0.0.1:8090/pcigw/pci_dynamic_le.jsp");
        args.putString("form_title", "Card details");
        form.setArguments(args);
        host.showPane(form);
        shadowOf(Looper.getMainLooper()).idle();
        // Showing the form locks the screen to portrait; kind 13 must release it to unspecified
        // and remove the form.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        new c_2(form, 13).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertFalse(form.isAdded());
    }

    @Test
    public void queuedTasksRunOneAfterTheOther() {
        // The runner is made with a brand id that each task must receive.
        taskqueue.SerialTaskRunner runner = new taskqueue.SerialTaskRunner("70312984");
        List<String> ran = new ArrayList<>();
        for (String name : Arrays.asList("first", "second")) {
            runner.pendingTasks.add(new tasks.BaseTask() {
                @Override public void execute() {
                    // Each record is the name, the brand id the runner gave the task, and the
                    // queue size while execute runs.
                    ran.add(name + " " + brandId + " " + runner.pendingTasks.size());
                    // Reporting success lets the runner go on, which is how one runNext reaches
                    // the second task.
                    callback.onSuccess();
                }
            });
        }
        // One call runs the whole queue: the first task already sees one task left, so it was
        // removed before it ran, and the second sees none.
        runner.runNext();
        assertEquals(Arrays.asList("first 70312984 1", "second 70312984 0"), ran);
    }

    @Test
    public void jobsRunInTheBackground() throws Exception {
        processing.JobProcessor processor = new processing.JobProcessor(new executorimpl.DefaultJobExecutor());
        // Counts down once per job, so the wait succeeds only when both have run.
        CountDownLatch ran = new CountDownLatch(2);
        processor.jobs.add(ran::countDown);
        processor.jobs.add(ran::countDown);
        // Kind 5 on the processor must run both queued jobs.
        new c_2(processor, 5).run();
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // The processor must also have emptied its queue.
        assertTrue(processor.jobs.isEmpty());
    }

    @Test
    public void aStoreCommandRunsInOrderAndAFailingOneReportsNothing() throws Exception {
        // Synchronized because both the store thread and the main thread append.
        List<String> steps = Collections.synchronizedList(new ArrayList<>());
        // The query records its step and returns "rows", which callback and listener must both
        // receive.
        DataBaseCommand command = new DataBaseCommand(() -> {
            steps.add("query");
            return "rows";
        });
        command.preTask = () -> steps.add("pre");
        // The suffix " main" marks calls made on the main looper thread: the callback must run off
        // it and the result listener on it.
        command.callback = result -> steps.add("callback " + result + (Looper.myLooper() == Looper.getMainLooper() ? " main" : ""));
        command.resultListener = result -> steps.add("listener " + result + (Looper.myLooper() == Looper.getMainLooper() ? " main" : ""));
        // Nothing is asserted until drainStore has let the store and the main thread finish.
        command.execute();
        drainStore();
        assertEquals(Arrays.asList("pre", "query", "callback rows", "listener rows main"), steps);

        steps.clear();
        // A query that throws must reach neither the callback nor anything else recorded.
        DataBaseCommand failing = new DataBaseCommand(() -> {
            throw new IllegalStateException("no table");
        });
        failing.callback = result -> steps.add("callback");
        failing.execute();
        drainStore();
        assertTrue(steps.isEmpty());
    }

    /** Sends the request through kind 17 and waits for its answer: the body, or the error's text. */
    String send(HttpRequest request) throws InterruptedException {
        // Array cell so the callback can hand the answer back to the waiting thread.
        String[] answer = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        request.callback = new ResultCallback<Object>() {
            @Override public void onSuccess(Object result) { answer[0] = (String) result; done.countDown(); }
            @Override public void onError(Throwable error) {
                // HTTP failures become "error" plus the status code, e.g. "error 401"; other
                // failures give their message.
                answer[0] = error instanceof HttpException ? "error " + ((HttpException) error).statusCode : error.getMessage();
                done.countDown();
            }
        };
        // Kind 17 sends the request, and the answer comes back through its callback.
        new c_2(request, 17).run();
        // Ten seconds bound the wait; an answer that never comes fails the test.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return answer[0];
    }

    /** A certificate of the JVM's trust store, which no pin of these tests matches. */
    static List<java.security.cert.Certificate> trustedCertificate() throws Exception {
        javax.net.ssl.TrustManagerFactory factory = javax.net.ssl.TrustManagerFactory.getInstance(
                javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the JVM's default trust store.
        factory.init((java.security.KeyStore) null);
        return Collections.singletonList(((javax.net.ssl.X509TrustManager) factory.getTrustManagers()[0]).getAcceptedIssuers()[0]);
    }

    @Test
    public void httpRequestsGoWithMethodHeadersTimeoutsAndOnlyValidPins() throws Exception {
        MockWebServer server = new MockWebServer();
        // Two answers queued in order: a JSON body for the POST, then a 401 for the GET.
        server.enqueue(new MockResponse().setBody("{\"ok\":1}"));
        server.enqueue(new MockResponse().setResponseCode(401).setBody("no"));
        server.start();
        HttpPostRequest post = new HttpPostRequest(server.url("/api/account").toString());
        post.body = "{\"id\":7}";
        post.addHeader("Authorization", "Bearer t");
        // A header with a null value must not be sent at all.
        post.addHeader("X-Empty", null);
        post.timeoutMillis = 3000;
        // A malformed pin must be dropped rather than break the client.
        post.pinningKeys = Arrays.asList("not-a-pin");
        assertEquals("{\"ok\":1}", send(post));
        RecordedRequest recorded = server.takeRequest();
        assertEquals("POST", recorded.getMethod());
        assertEquals("{\"id\":7}", recorded.getBody().readUtf8());
        assertEquals("Bearer t", recorded.getHeader("Authorization"));
        assertNull(recorded.getHeader("X-Empty"));
        // The request's timeout must reach the shared client's read timeout.
        assertEquals(3000, httpclient.ClientHolder.client.readTimeoutMillis());
        // Passing means the shared client's pinner holds no pins for this host.
        httpclient.ClientHolder.client.certificatePinner().check(server.getHostName(), trustedCertificate());

        HttpGetRequest get = new HttpGetRequest(server.url("/api/account").toString());
        // A sha256 pin of the right form, 32 bytes in base64.
        String pin = "sha256/" + android.util.Base64.encodeToString(new byte[32], android.util.Base64.NO_WRAP);
        get.pinningKeys = Arrays.asList(pin, "sha1/short");
        // The 401 reaches onError as an HttpException, so send reports "error 401".
        assertEquals("error 401", send(get));
        // The second queued answer, so the request must have gone out as GET.
        assertEquals("GET", server.takeRequest().getMethod());
        try {
            httpclient.ClientHolder.client.certificatePinner().check(server.getHostName(), trustedCertificate());
            throw new AssertionError("the valid pin was not kept");
        } catch (javax.net.ssl.SSLPeerUnverifiedException e) {
            assertTrue(e.getMessage().contains(pin) && !e.getMessage().contains("sha1/short"));
        }
        server.shutdown();

        // With no active network the request must fail with this text.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("No network connection.", send(new HttpGetRequest("http://127.0.0.1:1/")));
    }

    @Test
    public void configurationIsLoggedAndItsPublishDateStored() throws Exception {
        tasks.CollectConfigurationDataTask task = new tasks.CollectConfigurationDataTask();
        task.callback = listener;
        HashMap<String, Object> values = com.wdullaer.materialdatetimepicker.time.e_2.Y0(resources.IntegerValues.class);
        assertEquals(5, values.get("sendingMessageTimeoutInMinutes"));
        // Expected line: the index in brackets, then key=value pairs joined by commas.
        assertEquals(" [1] max_number_stored_documents=20, max_number_stored_images=20, max_number_stored_voice_files=20, "
                + "sendingMessageTimeoutInMinutes=5", task.formatConfiguration(values, 1));
        // Time taken before execute, so the stored publish date and the start timing must be no
        // earlier.
        long before = System.currentTimeMillis();
        task.execute();
        drainStore();
        assertTrue(Preferences.getInstance().preferences.getLong(
                "appLevelPreferences.configuration_data_publish_date_preference_key", 0) >= before);
        assertTrue(analytics.ConnectionTimings.configurationStart >= before);
        assertEquals(Collections.singletonList("success"), heard);
    }

    @Test
    public void storeTasksLoadTheBrandTimeOutMessagesCloseUnconfirmedConversationsAndDropCobrowse() throws Exception {
        // A controller wired with fresh stores, each given the controller where its constructor
        // takes one.
        MessagingController controller = new MessagingController();
        controller.users = new store.UsersStore();
        controller.conversations = new store.ConversationsStore(controller);
        controller.dialogs = new DialogsStore(controller);
        controller.messages = new MessagesStore(controller);
        // The agent is stored under another brand's key before the load.
        HashMap<String, Object> agents = new HashMap<>();
        agents.put("agent-1", "Agent One");
        controller.users.usersByBrand.put("other", agents);
        // Dialog d1 is opened with agent-1 as its participant.
        controller.dialogs.addDialog("c1", "d1", status.ConversationStatus.OPEN, 1);
        controller.dialogs.lookup("d1").participantId = "agent-1";
        tasks.DataBaseTask load = new tasks.DataBaseTask(controller.users, controller.conversations, controller.dialogs);
        load.brandId = "70312984";
        load.callback = listener;
        load.execute();
        drainStore();
        // After the load the brand's own user map exists.
        assertTrue(controller.users.usersByBrand.containsKey("70312984"));
        assertEquals(Collections.singletonList("success"), heard);
        String[] participant = new String[1];
        DataBaseCommand user = controller.users.loadUser("agent-1");
        user.callback = result -> participant[0] = (String) result;
        user.execute();
        // The user is found by id even though it was stored under the other brand.
        drainStore();
        assertEquals("Agent One", participant[0]);

        // One message six minutes old and one new; only the older one must pass into ERROR.
        ChatMessage old = new ChatMessage("me", "old", System.currentTimeMillis() - 6 * 60000, "d1", "e1",
                MessageType.CONSUMER, MessageState.PENDING, common.Encryption.NONE);
        ChatMessage fresh = new ChatMessage("me", "fresh", System.currentTimeMillis(), "d1", "e2",
                MessageType.CONSUMER, MessageState.PENDING, common.Encryption.NONE);
        controller.messages.messages.addAll(Arrays.asList(old, fresh));
        tasks.MessageTimeoutTask timeout = new tasks.MessageTimeoutTask(controller.messages);
        timeout.brandId = "70312984";
        timeout.execute();
        drainStore();
        assertEquals(MessageState.ERROR, old.messageState);
        assertEquals(MessageState.PENDING, fresh.messageState);

        // Cleared so the refresh task's own success is checked alone.
        heard.clear();
        controller.conversations.addConversation("c1", "d1", DialogStatus.OPEN, 1);
        // c2 is still PENDING, so the refresh must close it while the OPEN c1 stays open.
        controller.conversations.addConversation("c2", "d2", DialogStatus.PENDING, 2);
        tasks.RefreshNotUpdatedConversationsTask refresh = new tasks.RefreshNotUpdatedConversationsTask(controller);
        refresh.brandId = "70312984";
        refresh.callback = listener;
        refresh.execute();
        drainStore();
        assertEquals(DialogStatus.CLOSE, controller.conversations.findConversation("c2").state);
        assertEquals(DialogStatus.OPEN, controller.conversations.findConversation("c1").state);
        assertEquals(Collections.singletonList("success"), heard);

        // Rows of type 25, 1 and 25; kind 25 must remove both type 25 rows and keep the other.
        for (int type : new int[] {25, 1, 25}) {
            ContentValues row = new ContentValues();
            row.put("type", type);
            controller.messages.table.rows.add(row);
        }
        // Kind 25 runs on the messages store directly, and no drainStore follows, so the removal
        // must be done when run returns.
        new c_2(controller.messages, 25).run();
        assertEquals(1, controller.messages.table.rows.size());
        assertNotEquals(25, (int) controller.messages.table.rows.get(0).getAsInteger("type"));
    }
}
