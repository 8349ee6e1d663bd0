/*
 * Re-exposes one string resource id from the app's R class as a constant.
 */
package inputres;

import com.evtario.sportpesa.casino.tz.R;

/** Texts of the enter-message bar. */
public final class InputStrings {

    public static final int lp_mic_tooltip_long_press = R.string.lp_mic_tooltip_long_press;
}
