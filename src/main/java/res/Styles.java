/*
 * Copies two style resource ids, a dialog window title style and an alert dialog style.
 */
package res;

import com.evtario.sportpesa.casino.tz.R;

/** Styles of the messaging screens. */
public final class Styles {

    public static final int LpDialogWindowTitle = R.style.LpDialogWindowTitle;
    public static final int LpAlertDialogCustom = R.style.LpAlertDialogCustom;
}
