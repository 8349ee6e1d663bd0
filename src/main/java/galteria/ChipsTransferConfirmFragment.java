/*
 * Shows the review step of a chips transfer to sports before it is submitted. onCreateView binds
 * the layout's views and reads the debit info and currency from the arguments. It fills in amount,
 * tax, total to be deducted and current balance, with labels that depend on the country feature
 * flags. The transfer button and toolbar arrow pass their taps to ChipsConfirmClickListener. When
 * the presenter reports a confirmed transfer through onTransferConfirmed, the loading dialog is
 * hidden and the success screen opens with the total computed here.
 */
package galteria;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.evtario.sportpesa.casino.ui.base.fragment_nav.BaseNavActivity;
import com.evtario.sportpesa.fundsmodule.data.models.casino.WalletDebitInfoResponse;

import base.BaseFragment;

import casinores.IdResources;
import casino.funds.LayoutResources;
import casino.funds.StringResources;

import chipstransfer.ChipsTransferView;
import chipstransfer.TransferChipsTaxesConfirmPresenter;

import res.CommonStringResources;

import appconfig.FeatureFlags;

import app.layout.ChipsConfirmBinding;

import v5.Logger2;

import org.parceler.Parcels;

import app.util2.CommonUtils;

import viewutil.ViewBinderUtil;

import java.math.BigDecimal;

/**
 * Lint is silenced because the displayed strings are built by concatenation rather than from
 * format resources.
 */
@SuppressLint("SetTextI18n")
public class ChipsTransferConfirmFragment extends BaseFragment implements ChipsTransferView {

    /**
     * Filled in onCreateView; null until the view has been created.
     */
    public ChipsConfirmBinding binding;
    public TransferChipsTaxesConfirmPresenter taxesConfirmPresenter;

    public WalletDebitInfoResponse walletDebitInfo;
    public String currency;
    /**
     * Amount plus tax, set only when the arguments carry debit info, and read later when the
     * success screen is opened.
     */
    public BigDecimal totalAmount;

    /** The way in: the debit info of a transfer to sports (Parceler-wrapped as "object") and its currency. */
    public static ChipsTransferConfirmFragment newInstance(WalletDebitInfoResponse info, String currency) {
        ChipsTransferConfirmFragment fragment = new ChipsTransferConfirmFragment();
        Bundle args = new Bundle();
        args.putParcelable("object", Parcels.wrap(info));
        args.putString("currency", currency);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the fragment's own inflater and no parent, so the container's layout
        // parameters are not applied; the root must be a FrameLayout for the cast below.
        View v = getLayoutInflater().inflate(LayoutResources.fragment_transfer_chips_confirmation, null, false);
        Button buttonTransfer = (Button) requireView(v, IdResources.button_transfer);
        CardView cardViewAmount = (CardView) requireView(v, IdResources.card_view_amount);
        FrameLayout rootLayout = (FrameLayout) v;
        ImageView imageViewSuccess = (ImageView) requireView(v, IdResources.image_view_success);
        ImageView imageViewTo = (ImageView) requireView(v, IdResources.image_view_to);
        RelativeLayout relativeLayoutTax = (RelativeLayout) requireView(v, IdResources.relative_layout_tax);
        TextView textViewAmount = (TextView) requireView(v, IdResources.text_view_amount);
        TextView textViewBalance = (TextView) requireView(v, IdResources.text_view_balance);
        TextView textViewDeductedAmount = (TextView) requireView(v, IdResources.text_view_deducted_amount);
        TextView textViewDescription = (TextView) requireView(v, IdResources.text_view_description);
        TextView textViewSuccess = (TextView) requireView(v, IdResources.text_view_success);
        TextView textViewTaxAmount = (TextView) requireView(v, IdResources.text_view_tax_amount);
        TextView textViewTaxType = (TextView) requireView(v, IdResources.text_view_tax_type);
        TextView textViewTitle = (TextView) requireView(v, IdResources.text_view_title);
        Toolbar toolbarCasinoWallet = (Toolbar) requireView(v, IdResources.toolbar_casino_wallet);
        TextView tvHeaderTitle = (TextView) requireView(v, IdResources.tv_header_title);
        View view1 = requireView(v, IdResources.view1);
        View view2 = requireView(v, IdResources.view2);
        View view3 = requireView(v, IdResources.view3);
        View view4 = requireView(v, IdResources.view4);
        View view5 = requireView(v, IdResources.view5);
        View view6 = requireView(v, IdResources.view6);
        View view7 = requireView(v, IdResources.view7);
        View view8 = requireView(v, IdResources.view8);
        // Views are passed by position, so their order must match the binding's constructor.
        binding = new ChipsConfirmBinding(rootLayout, buttonTransfer, cardViewAmount, imageViewSuccess,
                imageViewTo, relativeLayoutTax, textViewAmount, textViewBalance, textViewDeductedAmount,
                textViewDescription, textViewSuccess, textViewTaxAmount, textViewTaxType, textViewTitle,
                toolbarCasinoWallet, tvHeaderTitle, view1, view2, view3, view4, view5, view6, view7, view8);
        // Without arguments the views keep their layout defaults and neither listener is set.
        if (getArguments() != null) {
            walletDebitInfo = Parcels.unwrap(getArguments().getParcelable("object"));
            currency = getArguments().getString("currency");

            if (walletDebitInfo != null) {
                BigDecimal amount = BigDecimal.valueOf(walletDebitInfo.getAmount());

                // Sentence inserted into the description. In Kenya chips are shown as equal one to
                // one to the currency, so an amount of 500 reads as "500 chips = currency 500";
                // elsewhere it is only the currency followed by the amount.
                String design = "";
                if (FeatureFlags.isKenya()) {
                    design = Logger2.formatAmount(amount) + " " + getString(StringResources.chips) + " = " + currency + " " + Logger2.formatAmount(amount);
                } else {
                    design = currency + " " + Logger2.formatAmount(amount);
                }

                // Kenya shows the chips label after the number and no currency; other countries
                // prefix the currency. The deducted total and the balance below follow the same
                // rule.
                binding.textViewAmount.setText((FeatureFlags.isKenya() ? "" : currency + " ") + Logger2.formatAmount(amount) + (FeatureFlags.isKenya() ? " " + getString(StringResources.chips) : ""));
                binding.textViewDescription.setText(getString(CommonStringResources.review_and_confirm_transfer_description, design));

                BigDecimal taxAmount = BigDecimal.valueOf(walletDebitInfo.getTaxApplied());
                // The tax always carries the currency prefix, Kenya included.
                binding.textViewTaxAmount.setText(currency + " " + Logger2.formatAmount((taxAmount)));

                // With amount 500 and tax 25 the deducted total is 525; the sum is done in
                // BigDecimal.
                totalAmount = amount.add(taxAmount);
                binding.textViewDeductedAmount.setText((FeatureFlags.isKenya() ? "" : currency + " ") + Logger2.formatAmount(totalAmount));

                BigDecimal balance = BigDecimal.valueOf(walletDebitInfo.getCurrentBalance());
                binding.textViewBalance.setText((FeatureFlags.isKenya() ? "" : currency + " ") + Logger2.formatAmount(balance) + (FeatureFlags.isKenya() ? " " + getString(StringResources.chips) : ""));

                // The tax row appears only for Kenya and Tanzania, each with its own tax label,
                // and is hidden elsewhere.
                if (FeatureFlags.isKenya()) {
                    ((RelativeLayout) binding.relativeLayoutTax).setVisibility(View.VISIBLE);
                    binding.textViewTaxType.setText(getString(CommonStringResources.kra_tax_label));
                } else if (FeatureFlags.isTanzania()) {
                    ((RelativeLayout) binding.relativeLayoutTax).setVisibility(View.VISIBLE);
                    binding.textViewTaxType.setText(getString(CommonStringResources.tra_tax_label));
                } else {
                    ((RelativeLayout) binding.relativeLayoutTax).setVisibility(View.GONE);
                }
            }

            // Action 0 submits and action 1 handles the toolbar's back arrow; both are set even
            // when no debit info was found.
            binding.buttonTransfer.setOnClickListener(new ChipsConfirmClickListener(this, 0));

            ((Toolbar) binding.toolbarCasinoWallet).setNavigationOnClickListener(new ChipsConfirmClickListener(this, 1));
        }
        return binding.root;
    }

    public static final int DEFAULT_INDEX = 0;

    /**
     * The message argument is not shown. The balance and the content string, which the success
     * screen parses as the tax amount, pass through unchanged, and FALSE marks the transfer as
     * casino to sports.
     */
    @Override
    public final void onTransferConfirmed(String message, String balance, String content) {
        LoadingDialog.hide();
        ((BaseNavActivity) navigationHost).openFragment(ChipsTransferSuccessFragment.newInstance(Boolean.FALSE, balance, totalAmount.toString(), currency, content));
    }

    @Override
    public final int getLayoutId() {
        return LayoutResources.fragment_transfer_chips_confirmation;
    }

    @Override
    public final boolean[] getOptionalFlags() {
        return new boolean[]{
                false,
                false,
                false,
                false,
                false
        };
    }

    /**
     * Shown as a short toast on the fragment's context.
     */
    @Override
    public final void showMessage(String message) {
        CommonUtils.showShortToast(getContext(), message);
    }

    // Looks up a required child view and fails with its resource name when it is missing.
    private static View requireView(View root, int id) {
        View found = ViewBinderUtil.findChildViewById(root, id);
        if (found == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return found;
    }
}
