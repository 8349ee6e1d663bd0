/*
 * Builds the scheduler screen around one LPAppointmentInfo, either parsed from the launching
 * intent's JSON or restored from the saved state. That info is the shared state: the view model,
 * the slot list adapter and the week view all receive it, and the confirm button reads the chosen
 * slot back from it. The view model's LiveData fields push dates, times and the selection into the
 * views. They are observed with the activity as lifecycle owner, so updates stop when it is
 * destroyed. onCreate finishes building the info before it touches any view.
 */
package com.evdedex.lpappointmentscheduler;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import app.appointments.AppointmentListAdapter;
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot;
import com.evdedex.lpappointmentscheduler.models.LPAppointmentInfo;
import com.evdedex.lpappointmentscheduler.viewmodels.AppointmentSchedulerViewModel;
import com.evdedex.lpappointmentscheduler.views.LPAppointmentWeekView;
import listeners.SlotSubscriber;
import logging.Logger;
import operations.AppointmentSchedulerOperations;
import scheduler.LayoutIds;
import scheduler.WidgetIds;

/**
 * The appointment scheduler for an agent's appointment list (EXTRA_APPOINTMENT_LIST, its JSON):
 * the week pager picks a date, the list shows that date's slots, and Confirm returns the selected
 * slot (RESULT_SLOT). A list that can't be read ends the screen with RESULT_CANCELED. The list is
 * kept across a restore.
 */
public class LPAppointmentSchedulerActivity extends AppCompatActivity {

    public static final String EXTRA_APPOINTMENT_LIST = "EXTRA_APPOINTMENT_LIST";
    public static final String RESULT_SLOT = "RESULT_SLOT";
    /**
     * Bundle key under which the parcelled info survives a restore; onSaveInstanceState writes it
     * and onCreate reads it back.
     */
    static final String KEY_APPOINTMENT_INFO = "KEY_APPOINTMENT_INFO";
    static final String TAG = "LPAppointmentScheduler";

    public LPAppointmentInfo appointmentInfo;
    public AppointmentSchedulerViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built fresh on every create because it is made with this activity instance. A restored
        // info gets this new one attached, not the one it had before.
        AppointmentSchedulerOperations operations = new AppointmentSchedulerOperations(this, TAG);
        try {
            if (savedInstanceState != null) {
                // The restore path uses no intent JSON. A bundle without this key gives null here,
                // so the call below throws and ends in the catch.
                appointmentInfo = savedInstanceState.getParcelable(KEY_APPOINTMENT_INFO);
                appointmentInfo.setAppointmentSchedulerOperations(operations);
            } else {
                // First launch parses the intent's string. Malformed JSON throws a JSONException,
                // which ends the screen through the catch below.
                appointmentInfo = new LPAppointmentInfo(this, new JSONObject(getIntent().getStringExtra(EXTRA_APPOINTMENT_LIST)), operations);
            }
        } catch (Exception e) {
            Logger.error(TAG, "Cannot show the appointment list: " + e);
            setResult(RESULT_CANCELED);
            finish();
            // Returning before setContentView means no view is looked up and nothing observes an
            // info that never got built.
            return;
        }
        setContentView(LayoutIds.lp_appointment_scheduler_layout);
        ((TextView) findViewById(WidgetIds.lp_appointment_title)).setText(appointmentInfo.getTitle());
        // The view model and the info share state, so the view model's subscriber is added to the
        // info's slot subscribers before any list or pager is bound.
        viewModel = new AppointmentSchedulerViewModel(appointmentInfo);
        appointmentInfo.getSlotSubscribers().add(new SlotSubscriber(viewModel));

        AppointmentListAdapter adapter = new AppointmentListAdapter(appointmentInfo);
        RecyclerView list = findViewById(WidgetIds.lp_appointment_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Every new list of available times goes to the adapter's differ, which works out the row
        // changes against the list shown before.
        viewModel.availableTimes.observe(this, adapter.differ::submitList);
        viewModel.headerDate.observe(this, ((TextView) findViewById(WidgetIds.lp_appointment_header_date))::setText);
        viewModel.weekDate.observe(this, ((TextView) findViewById(WidgetIds.lp_appointment_week_date))::setText);
        // Any change of the selected time disables Confirm. Only the observer below turns it back
        // on, and only for a non-null selected appointment.
        viewModel.selectedTime.observe(this, slot -> findViewById(WidgetIds.lp_appointment_confirm).setEnabled(false));
        viewModel.selectedAppointment.observe(this, slot -> findViewById(WidgetIds.lp_appointment_confirm).setEnabled(slot != null));
        ((LPAppointmentWeekView) findViewById(WidgetIds.lp_appointment_week_view)).setUp(viewModel);

        // Confirm returns whatever slot the info holds as selected at the moment of the click.
        // AppointmentSlot is Serializable, so the Serializable putExtra overload carries it.
        findViewById(WidgetIds.lp_appointment_confirm).setOnClickListener(view -> {
            AppointmentSlot slot = appointmentInfo.getSelectedAppointment();
            setResult(RESULT_OK, new Intent().putExtra(RESULT_SLOT, slot));
            finish();
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the whole info, slots and selection included, so onCreate can rebuild without
        // parsing the JSON again.
        outState.putParcelable(KEY_APPOINTMENT_INFO, appointmentInfo);
    }
}
