/*
 * Gives this name to the generated id of the date picker's date format, which
 * PickerLauncher.answer uses.
 */
package app.datepicker;

import com.evtario.sportpesa.casino.tz.R;

public final class StringResources {

    public static final int lp_datepicker_date_text_format = R.string.lp_datepicker_date_text_format;
}
