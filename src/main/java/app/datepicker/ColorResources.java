/*
 * Gives date picker code these names for the generated R.color ids of the calendar. They cover
 * weekday titles, the range background, the selected date and its circle, and the colours of
 * default, in-range and disabled dates.
 */
package app.datepicker;

import com.evtario.sportpesa.casino.tz.R;

/** The date picker's calendar colours. */
public final class ColorResources {

    public static final int lp_datepicker_weekday_title_color = R.color.lp_datepicker_weekday_title_color;
    public static final int lp_datepicker_range_bg_color = R.color.lp_datepicker_range_bg_color;
    public static final int lp_datepicker_selected_date_circle_color = R.color.lp_datepicker_selected_date_circle_color;
    public static final int lp_datepicker_selected_date_color = R.color.lp_datepicker_selected_date_color;
    public static final int lp_datepicker_default_date_color = R.color.lp_datepicker_default_date_color;
    public static final int lp_datepicker_ranged_date_color = R.color.lp_datepicker_ranged_date_color;
    public static final int lp_datepicker_disable_date_color = R.color.lp_datepicker_disable_date_color;
}
