/*
 * One OnClickListener class covers two jobs, chosen by kind, and its three Object fields are cast
 * to different types for each. For kind 0, first is the adapter, second the holder and third the
 * slot: the previous row is restyled, the clicked row is highlighted, the slot is stored in
 * LPAppointmentInfo and pushed to every subscriber's view model, and the holder is recorded. For
 * any other kind, first is a DatePickerBinding and second a DatePickerActivity: the chosen range
 * is returned when both dates are set, otherwise the activity is cancelled, and then it finishes.
 */
package app.appointments;

import android.app.Activity;
import android.view.View;

import binding.DatePickerBinding;

import com.evdedex.lpappointmentscheduler.models.AppointmentSlot;
import com.evdedex.lpappointmentscheduler.models.LPAppointmentInfo;
import com.evdedex.lpdatepicker.DatePickerActivity;

import java.util.HashSet;

import listeners.SlotSubscriber;

import logging.Logger;

/**
 * ClickListener for appointment slot rows (kind 0) and for confirming the date picker (any other kind)
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The arguments must match the types the chosen kind casts to; a mismatch only shows up as a
     * ClassCastException when the view is clicked.
     */
    public ClickHandler(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                AppointmentListAdapter adapter = (AppointmentListAdapter) first;
                AppointmentViewHolder holder = (AppointmentViewHolder) second;
                AppointmentSlot slot = (AppointmentSlot) third;

                // deselect previous
                if (adapter.selectedHolder != null) {
                    // Clicking the already selected row makes this the same holder, so it is set
                    // to normal and then straight back to selected.
                    adapter.selectedHolder.applyNormalStyle();
                }

                // select whatever was clicked
                holder.applySelectedStyle();

                // remember the selection and tell every subscriber about it
                LPAppointmentInfo info = adapter.appointmentInfo;
                Logger.debug(info.getLogTag(), "notifyAppointmentSelected: " + slot);
                info.setSelectedAppointment(slot);
                // The subscribers come from a HashSet, so the order in which they are notified is
                // not defined.
                for (SlotSubscriber subscriber : (HashSet<SlotSubscriber>) info.getSlotSubscribers()) {
                    // The slot is set before the appointmentSelected flag, so anything reacting to
                    // the flag can already read the new slot.
                    subscriber.viewModel.selectedAppointment.setValue(slot);
                    subscriber.viewModel.appointmentSelected.setValue(Boolean.TRUE);
                }
                // Recorded last, so the next click restores this row.
                adapter.selectedHolder = holder;
                return;
            }
            default: {
                DatePickerBinding binding = (DatePickerBinding) first;
                DatePickerActivity activity = (DatePickerActivity) second;
                // Both ends of the range must be chosen; if either is null the picker is
                // cancelled.
                if (binding.calendarView.getStartDate() != null
                        && binding.calendarView.getEndDate() != null) {
                    // The result extras come from the activity's startDateSeconds and
                    // endDateSeconds fields and are written into the activity's own launch intent,
                    // which is then returned as the result.
                    activity.getIntent().putExtra("RESULT_START_DATE_IN_SECONDS", activity.startDateSeconds);
                    activity.getIntent().putExtra("RESULT_END_DATE_IN_SECONDS", activity.endDateSeconds);
                    activity.setResult(Activity.RESULT_OK, activity.getIntent());
                } else {
                    activity.setResult(Activity.RESULT_CANCELED);
                }
                // The activity finishes in both cases.
                activity.finish();
                return;
            }
        }
    }
}
