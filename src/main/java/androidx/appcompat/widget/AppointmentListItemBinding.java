/*
 * A plain holder for the appointment row's views as they were passed in, with getRoot returning
 * the outer ConstraintLayout. It does no inflating or lookup itself, so the caller must supply
 * every view.
 */
package androidx.appcompat.widget;

import android.widget.ImageView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdedex.lpappointmentscheduler.views.CustomTextView;

/** The views of appointment_list_item (variant 5). */
public final class AppointmentListItemBinding {

    public final ConstraintLayout root;
    public final CustomTextView description;
    public final ImageView image;
    public final CustomTextView time;
    public final CustomTextView title;
    public final ConstraintLayout container;
    public final Flow flow;
    /**
     * The variant is only stored; nothing shown here reads it.
     */
    public final int variant;

    public AppointmentListItemBinding(ConstraintLayout root, CustomTextView description, ImageView image, CustomTextView time, CustomTextView title, ConstraintLayout container, Flow flow, int variant) {
        this.root = root;
        this.description = description;
        this.image = image;
        this.time = time;
        this.title = title;
        this.container = container;
        this.flow = flow;
        this.variant = variant;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
