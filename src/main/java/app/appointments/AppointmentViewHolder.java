/*
 * Wraps one appointment row's binding and tracks whether the row is highlighted. Each of the two
 * style methods sets the selected flag together with the background colour and the title,
 * description and time text colours, so calling one of them keeps the flag and the look in step.
 */
package app.appointments;

import androidx.appcompat.widget.AppointmentListItemBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import ciphers.CipherWrapperFactory;

import scheduler.ColorIds;

/**
 * ViewHolder for appointment list items
 */
public final class AppointmentViewHolder extends RecyclerView.ViewHolder {
	/**
	 * One instance, created when the class is first loaded and shared by all holders.
	 */
	public static final CipherWrapperFactory sharedHelper = new CipherWrapperFactory();

	public final AppointmentListItemBinding appointmentItemBinding;
	/**
	 * True after applySelectedStyle and false after applyNormalStyle; the adapter checks it in
	 * onViewRecycled to decide whether to restore normal colours.
	 */
	public boolean selected;

	public AppointmentViewHolder(AppointmentListItemBinding appointmentItemBinding) {
		super(appointmentItemBinding.getRoot());

		this.appointmentItemBinding = appointmentItemBinding;
	}

	public void applyNormalStyle() {
		this.selected = false;
		itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), ColorIds.lp_appointment_scheduler_background_color));

		appointmentItemBinding.title.setTextColor(ContextCompat.getColor(itemView.getContext(), ColorIds.lp_appointment_title_text_color));
		// The description reuses the title colour, and time has a colour of its own.
		appointmentItemBinding.description.setTextColor(ContextCompat.getColor(itemView.getContext(), ColorIds.lp_appointment_title_text_color));
		appointmentItemBinding.time.setTextColor(ContextCompat.getColor(itemView.getContext(), ColorIds.lp_appointment_time_text_color));
	}

	public void applySelectedStyle() {
		selected = true;
		itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), ColorIds.lp_appointment_selected_background_color));

		appointmentItemBinding.title.setTextColor(ContextCompat.getColor(itemView.getContext(), ColorIds.lp_appointment_selected_title_text_color));
		// The selected description also reuses the selected title colour.
		appointmentItemBinding.description.setTextColor(ContextCompat.getColor(itemView.getContext(), ColorIds.lp_appointment_selected_title_text_color));
		appointmentItemBinding.time.setTextColor(ContextCompat.getColor(itemView.getContext(), ColorIds.lp_appointment_selected_time_text_color));
	}
}
