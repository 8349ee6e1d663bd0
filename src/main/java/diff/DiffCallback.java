package diff;

import androidx.recyclerview.widget.DiffUtil;

import com.evdedex.lpappointmentscheduler.models.AppointmentSlot;

/** Slots are the same item when their ids match, and unchanged when all their fields do. */
public final class DiffCallback extends DiffUtil.ItemCallback<AppointmentSlot> {

    @Override
    public boolean areItemsTheSame(AppointmentSlot oldItem, AppointmentSlot newItem) {
        return oldItem.id.equals(newItem.id);
    }

    @Override
    public boolean areContentsTheSame(AppointmentSlot oldItem, AppointmentSlot newItem) {
        return oldItem.equals(newItem);
    }
}
