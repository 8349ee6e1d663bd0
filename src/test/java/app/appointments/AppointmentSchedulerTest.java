/*
 * Drives the appointment scheduler under Robolectric with JSON appointment lists built by list and
 * slot. Some tests hand the JSON to LPAppointmentSchedulerActivity as an intent extra, and others
 * parse it straight into LPAppointmentInfo. Together they check day grouping, sorting, week
 * layout, row binding, selection, right-to-left mirroring and state restore. One test runs the
 * whole round trip: a structured-content message in ConversationFragment opens the scheduler, and
 * the picked slot comes back as a text message recorded by a local MessagingBackend on port 8090.
 * await pumps the main looper until a condition holds, so asynchronous list updates and sends are
 * waited for rather than assumed.
 */
package app.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.x_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evtario.sportpesa.casino.tz.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.evdedex.lpappointmentscheduler.LPAppointmentSchedulerActivity;
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot;
import com.evdedex.lpappointmentscheduler.models.Day;
import com.evdedex.lpappointmentscheduler.models.LPAppointmentInfo;
import com.evdedex.lpappointmentscheduler.views.LPAppointmentDateView;
import common.Encryption;
import core.AppRoot;
import data.ChatMessage;
import data.MessageState;
import data.MessageType;
import fragments.ConversationFragment;
import messaging.MessagingController;
import messaging.standin.MessagingBackend;
import operations.AppointmentSchedulerOperations;
import ui.messages.StructuredContentViewHolder;

/** The appointment scheduler, opened from an agent's appointment list in the conversation. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentSchedulerTest {

    /**
     * HOUR is in milliseconds. Slot times are built in milliseconds and divided by 1000, because
     * the JSON carries start and end in whole seconds.
     */
    static final long HOUR = 3600_000;
    /** Tomorrow at midnight, and the day after tomorrow. */
    final long tomorrow = x_2.startOfDay(System.currentTimeMillis()) + 24 * HOUR;
    /**
     * later is used to find the second available day in the week pager and to check the header
     * after that day is picked.
     */
    final long later = tomorrow + 24 * HOUR;
    /**
     * backend is started only by the round-trip test, so stop must check it for null.
     */
    MessagingBackend backend;

    /** Slots tomorrow at 11:00 and 10:00 (with an image), the day after at 09:00, and one yesterday. */
    String list(String firstDay) {
        // The caller sets firstDayOfTheWeek, which decides the week layout. The slots are
        // deliberately out of time order (s1 at 11:00 comes before s2 at 10:00), so the tests can
        // check sorting. s2 alone has an end, half an hour after its start, and an image. s0
        // starts 15 hours before tomorrow, and the tests expect it to be dropped as past.
        return "{\"type\":\"appointmentList\",\"title\":\"Book a visit\",\"firstDayOfTheWeek\":\"" + firstDay + "\",\"slots\":["
                + slot("s1", tomorrow + 11 * HOUR, "Account review") + ",{\"id\":\"s2\",\"start\":" + (tomorrow + 10 * HOUR) / 1000
                + ",\"end\":" + (tomorrow + 10 * HOUR + HOUR / 2) / 1000 + ",\"title\":\"Deposit help\",\"imageUrl\":\"https://127.0.0.1:8090/a.png\"},"
                + slot("s3", later + 9 * HOUR, "Payout") + "," + slot("s0", tomorrow - 15 * HOUR, "Past") + "]}";
    }

    /**
     * The JSON holds only id, start and title, and integer division drops the milliseconds. With
     * no end given, the parsed end stays 0, as the parsing test checks for s1.
     */
    static String slot(String id, long start, String title) {
        return "{\"id\":\"" + id + "\",\"start\":" + start / 1000 + ",\"title\":\"" + title + "\"}";
    }

    /**
     * setup takes the activity through create, start and resume with the JSON in
     * EXTRA_APPOINTMENT_LIST. The controller is returned so the restore test can also save the
     * activity's state.
     */
    ActivityController<LPAppointmentSchedulerActivity> open(String json) {
        return Robolectric.buildActivity(LPAppointmentSchedulerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LPAppointmentSchedulerActivity.class).putExtra(LPAppointmentSchedulerActivity.EXTRA_APPOINTMENT_LIST, json)).setup();
    }

    /**
     * The adapter's contents can change after a post, for example after a date change. rows
     * therefore waits until at least one row is laid out and no adapter update is pending before
     * callers index into the children.
     */
    static RecyclerView rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.lp_appointment_list);
        await(() -> list.getChildCount() > 0 && !list.hasPendingAdapterUpdates());
        return list;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Runs up to 100 rounds of idling the paused main looper and sleeping 20 ms, about two seconds
     * in all. The sleep lets background threads such as network sends make progress between
     * rounds. The final assert turns a timeout into a test failure instead of a silent pass.
     */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    @org.junit.Before
    public void start() {
        // The platform creates the image loader's provider from the manifest.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "picasso");
    }

    @After
    public void stop() {
        if (backend != null) {
            backend.stop();
        }
        // The controller singleton set by the round-trip test is cleared, so it can't leak into
        // later tests run in the same process.
        MessagingController.instance = null;
    }

    @Test
    public void theAgentsListOpensTheSchedulerAndThePickedSlotGoesBackAsTheAnswer() throws Exception {
        backend = new MessagingBackend();
        // Port 8090 matches the asyncMessagingEnt domain given to the controller below.
        backend.start(8090);
        // The token is mapped to a consumer, so the backend accepts requests carrying the
        // controller's token.
        backend.tokens.put("tok-c1", "consumer-1");
        infra.Infra.instance.appContext = RuntimeEnvironment.getApplication();
        // The controller is wired by hand instead of connecting, so no connection flow runs. Its
        // domain and token point it at the local backend.
        MessagingController controller = new MessagingController();
        controller.messages = new store.MessagesStore(controller);
        controller.conversations = new store.ConversationsStore(controller);
        controller.dialogs = new store.DialogsStore(controller);
        controller.users = new store.UsersStore();
        controller.connection = new app.connection.ConnectionParams("70312984");
        controller.connection.domains.put("asyncMessagingEnt", "127.0.0.1:8090");
        controller.connection.token = "tok-c1";
        controller.brandId = "70312984";
        MessagingController.instance = controller;
        AppRoot.getInstance().session = null;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConversationFragment fragment = new ConversationFragment();
        // commitNow attaches the fragment synchronously, so its adapter and list exist before the
        // message is added.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The message body is the appointment list itself, typed STRUCTURED_CONTENT, so the
        // adapter renders it as a structured-content row whose button carries the list's title.
        controller.messages.messages.add(new ChatMessage("x", list("sun"), System.currentTimeMillis(), "dlg-0", "e1",
                MessageType.STRUCTURED_CONTENT, MessageState.READ, Encryption.NONE));
        controller.messages.changed();
        // The holder is created and bound by hand at position 1, where the test expects the added
        // message to sit, instead of waiting for the RecyclerView to lay it out.
        StructuredContentViewHolder row = (StructuredContentViewHolder) fragment.adapter.createViewHolder(fragment.list,
                fragment.adapter.getItemViewType(1));
        fragment.adapter.bindViewHolder(row, 1);
        Button book = (Button) row.structureContainer.getChildAt(0);
        assertEquals("Book a visit", book.getText().toString());
        book.performClick();

        // Robolectric records the started intent instead of launching it, so the scheduler is
        // built from that same intent.
        Intent started = shadowOf(host).getNextStartedActivity();
        LPAppointmentSchedulerActivity scheduler = Robolectric.buildActivity(LPAppointmentSchedulerActivity.class, started).setup().get();
        // Rows are sorted by start, so the first row is s2 at 10:00. Clicking it selects s2, and
        // confirm finishes the activity with s2 as the result.
        rows(scheduler).getChildAt(0).performClick();
        scheduler.findViewById(R.id.lp_appointment_confirm).performClick();
        assertTrue(scheduler.isFinishing());
        // The result is handed to the host by hand. The answer then arrives as the first message
        // of conv-1 on the backend, which await polls for.
        shadowOf(host).receiveResult(started, shadowOf(scheduler).getResultCode(), shadowOf(scheduler).getResultIntent());
        await(() -> backend.conversations.conversations.get("conv-1") != null
                && backend.conversations.conversations.get("conv-1").getAsJsonArray("messages").size() > 0);
        // The expected answer is the day formatted like the scheduler header, then start-end and
        // the title. For s2 that reads "<day> 10:00 - 10:30 Deposit help".
        String day = new SimpleDateFormat("EEEE, d MMMM", Locale.US).format(tomorrow);
        assertEquals(day + " 10:00 - 10:30 Deposit help", backend.conversations.conversations.get("conv-1").getAsJsonArray("messages")
                .get(0).getAsJsonObject().get("text").getAsString());
    }

    @Test
    public void pastSlotsAreDroppedAndTheRestGroupedByDaySortedAndLaidOutInWeeks() throws Exception {
        // Parsing happens directly, without an activity, here with a Monday-first week.
        LPAppointmentInfo info = new LPAppointmentInfo(RuntimeEnvironment.getApplication(), new JSONObject(list("mon")),
                new AppointmentSchedulerOperations(RuntimeEnvironment.getApplication(), "test"));
        SimpleDateFormat key = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Only two dates remain, tomorrow (s1 and s2) and later (s3), because s0 is dropped.
        assertEquals(2, info.getAppointmentsByDate().size());
        // s2 at 10:00 comes before s1 at 11:00 even though s1 is first in the JSON, so each day's
        // slots are sorted by start.
        assertEquals("s2", info.getAppointmentsByDate().get(key.format(tomorrow)).get(0).id);
        assertEquals("s1", info.getAppointmentsByDate().get(key.format(tomorrow)).get(1).id);
        assertEquals(0, info.getAppointmentsByDate().get(key.format(tomorrow)).get(1).end);
        assertEquals(1, x_2.firstDayOfWeekOffset);
        // With "mon", the first visible day is a Monday, and every visible week holds exactly
        // seven days.
        Day first = info.getVisibleWeeks().get(0).days.get(0);
        assertEquals(Calendar.MONDAY, first.calendar.get(Calendar.DAY_OF_WEEK));
        for (int week = 0; week < info.getVisibleWeeks().size(); week++) {
            assertEquals(7, info.getVisibleWeeks().get(week).days.size());
        }
        int available = 0;
        for (int week = 0; week < info.getVisibleWeeks().size(); week++) {
            for (Day day : info.getVisibleWeeks().get(week).days) {
                available += day.isAvailable ? 1 : 0;
                // A day is available exactly when its yyyy-MM-dd key is in the map. The total of 2
                // confirms that no other day is marked.
                assertEquals(info.getAppointmentsByDate().containsKey(key.format(day.calendar.getTime())), day.isAvailable);
            }
        }
        assertEquals(2, available);
        try {
            new LPAppointmentInfo(RuntimeEnvironment.getApplication(), new JSONObject("{\"slots\":[{\"id\":\"x\"}]}"),
                    new AppointmentSchedulerOperations(RuntimeEnvironment.getApplication(), "test"));
            // Only IllegalArgumentException is caught. This AssertionError, or any other
            // exception, fails the test.
            throw new AssertionError("a slot without a start is refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void aSelectedSlotIsRestyledToldToSubscribersAndReturned() throws Exception {
        LPAppointmentSchedulerActivity scheduler = open(list("sun")).get();
        RecyclerView list = rows(scheduler);
        // Child 0 is s2 and child 1 is s1, by sort order. s1 has no end, so its time shows the
        // start alone.
        View early = list.getChildAt(0), late = list.getChildAt(1);
        assertEquals("Deposit help", text(early, R.id.appointmentTitle));
        assertEquals("10:00 - 10:30", text(early, R.id.appointmentTime));
        assertEquals("11:00", text(late, R.id.appointmentTime));
        assertEquals(View.VISIBLE, early.findViewById(R.id.appointmentImage).getVisibility());
        // Confirm stays disabled until a slot is picked.
        assertFalse(scheduler.findViewById(R.id.lp_appointment_confirm).isEnabled());

        // Clicking one row and then another moves the selection. The first row returns to the
        // scheduler background colour, so only one row is ever highlighted.
        early.performClick();
        late.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int selected = scheduler.getColor(R.color.lp_appointment_selected_background_color);
        assertEquals(scheduler.getColor(R.color.lp_appointment_scheduler_background_color), ((ColorDrawable) early.getBackground()).getColor());
        assertEquals(selected, ((ColorDrawable) late.getBackground()).getColor());
        assertEquals("s1", scheduler.viewModel.selectedAppointment.getValue().id);
        assertTrue(scheduler.viewModel.appointmentSelected.getValue());
        assertTrue(scheduler.findViewById(R.id.lp_appointment_confirm).isEnabled());
        scheduler.findViewById(R.id.lp_appointment_confirm).performClick();
        // The chosen slot comes back as a Serializable extra under RESULT_SLOT with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(scheduler).getResultCode());
        assertEquals("s1", ((AppointmentSlot) shadowOf(scheduler).getResultIntent().getSerializableExtra(LPAppointmentSchedulerActivity.RESULT_SLOT)).id);
    }

    @Test
    public void theWeekPagerGreysUnavailableDaysAndAPickedDateShowsItsTimes() {
        LPAppointmentSchedulerActivity scheduler = open(list("sun")).get();
        ViewPager pager = scheduler.findViewById(R.id.lp_appointment_week_pager);
        ViewGroup week = (ViewGroup) pager.getChildAt(0);
        assertEquals(7, week.getChildCount());
        // Left to right the week page isn't rotated; the right-to-left test expects 180.
        assertEquals(0f, week.getRotationY(), 0);
        LPAppointmentDateView laterDay = null;
        for (int i = 0; i < 7; i++) {
            LPAppointmentDateView date = (LPAppointmentDateView) week.getChildAt(i);
            boolean available = date.getCurrentDay().isAvailable;
            // Only available days get a click listener on their day number, and unavailable ones
            // use the inactive text colour.
            assertEquals(available, date.getDayOfMonthText().hasOnClickListeners());
            if (!available) {
                assertEquals(scheduler.getColor(R.color.lp_appointment_week_day_inactive_text_color), date.getDayOfMonthText().getCurrentTextColor());
            } else if (date.getCurrentDay().calendar.getTimeInMillis() == later) {
                laterDay = date;
            }
        }
        String header = new SimpleDateFormat("EEEE, d MMMM", Locale.US).format(tomorrow);
        // The header opens on tomorrow, the first available date.
        assertEquals(header, text(scheduler.getWindow().getDecorView(), R.id.lp_appointment_header_date));
        // later can fall in the next week, for example when tomorrow is the last day of a
        // Sunday-first week. In that case nothing matched on the first page, so the pager moves to
        // page 1 and searches its cells.
        if (laterDay == null) {
            pager.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 7; i++) {
                LPAppointmentDateView date = (LPAppointmentDateView) ((ViewGroup) pager.getChildAt(1)).getChildAt(i);
                laterDay = date.getCurrentDay().calendar.getTimeInMillis() == later ? date : laterDay;
            }
        }
        laterDay.getDayOfMonthText().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking the later date moves the header to it and replaces the rows with its single
        // slot, Payout. No appointment is selected after the change.
        assertEquals(new SimpleDateFormat("EEEE, d MMMM", Locale.US).format(later), text(scheduler.getWindow().getDecorView(), R.id.lp_appointment_header_date));
        await(() -> "Payout".equals(text(rows(scheduler).getChildAt(0), R.id.appointmentTitle)) && rows(scheduler).getChildCount() == 1);
        assertNull(scheduler.appointmentInfo.getSelectedAppointment());
    }

    @Test
    public void aRecycledRowShowsItsDescriptionAndTwoCellsOfOneDateAreOneKey() {
        // Only s2 has a description.
        LPAppointmentSchedulerActivity scheduler = open("{\"type\":\"appointmentList\",\"slots\":[" + slot("s1", tomorrow + 9 * HOUR, "Plain")
                + ",{\"id\":\"s2\",\"start\":" + (tomorrow + 10 * HOUR) / 1000 + ",\"title\":\"Described\",\"description\":\"About a payout\"}]}").get();
        RecyclerView list = rows(scheduler);
        AppointmentListAdapter adapter = (AppointmentListAdapter) list.getAdapter();
        // One holder is bound first to a row without a description and then to one with it. This
        // shows that binding sets the description's visibility both ways rather than leaving a
        // recycled row's old state.
        AppointmentViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.appointmentDescription).getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.appointmentDescription).getVisibility());
        assertEquals("About a payout", text(holder.itemView, R.id.appointmentDescription));

        // Two cells given the same Day must be equal with equal hashes, so the set keeps one;
        // cells compare by their date, not by identity.
        Day day = scheduler.appointmentInfo.getVisibleWeeks().get(0).days.get(3);
        java.util.Set<LPAppointmentDateView> cells = new java.util.HashSet<>();
        for (int i = 0; i < 2; i++) {
            LPAppointmentDateView cell = new LPAppointmentDateView(scheduler);
            cell.setDate(day);
            cells.add(cell);
        }
        assertEquals(1, cells.size());
    }

    @Test
    @Config(qualifiers = "ar-ldrtl")
    public void theWeekIsMirroredRightToLeft() {
        LPAppointmentSchedulerActivity scheduler = open(list("sun")).get();
        ViewPager pager = scheduler.findViewById(R.id.lp_appointment_week_pager);
        assertEquals(180f, pager.getChildAt(0).getRotationY(), 0);
    }

    @Test
    public void theWeekDayHeaderStartsOnTheListsFirstDay() {
        ViewGroup sunday = open(list("sun")).get().findViewById(R.id.llTitleWeekContainer);
        assertEquals("Sunday", ((TextView) sunday.getChildAt(0)).getText().toString());
        // The weekday header follows firstDayOfTheWeek. With "mon", Monday is at index 0 and
        // Sunday at index 6.
        ViewGroup monday = open(list("mon")).get().findViewById(R.id.llTitleWeekContainer);
        assertEquals("Monday", ((TextView) monday.getChildAt(0)).getText().toString());
        assertEquals("Sunday", ((TextView) monday.getChildAt(6)).getText().toString());
    }

    @Test
    public void theListIsKeptAcrossARestore() throws Exception {
        android.os.Bundle saved = new android.os.Bundle();
        ActivityController<LPAppointmentSchedulerActivity> first = open(list("sun"));
        // The saved state goes through a real Parcel and back, so everything in it must survive
        // parceling, not just remain as live objects in the Bundle.
        first.saveInstanceState(saved);
        Parcel state = Parcel.obtain();
        saved.writeToParcel(state, 0);
        state.setDataPosition(0);
        android.os.Bundle restoredState = android.os.Bundle.CREATOR.createFromParcel(state);
        // The app's class loader is needed before reading, so LPAppointmentInfo and its slots can
        // be unparcelled.
        restoredState.setClassLoader(LPAppointmentInfo.class.getClassLoader());
        // This activity gets no intent extra, so its list can come only from the restored state.
        LPAppointmentSchedulerActivity again = Robolectric.buildActivity(LPAppointmentSchedulerActivity.class).setup(restoredState).get();
        LPAppointmentInfo info = first.get().appointmentInfo, restored = again.appointmentInfo;
        assertEquals("Book a visit", restored.getTitle());
        assertEquals(info.getVisibleWeeks().size(), restored.getVisibleWeeks().size());
        // The maps are compared with equals, so the recreated slots must still compare equal to
        // the originals.
        assertEquals(info.getAppointmentsByDate(), restored.getAppointmentsByDate());
        assertEquals("Deposit help", text(rows(again).getChildAt(0), R.id.appointmentTitle));
        assertEquals(View.VISIBLE, rows(again).getChildAt(0).findViewById(R.id.appointmentImage).getVisibility());
    }
}
