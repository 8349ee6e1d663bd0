/*
 * Clears filters on the transactions screen from the empty-state action; for type 1 it decides by
 * the presenter's current type-filter position and date range.
 */
package transactions.ui;

import android.view.View;

/**
 * The empty state's action on the transactions screen. Type 0 resets the type filter. Type 1 does
 * what the action text says: it resets the type filter when one is set, and the period when it
 * differs from the default or when no type filter is set.
 */
public final class EmptyStateListener implements View.OnClickListener {

    public final TransactionsFragment fragment;
    public final int type;

    public EmptyStateListener(TransactionsFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        if (type == 0) {
            fragment.resetFilters();
            return;
        }
        // Filter positions up to DEFAULT_FILTER_POS + 1 count as no type filter.
        boolean filtered = fragment.presenter.filter.getFilterItemPos() > TransactionsFragment.DEFAULT_FILTER_POS + 1;
        // Both checks are read before resetFilters runs, so the reset cannot change which steps
        // follow.
        boolean datesChanged = fragment.presenter.isDateFilterChanged();
        if (filtered) {
            fragment.resetFilters();
        }
        if (datesChanged || !filtered) {
            fragment.initDateRange();
        }
    }
}
