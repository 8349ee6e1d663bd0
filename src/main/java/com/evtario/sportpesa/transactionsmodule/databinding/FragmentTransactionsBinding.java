/*
 * Holds the views of the transactions screen in final fields. The constructor only stores what it
 * is given and looks nothing up, so whoever builds it must pass every view from the inflated
 * layout. resetFilter and vNotAvailable are bindings of included layouts rather than plain views.
 */
package com.evtario.sportpesa.transactionsmodule.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import commonbinding.ErrorViewBinding;
import commonbindings.ResetFilterBinding;

/** The views of fragment_transactions. Its root is the container, so it is given twice. */
public final class FragmentTransactionsBinding {

    /**
     * As the class comment says, the same FrameLayout is passed here and as container, so either
     * reference reaches the root.
     */
    public final FrameLayout rootView;
    public final FrameLayout container;
    public final ResetFilterBinding resetFilter;
    public final ImageView imgFilter;
    public final LinearLayout llDateFilterTransaction;
    public final LinearLayout llFromLayout;
    public final LinearLayout llTransactionBtns;
    public final RelativeLayout rlBalance;
    public final Toolbar tbTransactions;
    /**
     * tvAddFunds and tvWithdrawFunds are plain text views; whoever uses the binding sets their
     * click listeners.
     */
    public final TextView tvAddFunds;
    public final TextView tvBalance;
    public final TextView tvCurrentBalanceTitle;
    public final TextView tvFromDate;
    public final TextView tvFromTitle;
    public final TextView tvToDate;
    public final TextView tvToTitle;
    public final TextView tvWithdrawFunds;
    public final ErrorViewBinding vNotAvailable;

    /**
     * No argument is checked for null; a null passed in stays in its field and fails only where
     * that field is used.
     */
    public FragmentTransactionsBinding(FrameLayout rootView, FrameLayout container, ResetFilterBinding resetFilter,
            ImageView imgFilter, LinearLayout llDateFilterTransaction, LinearLayout llFromLayout,
            LinearLayout llTransactionBtns, RelativeLayout rlBalance, Toolbar tbTransactions, TextView tvAddFunds,
            TextView tvBalance, TextView tvCurrentBalanceTitle, TextView tvFromDate, TextView tvFromTitle,
            TextView tvToDate, TextView tvToTitle, TextView tvWithdrawFunds, ErrorViewBinding vNotAvailable) {
        this.rootView = rootView;
        this.container = container;
        this.resetFilter = resetFilter;
        this.imgFilter = imgFilter;
        this.llDateFilterTransaction = llDateFilterTransaction;
        this.llFromLayout = llFromLayout;
        this.llTransactionBtns = llTransactionBtns;
        this.rlBalance = rlBalance;
        this.tbTransactions = tbTransactions;
        this.tvAddFunds = tvAddFunds;
        this.tvBalance = tvBalance;
        this.tvCurrentBalanceTitle = tvCurrentBalanceTitle;
        this.tvFromDate = tvFromDate;
        this.tvFromTitle = tvFromTitle;
        this.tvToDate = tvToDate;
        this.tvToTitle = tvToTitle;
        this.tvWithdrawFunds = tvWithdrawFunds;
        this.vNotAvailable = vNotAvailable;
    }

    /**
     * Returns the container field, which is the root itself when the binding is built as the class
     * comment says.
     */
    public FrameLayout getContainer() {
        return container;
    }
}
