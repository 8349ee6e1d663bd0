/*
 * Typed references to the bet history screen's views, all handed in by the caller. There is no
 * inflate here, so whoever builds it must find each view itself. The error state arrives as a
 * nested ErrorViewBinding.
 */
package casinobinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import commonbinding.ErrorViewBinding;

/** The views of fragment_bethistory_casino. Its root is the container, so it is given twice. */
public final class BetHistoryBinding {

    public final FrameLayout rootView;
    public final FrameLayout container;
    public final LinearLayout dateFilterLayout;
    public final LinearLayout fromLayout;
    public final Toolbar toolbar;
    public final TextView fromDateView;
    public final TextView fromTitleView;
    public final TextView toDateView;
    public final TextView toTitleView;
    /**
     * The error state's views are reached through this nested binding, not directly.
     */
    public final ErrorViewBinding notAvailable;

    /**
     * The constructor checks nothing and only stores what it is given, nulls included.
     */
    public BetHistoryBinding(FrameLayout rootView, FrameLayout container, LinearLayout dateFilterLayout,
            LinearLayout fromLayout, Toolbar toolbar, TextView fromDateView, TextView fromTitleView,
            TextView toDateView, TextView toTitleView, ErrorViewBinding notAvailable) {
        this.rootView = rootView;
        this.container = container;
        this.dateFilterLayout = dateFilterLayout;
        this.fromLayout = fromLayout;
        this.toolbar = toolbar;
        this.fromDateView = fromDateView;
        this.fromTitleView = fromTitleView;
        this.toDateView = toDateView;
        this.toTitleView = toTitleView;
        this.notAvailable = notAvailable;
    }

    /**
     * The view to attach, for example the one a fragment returns from onCreateView.
     */
    public FrameLayout getRoot() {
        return rootView;
    }
}
