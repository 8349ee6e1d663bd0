/*
 * Shows the outcome of a finished chips transfer in either direction. newInstance stores the
 * direction, new balance, amount, currency and an optional tax string in the arguments, and
 * onCreateView reads them back under the same keys. The screen is first filled for a
 * casino-to-sports transfer and then overwritten when the flag says sports to casino. Only the
 * casino-to-sports case can show a tax line. Close and back both go through
 * ChipsSuccessClickListener, which reads isSportsToCasino to pick the tab.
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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import java.math.BigDecimal;

import base.BaseFragment;

import casinores.IdResources;
import casino.funds.LayoutResources;
import casino.funds.StringResources;

import res.CommonStringResources;
import res.ResDrawable;

import androidx.appcompat.content.res.AppCompatResources;

import appconfig.FeatureFlags;

import app.layout.ChipsSuccessBinding;

import v5.Logger2;

import viewutil.ViewBinderUtil;

@SuppressLint("SetTextI18n")
public class ChipsTransferSuccessFragment extends BaseFragment {

    /**
     * Filled in onCreateView, whose return value is this binding's root.
     */
    public ChipsSuccessBinding binding;
    public BigDecimal balance;
    public String currency;
    public String amount;
    public String content;
    /**
     * Stays true when the fragment has no arguments; otherwise it is replaced by the "any_bool"
     * argument.
     */
    public boolean isSportsToCasino = true;

    /**
     * The Boolean is unboxed when stored, so passing null throws NullPointerException. balance
     * must be a plain decimal string, and content is read as the tax amount.
     */
    public static ChipsTransferSuccessFragment newInstance(Boolean isSportsToCasino, String balance, String amount, String currency, String content) {
        ChipsTransferSuccessFragment fragment = new ChipsTransferSuccessFragment();
        Bundle args = new Bundle();
        args.putBoolean("any_bool", isSportsToCasino);
        args.putString("balance", balance);
        args.putString("amount", amount);
        args.putString("currency", currency);
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = getLayoutInflater().inflate(LayoutResources.fragment_transfer_chips_success, null, false);
        Button buttonClose = (Button) requireView(v, IdResources.button_close);
        CardView cardViewAmount = (CardView) requireView(v, IdResources.card_view_amount);
        FrameLayout rootLayout = (FrameLayout) v;
        ImageView imageViewSuccess = (ImageView) requireView(v, IdResources.image_view_success);
        ImageView imageViewTo = (ImageView) requireView(v, IdResources.image_view_to);
        TextView textViewBalance = (TextView) requireView(v, IdResources.text_view_balance);
        TextView textViewDescription = (TextView) requireView(v, IdResources.text_view_description);
        TextView textViewSuccess = (TextView) requireView(v, IdResources.text_view_success);
        TextView textViewTax = (TextView) requireView(v, IdResources.text_view_tax);
        TextView textViewTitle = (TextView) requireView(v, IdResources.text_view_title);
        Toolbar toolbarCasinoWallet = (Toolbar) requireView(v, IdResources.toolbar_casino_wallet);
        TextView tvHeaderTitle = (TextView) requireView(v, IdResources.tv_header_title);
        binding = new ChipsSuccessBinding(rootLayout, buttonClose, cardViewAmount, imageViewSuccess, imageViewTo,
                textViewBalance, textViewDescription, textViewSuccess, textViewTax, textViewTitle,
                toolbarCasinoWallet, tvHeaderTitle);

        if (getArguments() != null) {
            // new BigDecimal fails on a missing or non-numeric balance: "1250.50" parses, while
            // "1,250.50" throws NumberFormatException.
            balance = new BigDecimal(getArguments().getString("balance"));
            currency = getArguments().getString("currency");
            amount = getArguments().getString("amount");
            content = getArguments().getString("content");
            isSportsToCasino = getArguments().getBoolean("any_bool");

            // The chips label replaces the currency only for Kenya with a sports-to-casino
            // transfer, so a Kenyan casino-to-sports balance is still shown in currency.
            binding.textViewBalance.setText((FeatureFlags.isKenya() && isSportsToCasino ? "" : currency + " ") + Logger2.formatAmount(balance) + (FeatureFlags.isKenya() && isSportsToCasino ? " " + getString(StringResources.chips) : ""));

            ((TextView) binding.textViewTitle).setText(getString(StringResources.updated_sports_balance));
            // These casino-to-sports defaults are set before the direction check, and the block
            // below replaces title, description and icon for the other direction. The amount
            // string is inserted as received, not through formatAmount.
            binding.textViewDescription.setText(getString(StringResources.transfered_from_casino_to_sports, (FeatureFlags.isKenya() ? "" : currency + " ") + amount) + (FeatureFlags.isKenya() ? " " + getString(StringResources.chips) : ""));
            binding.imageViewTo.setImageDrawable(AppCompatResources.getDrawable(binding.getRoot().getContext(), ResDrawable.ic_transfer_chips));

            if (isSportsToCasino) {
                ((TextView) binding.textViewTitle).setText(getString(StringResources.updated_casino_balance));
                binding.textViewDescription.setText(getString(StringResources.transfered_from_sports_to_casino, (FeatureFlags.isKenya() ? "" : currency + " ") + amount) + (FeatureFlags.isKenya() ? " " + getString(StringResources.chips) : ""));
                binding.imageViewTo.setImageDrawable(AppCompatResources.getDrawable(binding.getRoot().getContext(), ResDrawable.ic_transfer_chips));
            } else if (content != null) {
                // The content string is parsed as a double, so a non-numeric value throws
                // NumberFormatException. Kenya joins label and currency with a colon, Tanzania
                // with a space.
                BigDecimal taxAmount = BigDecimal.valueOf(Double.parseDouble(content));

                if (FeatureFlags.isKenya()) {
                    binding.textViewTax.setVisibility(View.VISIBLE);
                    binding.textViewTax.setText(getString(CommonStringResources.kra_tax_label) + ":" + currency + " " + Logger2.formatAmount((taxAmount)));
                } else if (FeatureFlags.isTanzania()) {
                    binding.textViewTax.setVisibility(View.VISIBLE);
                    binding.textViewTax.setText(getString(CommonStringResources.tra_tax_label) + " " + currency + " " + Logger2.formatAmount((taxAmount)));
                } else {
                    // Hidden for other countries. When content is null or the transfer went to
                    // casino, the tax view keeps its layout visibility.
                    binding.textViewTax.setVisibility(View.GONE);
                }
            }

            // The button and the toolbar arrow get codes 0 and 1, which the listener treats alike.
            binding.buttonClose.setOnClickListener(new ChipsSuccessClickListener(this, 0));
            ((Toolbar) binding.toolbarCasinoWallet).setNavigationOnClickListener(new ChipsSuccessClickListener(this, 1));
        }

        return binding.getRoot();
    }

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final int getLayoutId() {
        return LayoutResources.fragment_transfer_chips_success;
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
