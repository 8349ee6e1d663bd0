/*
 * Copies three layout resource ids from the app's R class under their own names; a class of the
 * same name in the resources package holds other layouts.
 */
package res;

import com.evtario.sportpesa.casino.tz.R;

public final class LayoutRes {

    public static final int v_live_chat_bubble_button = R.layout.v_live_chat_bubble_button;
    public static final int simple_spinner_dropdown_item_prefix = R.layout.simple_spinner_dropdown_item_prefix;
    public static final int v_custom_toast = R.layout.v_custom_toast;
}
