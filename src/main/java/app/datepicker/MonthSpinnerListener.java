/*
 * Keeps the calendar view in step with the month spinner. Each selection sets the month of the
 * activity's shownMonth and then passes that Calendar to binding.calendarView.
 */
package app.datepicker;

import android.view.View;
import android.widget.AdapterView;

import com.evdedex.lpdatepicker.DatePickerActivity;

import java.util.Calendar;
import java.util.List;

import binding.DatePickerBinding;

public final class MonthSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final DatePickerBinding binding;
    public final List months;
    public final DatePickerActivity activity;

    public MonthSpinnerListener(DatePickerBinding binding, List list, DatePickerActivity activity) {
        this.binding = binding;
        this.months = list;
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        // The item at pos in activity.spinnerMonths is looked up in months. A value missing from months gives
        // -1.
        int indexOf = this.months.indexOf(this.activity.spinnerMonths.get(pos));
        // Calendar.MONTH counts from 0, so an item's position in months must match its month
        // order.
        this.activity.shownMonth.set(Calendar.MONTH, indexOf);
        // shownMonth is changed first so that setCurrentMonth receives the updated month.
        this.binding.calendarView.setCurrentMonth(this.activity.shownMonth);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
