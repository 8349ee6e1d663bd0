/*
 * Copies three string ids for toast messages: one for having no network, and two for actions that
 * are unavailable in general or in the current dialog type.
 */
package res;

import com.evtario.sportpesa.casino.tz.R;

/** Texts of the messaging screens. */
public final class Strings {

    public static final int lp_no_network_toast_message = R.string.lp_no_network_toast_message;
    public static final int lp_no_action_not_available_toast_message = R.string.lp_no_action_not_available_toast_message;
    public static final int lp_action_not_available_in_dialog_type_toast_message = R.string.lp_action_not_available_in_dialog_type_toast_message;
}
