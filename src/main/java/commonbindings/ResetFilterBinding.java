/*
 * Holds one LinearLayout; nothing here looks it up or checks it for null.
 */
package commonbindings;

import android.widget.LinearLayout;

/** The "reset filters" row of the transactions screen. */
public final class ResetFilterBinding {

    public final LinearLayout llResetFilter;

    public ResetFilterBinding(LinearLayout llResetFilter) {
        this.llResetFilter = llResetFilter;
    }
}
