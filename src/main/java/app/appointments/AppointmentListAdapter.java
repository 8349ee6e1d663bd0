/*
 * Shows appointment slots as rows in a RecyclerView. The AsyncListDiffer holds the current list
 * and passes change notifications back to this adapter. onCreateViewHolder inflates the row layout
 * and builds a binding from five required child views. onBindViewHolder fills each row's texts,
 * time and image according to the flags in the shared LPAppointmentInfo, and highlights the row
 * whose slot equals the stored selected appointment. Clicks go to a ClickHandler of kind 0, which
 * moves the highlight, records selectedHolder and stores the selection in appointmentInfo;
 * onViewRecycled strips the highlight before a holder is reused.
 */
package app.appointments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.x_2;
import androidx.appcompat.widget.AppointmentListItemBinding;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SelectionResetListener;

import app.resources.DrawableIds;

import callbacks.ImageLoadListener;

import com.evdedex.lpappointmentscheduler.models.AppointmentSlot;
import com.evdedex.lpappointmentscheduler.models.LPAppointmentInfo;
import com.evdedex.lpappointmentscheduler.views.CustomTextView;

import diff.DiffCallback;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import logging.Logger2;

import operations.AppointmentSchedulerOperations;

import scheduler.LayoutIds;
import scheduler.StringIds;
import scheduler.WidgetIds;

import text.MessageBuilder;

import transforms.ImageTransition;

/**
 * Adapter for appointment slots.
 */
public final class AppointmentListAdapter extends RecyclerView.Adapter<AppointmentViewHolder> {
	/**
	 * Holder of the row last clicked, written by ClickHandler so that the next click can restore
	 * this row's normal style; it is null until the first click.
	 */
	public AppointmentViewHolder selectedHolder;
	public final LPAppointmentInfo appointmentInfo;
	/**
	 * Single source of the items: getItemCount and onBindViewHolder both read its current list, so
	 * a position always indexes the same list whose size was reported.
	 */
	public final AsyncListDiffer<AppointmentSlot> differ;

	public AppointmentListAdapter(LPAppointmentInfo lpAppointmentInfo) {
		// Diff results reach this adapter through AdapterListUpdateCallback, which forwards them
		// to the adapter's notifyItem methods, and DiffCallback decides which slots count as the
		// same item.
		this.differ = new AsyncListDiffer<>(new AdapterListUpdateCallback(this), new AsyncDifferConfig.Builder<>(new DiffCallback()).build());
		this.differ.addListListener(new SelectionResetListener(this));
		this.appointmentInfo = lpAppointmentInfo;
	}

	@Override
	public int getItemCount() {
		return this.differ.getCurrentList().size();
	}

	@Override
	public void onBindViewHolder(final AppointmentViewHolder holder, final int position) {
		// The position comes from the differ's current list, so it must be below getItemCount for
		// the same list.
		final AppointmentSlot slot = this.differ.getCurrentList().get(position);

		// The stored selection is read on every bind, so rebinding a row after a list update still
		// highlights the chosen slot.
		final AppointmentSlot selectedAppointment = this.appointmentInfo.getSelectedAppointment();

		// When noTitleOrDescription is true, both the title and the description are hidden.
		if (this.appointmentInfo.getNoTitleOrDescription()) {
			holder.appointmentItemBinding.title.setVisibility(View.GONE);
			holder.appointmentItemBinding.description.setVisibility(View.GONE);
		} else {
			holder.appointmentItemBinding.title.setText(String.valueOf(slot.title));
			// Holders are reused, so the description is set to VISIBLE explicitly whenever it has
			// text; otherwise a row that earlier hid an empty description would stay hidden.
			if (slot.description == null || slot.description.length() == 0) {
				holder.appointmentItemBinding.description.setVisibility(View.GONE);
			} else {
				holder.appointmentItemBinding.description.setText(slot.description.toString());
				holder.appointmentItemBinding.description.setVisibility(View.VISIBLE);
			}
		}

		String timeFormat = holder.itemView.getContext().getString(StringIds.lp_appointment_time_format);
		// The start time is formatted with x_2.formatTime, using the format string read from the
		// item's context.
		StringBuilder appointmentTime = new StringBuilder().append(x_2.formatTime(slot.start, timeFormat, holder.itemView.getContext()));

		// An end of 0 or less means there is no end time. With an end the text becomes "<start> -
		// <end>", both halves using the same format; without one it is just "<start>".
		if (slot.end > 0L) { // whether the appointment has an endTime
			appointmentTime.append(MessageBuilder.start(" - ").append(x_2.formatTime(slot.end, timeFormat, holder.itemView.getContext())).toString());
		}

		holder.appointmentItemBinding.time.setText(appointmentTime.toString());

		// With the image hidden (noImageUrls) and the texts hidden (noTitleOrDescription), only the time remains, so its
		// vertical bias of 0.5 centres it in the row.
		if (this.appointmentInfo.getNoImageUrls() && this.appointmentInfo.getNoTitleOrDescription()) {
			// The root's current constraints are cloned, only the time view's bias is changed, and
			// the whole set is applied back, so every other constraint in the row stays as the
			// layout defined it.
			ConstraintSet visibilityConstraintSet = new ConstraintSet();
			visibilityConstraintSet.clone(holder.appointmentItemBinding.getRoot());
			ConstraintSet.Constraint constraint = visibilityConstraintSet.getConstraint(holder.appointmentItemBinding.time.getId());
			constraint.layout.verticalBias = 0.5f;
			visibilityConstraintSet.applyTo(holder.appointmentItemBinding.getRoot());
		}

		if (this.appointmentInfo.getNoImageUrls()) {
			holder.appointmentItemBinding.image.setVisibility(View.GONE);
		} else {
			AppointmentSchedulerOperations operations = this.appointmentInfo.getAppointmentSchedulerOperations();
			ImageView imageView = holder.appointmentItemBinding.image;
			String imageUrl = slot.imageUrl;
			// The image is loaded only while the operations' context reference still holds a
			// context; otherwise an error is logged and the image view keeps whatever it showed
			// before.
			if ((Context) operations.contextRef.get() != null) {
				if (imageUrl == null || imageUrl.length() == 0) {
					// no image for this slot: show the default avatar
					int defaultAvatar = DrawableIds.lp_default_appointment_avatar;
					// A zero drawable id makes this throw IllegalArgumentException before Picasso
					// is asked to load it.
					if (defaultAvatar == 0) {
						throw new IllegalArgumentException("Resource ID must not be zero.");
					}
					// No URL: the default avatar is loaded through the same transform and is also
					// its own error image. No listener is passed here, unlike the URL path below.
					RequestCreator request = Picasso.get().load(defaultAvatar);
					request.transform(new ImageTransition());
					request.error(defaultAvatar);
					request.into(imageView, null);
				} else {
					// Both paths apply ImageTransition. A URL that fails to load falls back to the
					// default avatar.
					RequestCreator request = Picasso.get().load(imageUrl);
					request.transform(new ImageTransition());
					request.error(DrawableIds.lp_default_appointment_avatar);
					request.into(imageView, new ImageLoadListener(0));
				}
			} else {
				Logger2.logger.error(operations.tag, 342, "Context is not initialized");
			}
		}
		// The match uses equals, so a slot object that is rebuilt but equal to the stored
		// selection is still highlighted.
		if ((selectedAppointment != null) && (selectedAppointment.equals(slot))) {
			holder.applySelectedStyle();
			holder.selected = true;
		}

		// A new ClickHandler of kind 0 is built on each bind, capturing this adapter, this holder
		// and the slot now bound, so a reused row never reports its previous slot.
		holder.itemView.setOnClickListener(new ClickHandler(this, holder, slot, 0));
	}

	@Override
	public AppointmentViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
		// only so that layout params are resolved.
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.appointment_list_item, parent, false);
		// id of the first required view that is missing
		int missingId = WidgetIds.appointmentDescription;
		CustomTextView appointmentDescription = (CustomTextView) view.findViewById(missingId);
		if (appointmentDescription != null) {
			missingId = WidgetIds.appointmentImage;
			ImageView appointmentImage = (ImageView) view.findViewById(missingId);
			if (appointmentImage != null) {
				missingId = WidgetIds.appointmentTime;
				CustomTextView appointmentTime = (CustomTextView) view.findViewById(missingId);
				if (appointmentTime != null) {
					missingId = WidgetIds.appointmentTitle;
					CustomTextView appointmentTitle = (CustomTextView) view.findViewById(missingId);
					if (appointmentTitle != null) {
						// The inflated root must be a ConstraintLayout; it is passed to the
						// binding twice, as the root and as the fifth view argument.
						ConstraintLayout root = (ConstraintLayout) view;
						missingId = WidgetIds.constraintFlow;
						Flow constraintFlow = (Flow) view.findViewById(missingId);
						if (constraintFlow != null) {
							AppointmentListItemBinding binding = new AppointmentListItemBinding(root, appointmentDescription, appointmentImage, appointmentTime, appointmentTitle, root, constraintFlow, 5);
							return new AppointmentViewHolder(binding);
						}
					}
				}
			}
		}
		// The failing id is turned into its resource name for the message, for example "Missing
		// required view with ID: <package>:id/<name>".
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public void onViewRecycled(final AppointmentViewHolder holder) {
		// Only selected holders are restyled, so a reused holder never carries the highlight
		// colours over to a different slot.
		if (holder.selected) {
			holder.applyNormalStyle();
		}
	}
}
