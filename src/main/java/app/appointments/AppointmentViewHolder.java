package app.appointments;

import androidx.appcompat.widget.q3_2;
import androidx.recyclerview.widget.RecyclerView;

import com.evdedex.lpappointmentscheduler.views.CustomTextView;

import androidx.core.content.ContextCompat;

import ciphers.CipherWrapperFactory;

import scheduler.ColorIds;

/**
 * ViewHolder for appointment list items
 */
public final class AppointmentViewHolder extends RecyclerView.ViewHolder {
	/**
	 * A single instance is shared by every holder and created when the class loads.
	 */
	public static final CipherWrapperFactory sharedHelper = new CipherWrapperFactory();

	public final q3_2 appointmentItemBinding;
	/**
	 * True while the selected colours are applied. onViewRecycled relies on it to reset only
	 * styled rows.
	 */
	public boolean selected;

	public AppointmentViewHolder(q3_2 appointmentItemBinding) {
		// The binding's root view becomes itemView.
		super(appointmentItemBinding.d());

		this.appointmentItemBinding = appointmentItemBinding;
	}

	/**
	 * Must restyle the same background and three text views as applySelectedStyle. Otherwise a
	 * recycled row keeps selected colours.
	 */
	public void applyNormalStyle() {
		this.selected = false;
		itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), ColorIds.lp_appointment_scheduler_background_color));

		((CustomTextView) appointmentItemBinding.l).setTextColor(ContextCompat.getColor(itemView.getContext(), ColorIds.lp_appointment_title_text_color));
		((CustomTextView) appointmentItemBinding.i).setTextColor(ContextCompat.getColor(itemView.getContext(), ColorIds.lp_appointment_title_text_color));
		((CustomTextView) appointmentItemBinding.k).setTextColor(ContextCompat.getColor(itemView.getContext(), ColorIds.lp_appointment_time_text_color));
	}

	public void applySelectedStyle() {
		selected = true;
		itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), ColorIds.lp_appointment_selected_background_color));

		((CustomTextView) appointmentItemBinding.l).setTextColor(ContextCompat.getColor(itemView.getContext(), ColorIds.lp_appointment_selected_title_text_color));
		((CustomTextView) appointmentItemBinding.i).setTextColor(ContextCompat.getColor(itemView.getContext(), ColorIds.lp_appointment_selected_title_text_color));
		((CustomTextView) appointmentItemBinding.k).setTextColor(ContextCompat.getColor(itemView.getContext(), ColorIds.lp_appointment_selected_time_text_color));
	}
}
