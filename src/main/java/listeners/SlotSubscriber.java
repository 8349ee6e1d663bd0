/*
 * Keeps the view model given to it in a final field set once by the constructor.
 */
package listeners;

import com.evdedex.lpappointmentscheduler.viewmodels.AppointmentSchedulerViewModel;

/** Told of each slot the user selects, through its view model. */
public final class SlotSubscriber {

    public final AppointmentSchedulerViewModel viewModel;

    public SlotSubscriber(AppointmentSchedulerViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
