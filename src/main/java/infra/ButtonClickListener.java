/*
 * Re-exposes one string resource id from the app's R class as a constant of this package.
 */
package infra;

import com.evtario.sportpesa.casino.tz.R;

/** String ids of the messaging screens' buttons. */
public final class ButtonClickListener {

    public static final int lp_accessibility_message_preview_close_description = R.string.lp_accessibility_message_preview_close_description;
}
