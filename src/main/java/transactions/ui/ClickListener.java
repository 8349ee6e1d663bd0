/*
 * Routes clicks on the transactions screen to TransactionsFragment by the type fixed at
 * construction, so one class serves every clickable view. The clicked view is passed on where the
 * handler must tell views apart.
 */
package transactions.ui;

import android.view.View;
import android.widget.TextView;

/**
 * The transactions screen's clicks; type picks the action: 0 and 1 the date pickers, 2 to 4 the
 * filter and add/withdraw funds, 5 the reset row, 6 the toolbar's back.
 */
public final class ClickListener implements View.OnClickListener {

    public final TransactionsFragment fragment;
    public final int type;

    public ClickListener(TransactionsFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
            case 1:
                // Types 0 and 1 must be set on a TextView, or this cast throws ClassCastException.
                fragment.showDatePicker((TextView) view);
                break;
            case 2:
            case 3:
            case 4:
                fragment.onFilterOrBalanceClick(view);
                break;
            case 5:
                fragment.resetFilters();
                break;
            default:
                // Type 6 and every higher or unlisted type land here; requireActivity throws if
                // the fragment is detached.
                fragment.requireActivity().onBackPressed();
                break;
        }
    }
}
