/*
 * Typed references to the views of the date-range picker layout, each found once by id from a root
 * view. inflate builds the view tree and the binding in one step. The constructor can also wrap a
 * root that was inflated elsewhere. The fields are final, so the binding reflects the tree only as
 * it was at construction.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdedex.lpappointmentscheduler.views.CustomTextView;
import com.evdedex.lpdatepicker.calendar.views.LPDateRangeCalendarView;

import res.R;

/** The views of lp_datepicker_layout. */
public final class DatePickerBinding {

    /**
     * The top view of the layout; this is what a caller adds to a dialog or container.
     */
    public final View root;
    public final TextView tvTitle;
    public final Spinner monthSpinner;
    /**
     * The range calendar whose selection the start and end date texts below are meant to show.
     */
    public final LPDateRangeCalendarView calendarView;
    public final ConstraintLayout bottomWrapper;
    public final CustomTextView tvStartDate;
    public final CustomTextView tvStartDayOfWeek;
    public final CustomTextView tvEndDate;
    public final CustomTextView tvEndDayOfWeek;
    public final ImageView imgArrow;
    public final Button btnConfirm;
    public final Button btnCancel;

    /**
     * Each findViewById returns null when the root holds no view with that id, and the null is
     * stored as is.
     */
    public DatePickerBinding(View root) {
        this.root = root;
        tvTitle = root.findViewById(R.id.tvTitle);
        monthSpinner = root.findViewById(R.id.monthSpinner);
        calendarView = root.findViewById(R.id.calendarView);
        bottomWrapper = root.findViewById(R.id.bottomWrapper);
        tvStartDate = root.findViewById(R.id.tvStartDate);
        tvStartDayOfWeek = root.findViewById(R.id.tvStartDayOfWeek);
        tvEndDate = root.findViewById(R.id.tvEndDate);
        tvEndDayOfWeek = root.findViewById(R.id.tvEndDayOfWeek);
        imgArrow = root.findViewById(R.id.imgArrow);
        btnConfirm = root.findViewById(R.id.btnConfirm);
        btnCancel = root.findViewById(R.id.btnCancel);
    }

    public static DatePickerBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the root gets no layout params from a
        // parent and the caller must attach it itself.
        return new DatePickerBinding(inflater.inflate(R.layout.lp_datepicker_layout, null, false));
    }
}
