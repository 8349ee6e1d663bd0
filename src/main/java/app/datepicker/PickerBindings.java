/*
 * Stores the binding, start and end calendars, two array adapters and the activity given at
 * construction in final fields, and declares no methods of its own.
 */
package app.datepicker;

import android.widget.ArrayAdapter;

import com.evdedex.lpdatepicker.DatePickerActivity;

import java.util.Calendar;

import binding.DatePickerBinding;
import listener.PickerAdapterListener;

public final class PickerBindings implements PickerAdapterListener {
    public final DatePickerBinding binding;
    public final Calendar startCalendar;
    public final Calendar endCalendar;
    public final ArrayAdapter startAdapter;
    public final ArrayAdapter endAdapter;
    public final DatePickerActivity activity;

    public PickerBindings(DatePickerBinding binding, Calendar startCalendar, Calendar endCalendar, ArrayAdapter arrayAdapter, ArrayAdapter arrayAdapter2, DatePickerActivity activity) {
        this.binding = binding;
        this.startCalendar = startCalendar;
        this.endCalendar = endCalendar;
        // arrayAdapter becomes startAdapter and arrayAdapter2 becomes endAdapter, so the argument
        // order decides which adapter is which.
        this.startAdapter = arrayAdapter;
        this.endAdapter = arrayAdapter2;
        this.activity = activity;
    }
}
