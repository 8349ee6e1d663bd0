/*
 * Shows a paged bet history list filtered by a from and to date, with a presenter doing the
 * fetches and a lazily built adapter holding the rows. Launch arguments are read in onCreate, so
 * anyBool and balance are set before onViewCreated uses them to pick the empty-state texts, the
 * empty-state button and whether the date filter shows. onCreateView binds every view and wires
 * the toolbar and both date fields to BetHistoryClickListener. On the first view creation,
 * initDates seeds a one-month range and triggers the first fetch. The remaining methods are
 * BetHistoryView and DateFilterView overrides that update the date fields, the empty state and
 * navigation.
 */
package casino.bethistory;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import actions.BetHistoryEmptyAction;

import tracking.AnalyticsTracker;

import casinobinding.BetHistoryBinding;

import chipstransfer.BetDetailsFragment;

import utils.ColorUtils;

import com.evtario.sportpesa.casino.tz.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import commonbinding.ErrorViewBinding;

import listeners.DateSetListener;

import dates.DateTime;

import dialogs.InfoDialog;

import errorview.ErrorViewIds;

import fragmentbase.BaseFragment2;
import base.EmptyStateView;

import historylist.BetHistoryAdapter;
import historylist.DateFilterView;

import historypresenter.BetHistoryPresenter;
import historypresenter.BetHistoryView;

import adapters.BaseListAdapter;

import viewutil.ViewBinderUtil;

import java.util.Calendar;

@SuppressLint("NonConstantResourceId")
public class BetHistoryFragment
    extends BaseFragment2
    implements
        BetHistoryView,
        DateFilterView {
    /**
     * Type given to the toolbar's navigation listener; BetHistoryClickListener treats 0 as a back
     * press.
     */
    public static final int DEFAULT_ID = 0;
    public BetHistoryBinding binding;
    /**
     * Read once in onViewCreated; showDatePicker uses it for the picker's accent and OK colors.
     */
    public int calendarHeaderColor;
    /**
     * Comes from the any_bool argument. When true, the date filter is hidden and the empty state
     * uses the no-results texts. The value is also passed as the third argument of every fetch.
     */
    public boolean anyBool;
    /**
     * Comes from the balance argument and only changes the empty-state button, where it takes
     * priority over anyBool.
     */
    public boolean balance;
    /**
     * Null until initDates runs; showDatePicker reads both dates, so the picker needs them set
     * first.
     */
    public DateTime fromDate;
    public BetHistoryPresenter presenter;
    /**
     * Built on demand by getPaginator and released in onDestroyView. loadMore and openDetails read
     * the field directly, so they rely on it having been built already.
     */
    public BetHistoryAdapter paginator;
    public DateTime toDate;

    /**
     * The keys "any_bool" and "balance" must match the ones read back in onCreate; a key missing from
     * the bundle reads as false there.
     */
    public static BetHistoryFragment newInstance(boolean anyBool, boolean balance) {
        BetHistoryFragment fragment = new BetHistoryFragment();
        Bundle args = new Bundle();
        args.putBoolean("any_bool", anyBool);
        args.putBoolean("balance", balance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final BaseListAdapter getPaginator() {
        // The adapter is built lazily and dropped in onDestroyView, so the next call after it builds a fresh
        // one bound to the current context.
        if (paginator == null) {
            paginator = new BetHistoryAdapter();
            paginator.setContext(getContext());
            paginator.listener = this;
        }
        return paginator;
    }

    @Override
    public final void loadMore() {
        // Skips the fetch once the adapter reports its end. The first fetch flag is true here,
        // while the refresh calls pass false then true.
        if (!paginator.endReached) {
            presenter.fetch(true, false, anyBool);
        }
    }

    @Override
    public final void refreshHistory() {
        // Restarts the list with the same flags as initDates, then logs a Pull_to_refresh event
        // tagged with the current view name.
        presenter.fetch(false, true, anyBool);
        AnalyticsTracker tracker = presenter.tracker;
        Bundle bundle = new Bundle();
        bundle.putString("Current_view", "Bethistory");
        tracker.logEvent("Pull_to_refresh", bundle);
    }

    @Override
    public final boolean[] getDefaultFilters() {
        // Five filter flags, all off by default.
        return new boolean[] {false, false, false, false, false};
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        // do nothing
    }

    @Override
    public final int getEmptyTitleRes() {
        // Keep these choices in step with the setup call in onViewCreated, which repeats the
        // same anyBool selection.
        return anyBool ? R.string.at_no_results_bet_history_casino : R.string.no_game_history_title;
    }

    @Override
    public final int getEmptyDescRes() {
        return anyBool ? R.string.at_try_other_parameters_casino : R.string.no_game_history_desc;
    }

    @Override
    public final int getEmptyIconRes() {
        return R.drawable.ic_bet_history;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_bethistory_casino;
    }

    @Override
    public final void openDetails() {
        Fragment fragment = new BetDetailsFragment();
        // The details screen receives the adapter's arguments for the selected row and is opened
        // through navHost.
        fragment.setArguments(paginator.getSelectedArgs());
        navHost.openFragment(fragment);
    }

    @Override
    public final void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        // These are the arguments set by newInstance, not the saved state passed in; without them
        // both flags stay false.
        final Bundle args = getArguments();
        if (args != null) {
            anyBool = args.getBoolean("any_bool");
            balance = args.getBoolean("balance");
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releasing and nulling the adapter makes getPaginator build a new one for the next view.
        // The dates and flags survive because the fragment instance lives on.
        if (paginator != null) {
            paginator.release();
            paginator = null;
        }
    }

    // Binds the layout's views one by one; a missing view throws with its resource name.
    @Override
    public final View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        // Inflates without a parent through the fragment's own inflater, ignoring the inflater and
        // container passed in. The layout root must be a FrameLayout or the cast throws
        // ClassCastException.
        final View view = getLayoutInflater().inflate(R.layout.fragment_bethistory_casino, null, false);
        FrameLayout root = (FrameLayout) view;
        // missingId is set to each id just before its lookup, so when a lookup returns null the
        // exception below names that view. For example, if tv_to_date is absent, missingId already
        // holds R.id.tv_to_date when the chain stops.
        int missingId = R.id.ll_date_filter_transaction;
        LinearLayout dateFilterLayout = (LinearLayout) ViewBinderUtil.findChildViewById(view,
                R.id.ll_date_filter_transaction);
        if (dateFilterLayout != null) {
            missingId = R.id.ll_from;
            LinearLayout fromLayout = (LinearLayout) ViewBinderUtil.findChildViewById(view, R.id.ll_from);
            if (fromLayout != null) {
                missingId = R.id.tb_bethistory;
                Toolbar toolbar = (Toolbar) ViewBinderUtil.findChildViewById(view, R.id.tb_bethistory);
                if (toolbar != null) {
                    missingId = R.id.tv_from_date;
                    TextView tvFromDate = (TextView) ViewBinderUtil.findChildViewById(view, R.id.tv_from_date);
                    if (tvFromDate != null) {
                        missingId = R.id.tv_from_title;
                        TextView tvFromTitle = (TextView) ViewBinderUtil.findChildViewById(view, R.id.tv_from_title);
                        if (tvFromTitle != null) {
                            missingId = R.id.tv_to_date;
                            TextView tvToDate = (TextView) ViewBinderUtil.findChildViewById(view, R.id.tv_to_date);
                            if (tvToDate != null) {
                                missingId = R.id.tv_to_title;
                                TextView tvToTitle = (TextView) ViewBinderUtil.findChildViewById(view,
                                        R.id.tv_to_title);
                                if (tvToTitle != null) {
                                    missingId = R.id.v_not_available;
                                    View notAvailable = ViewBinderUtil.findChildViewById(view, R.id.v_not_available);
                                    if (notAvailable != null) {
                                        // Children of the error view are searched inside
                                        // notAvailable, not the root, and childId tracks the
                                        // current one the same way missingId does.
                                        int childId = ErrorViewIds.img_icon;
                                        ImageView icon = (ImageView) ViewBinderUtil.findChildViewById(notAvailable,
                                                childId);
                                        if (icon != null) {
                                            childId = ErrorViewIds.tv_err_desc;
                                            TextView errDesc = (TextView) ViewBinderUtil
                                                    .findChildViewById(notAvailable, childId);
                                            if (errDesc != null) {
                                                childId = ErrorViewIds.tv_err_title;
                                                TextView errTitle = (TextView) ViewBinderUtil
                                                        .findChildViewById(notAvailable, childId);
                                                if (errTitle != null) {
                                                    childId = ErrorViewIds.v_center_divider;
                                                    View centerDivider = ViewBinderUtil
                                                            .findChildViewById(notAvailable, childId);
                                                    if (centerDivider != null) {
                                                        // notAvailable must be a ConstraintLayout for this
                                                        // cast to succeed.
                                                        ErrorViewBinding errorBinding = new ErrorViewBinding(
                                                                (ConstraintLayout) notAvailable, icon, errDesc,
                                                                errTitle, centerDivider);
                                                        // The root FrameLayout fills both of the first two
                                                        // binding slots.
                                                        binding = new BetHistoryBinding(root, root,
                                                                dateFilterLayout, fromLayout, toolbar, tvFromDate,
                                                                tvFromTitle, tvToDate, tvToTitle, errorBinding);
                                                        // Type 0 makes the toolbar's navigation icon act as
                                                        // back; both date fields get date-picker listeners.
                                                        toolbar.setNavigationOnClickListener(
                                                                new BetHistoryClickListener(this, DEFAULT_ID));
                                                        binding.toDateView.setOnClickListener(
                                                                new BetHistoryClickListener(this, 1));
                                                        binding.fromDateView.setOnClickListener(
                                                                new BetHistoryClickListener(this, 2));
                                                        return binding.getRoot();
                                                    }
                                                }
                                            }
                                        }
                                        // Reached only when one of the error view's children is
                                        // missing, so the message names childId rather than
                                        // missingId.
                                        String resourceName = notAvailable.getResources().getResourceName(childId);
                                        throw new NullPointerException("Missing required view with ID: "
                                                .concat(resourceName));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any view outside the error view is missing.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(
        View v,
        Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Stored once so every picker opened later shares the same color.
        calendarHeaderColor = getResources().getColor(R.color.calendar_header_light);

        EmptyStateView esv = emptyStateView;
        boolean isAnyBool = anyBool;
        // The button label is chosen with balance first. If balance is true, it gives
        // deposit_funds whatever anyBool is. Otherwise anyBool true gives lm_transfer_chips and
        // false gives reset_filters.
        esv.setup(
            isAnyBool ? R.string.at_no_results_bet_history_casino : R.string.no_game_history_title,
            isAnyBool ? R.string.at_try_other_parameters_casino : R.string.no_game_history_desc,
            R.drawable.ic_bet_history,
            balance ? R.string.deposit_funds :
                isAnyBool ? R.string.lm_transfer_chips : R.string.reset_filters
        );
        // Replaces the empty state's listener with one bound to this fragment.
        this.emptyStateView.listener = new BetHistoryEmptyAction(this, 6);

        // presenter must already be set here, as it is dereferenced without a check.
        presenter.tracker.trackScreen("Access_to_casino_history");
        // The date filter shows only when anyBool is false.
        binding.dateFilterLayout
            .setVisibility(anyBool ? View.GONE : View.VISIBLE);
        // toDate survives onDestroyView, so when the view is rebuilt for the same fragment, the
        // dates are not reset and no new fetch starts here.
        if (toDate == null) {
            initDates();
        }
    }

    public final void initDates() {
        // Both dates go to the presenter before the fetch, so the first request uses the new
        // range; fromDate is one month before toDate.
        toDate = new DateTime();
        presenter.setToDate(toDate);
        fromDate = toDate.minusOneMonth();
        presenter.setFromDate(fromDate);
        presenter.fetch(false, true, anyBool);
    }

    @Override
    public final void disableNavButtons() {
        if (binding.toDateView != null) {
            binding.toDateView.setEnabled(false);
            // Disabled fields are dimmed to 30 percent opacity; enableNavButtons restores full
            // opacity.
            binding.toDateView.setAlpha(0.3f);
        }
        if (binding.fromDateView != null) {
            binding.fromDateView.setEnabled(false);
            binding.fromDateView.setAlpha(0.3f);
        }
    }

    @Override
    public final void enableNavButtons() {
        if (binding.toDateView != null) {
            binding.toDateView.setEnabled(true);
            binding.toDateView.setAlpha(1f);
        }
        if (binding.fromDateView != null) {
            binding.fromDateView.setEnabled(true);
            binding.fromDateView.setAlpha(1f);
        }
    }

    @Override
    public final void setFromDateText(String date) {
        binding.fromDateView.setText(date);
    }

    @Override
    public final void setToDateText(String date) {
        binding.toDateView.setText(date);
    }

    public final void showDatePicker(TextView tvDate) {
        // Any view other than tv_to_date, including the from field, is treated as the from date.
        final boolean isToDate = tvDate.getId() == R.id.tv_to_date;
        // The picker counts months from 0 like Calendar, so one is subtracted from getMonth; a
        // value of 3 is passed as 2.
        DatePickerDialog picker = DatePickerDialog.newInstance(
            new DateSetListener(this, isToDate, 1),
            (isToDate ? toDate : fromDate).getYear(),
            (isToDate ? toDate : fromDate).getMonth() - 1,
            (isToDate ? toDate : fromDate).getDay()
        );
        picker.setFirstDayOfWeek(Calendar.MONDAY);
        // The to picker cannot go before fromDate and the from picker cannot go after toDate,
        // which keeps the range from running backwards.
        if (isToDate) {
            picker.setMinDate(fromDate.toCalendar());
        } else {
            picker.setMaxDate(toDate.toCalendar());
        }
        picker.setCancelColor(ColorUtils.resolveAttrColor(getContext(), R.attr.calendar_cancel_color));
        picker.setAccentColor(calendarHeaderColor);
        picker.setOkColor(calendarHeaderColor);
        // Needs an attached activity; otherwise getActivity returns null and this line throws.
        picker.show(getActivity().getSupportFragmentManager(), "DatePicker");
    }

    @Override
    public final void showInfoDialog() {
        InfoDialog dialog = new InfoDialog();
        if (dialog.isAdded()) {
            return;
        }
        // Not cancelable, so back presses and outside taps do not close it.
        dialog.setCancelable(false);
        dialog.show(getChildFragmentManager(), "");
    }
}
