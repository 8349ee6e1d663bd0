/*
 * onCreate reads the wallet argument. onViewCreated builds the binding, wires the controls through
 * ChipsActionClickListener codes 0 to 4, and asks for the balance. showBalance sets the limit,
 * maxAmount. A typed amount is committed when the keyboard hides and is then checked by
 * validateTransfer. onDebitInfo either opens the confirm screen (sports) or confirms at once
 * (casino). onTransferConfirmed opens the success screen.
 */
package galteria;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RadioGroup;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.casino.ui.base.fragment_nav.BaseNavActivity;
import com.evtario.sportpesa.fundsmodule.data.models.casino.WalletDebitInfoResponse;

import java.math.BigDecimal;

import app.layout.ChipsTransferBinding;
import base.BaseFragment;
import casino.funds.StringResources;
import chipsbalance.ChipsBalancePresenter;
import chipsbalance.ChipsBalanceView;
import chipstransfer.TransferChipsPresenter;
import chipstransfer.TransferChipsTaxesConfirmPresenter;
import chipstransfer.TransferChipsView;
import v5.Logger2;

/**
 * The chips transfer screen. The wallet switch picks the way (walletType TO_CASINO or TO_SPORTS,
 * which are also the tabs a finished transfer returns to); the amount is typed or set with max,
 * step down and step up, up to the balance of the wallet it leaves. A transfer to the casino is
 * made at once; one to sports shows its tax on the confirm screen first.
 */
public class ChipsTransferFragment extends BaseFragment implements TransferChipsView, ChipsBalanceView,
        RadioGroup.OnCheckedChangeListener, TextWatcher {

    public static final int DEFAULT_TAG = 0;
    public static final int TO_CASINO = 2;
    public static final int TO_SPORTS = 3;

    public ChipsTransferBinding binding;
    public ChipsBalancePresenter balancePresenter;
    public TransferChipsPresenter transferChipsPresenter;
    public TransferChipsTaxesConfirmPresenter taxesConfirmPresenter;

    /**
     * Stays TO_CASINO when no arguments are given.
     */
    public int walletType = TO_CASINO;
    public BigDecimal selectedAmount = BigDecimal.ZERO;
    public BigDecimal maxAmount = BigDecimal.ZERO;
    public String amountText = "";
    /**
     * The default step for the step-down and step-up controls.
     */
    public double stepAmount = 100D;
    /** The amount field differs from amountText: the user is typing, and submit waits. */
    public boolean isEditing;
    public BigDecimal sportsBalance = BigDecimal.ZERO;
    public BigDecimal casinoBalance = BigDecimal.ZERO;
    public String currency = "";
    /**
     * Set only on the casino path of onDebitInfo, and passed on to the success screen.
     */
    public String transferAmount;

    public static ChipsTransferFragment newInstance(int walletType) {
        ChipsTransferFragment fragment = new ChipsTransferFragment();
        Bundle args = new Bundle();
        args.putInt("wallet", walletType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing "wallet" key also falls back to TO_CASINO.
            walletType = getArguments().getInt("wallet", TO_CASINO);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding = new ChipsTransferBinding(view);
        super.onViewCreated(view, savedInstanceState);
        // The initial check is made before the listener is set, so it does not run
        // onCheckedChanged and wipe the amount.
        binding.radioGroupWallet.check(walletType == TO_SPORTS ? R.id.rb_to_sports : R.id.rb_to_casino);
        binding.radioGroupWallet.setOnCheckedChangeListener(this);
        binding.buttonMax.setOnClickListener(new ChipsActionClickListener(this, 0));
        binding.buttonMinus.setOnClickListener(new ChipsActionClickListener(this, 1));
        binding.buttonPlus.setOnClickListener(new ChipsActionClickListener(this, 2));
        binding.buttonTransfer.setOnClickListener(new ChipsActionClickListener(this, 3));
        binding.toolbar.setNavigationOnClickListener(new ChipsActionClickListener(this, 4));
        binding.editTextAmount.addTextChangedListener(this);
        binding.editTextAmount.setOnEditorActionListener(new app.feedback.EditorActionHandler(this, 14));
        // The insets animation callback exists only from API 30, so older devices get no
        // keyboard-hidden signal from it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.layoutContent.setWindowInsetsAnimationCallback(new ImeVisibilityCallback(this));
        }
        // balancePresenter must already be bound at this point, or this call throws a
        // NullPointerException.
        balancePresenter.loadBalance();
    }

    @Override
    public void showBalance(BigDecimal sports, BigDecimal casino, String currency) {
        sportsBalance = sports;
        casinoBalance = casino;
        this.currency = currency;
        binding.textViewSportsBalance.setText(getString(R.string.chips_sports_balance, currency + " " + Logger2.formatAmount(sports)));
        binding.textViewCasinoBalance.setText(getString(R.string.chips_casino_balance, currency + " " + Logger2.formatAmount(casino)));
        // The limit is the balance of the wallet being left. Example: sports 500 and casino 200,
        // moving TO_SPORTS, gives a max of 200.
        maxAmount = walletType == TO_SPORTS ? casinoBalance : sportsBalance;
    }

    /** The wallet switch: the other way starts again from no amount. */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than rb_to_sports counts as TO_CASINO.
        walletType = checkedId == R.id.rb_to_sports ? TO_SPORTS : TO_CASINO;
        maxAmount = walletType == TO_SPORTS ? casinoBalance : sportsBalance;
        // Clears the amount so a value checked against the other wallet's balance is not carried
        // over.
        selectedAmount = BigDecimal.ZERO;
        amountText = "";
        binding.editTextAmount.setText(amountText);
        binding.textViewError.setVisibility(View.GONE);
        binding.textViewInfo.setVisibility(View.GONE);
    }

    /** Shows the amount; above the balance it is refused, and no amount asks for one. */
    public void validateTransfer() {
        // The limit is checked before zero. Example with a max of 200: 250 is refused, 0 asks for
        // an amount, and 150 is shown with both messages hidden.
        if (selectedAmount.compareTo(maxAmount) > 0) {
            showInvalidAmount();
        } else if (selectedAmount.signum() == 0) {
            showZeroAmount(walletType);
        } else {
            // Writes back the comma-free text, so the field matches amountText and isEditing turns
            // false.
            binding.editTextAmount.setText(amountText);
            binding.textViewError.setVisibility(View.GONE);
            binding.textViewInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void showZeroAmount(int walletType) {
        binding.editTextAmount.setText(amountText);
        showError(getString(walletType == TO_SPORTS ? R.string.chips_zero_to_sports : R.string.chips_zero_to_casino));
    }

    /** The amount is above the balance: says so, with a link to the deposit page. */
    public void showInvalidAmount() {
        binding.editTextAmount.setText(amountText);
        showError(getString(R.string.chips_invalid_amount, currency + " " + Logger2.formatAmount(maxAmount)));
        String link = getString(StringResources.deposit);
        SpannableString info = new SpannableString(getString(R.string.chips_need_more, link));
        // lastIndexOf finds the link as it sits in the message, even when its text also appears
        // earlier.
        int start = info.toString().lastIndexOf(link);
        info.setSpan(new ChipsActionSpan(this, 0), start, start + link.length(), 0);
        binding.textViewInfo.setText(info);
        // Without LinkMovementMethod the span would not receive taps.
        binding.textViewInfo.setMovementMethod(LinkMovementMethod.getInstance());
        binding.textViewInfo.setVisibility(View.VISIBLE);
    }

    /** The typed amount is done: it becomes the selected one. */
    public void onKeyboardHidden() {
        // Commas are stripped before parsing, so "1,500" becomes "1500" and then BigDecimal 1500,
        // and an empty field becomes zero.
        amountText = binding.editTextAmount.getText().toString().replaceAll(",", "");
        selectedAmount = amountText.isEmpty() ? BigDecimal.ZERO : new BigDecimal(amountText);
        validateTransfer();
    }

    @Override
    public void onDebitInfo(int walletType, WalletDebitInfoResponse info) {
        // A transfer to sports shows its tax on the confirm screen before anything is sent; any
        // other wallet type confirms at once.
        if (walletType == TO_SPORTS) {
            ((BaseNavActivity) navigationHost).openFragment(ChipsTransferConfirmFragment.newInstance(info, currency));
        } else {
            // Kept so the success screen can show the amount after the answer arrives.
            transferAmount = BigDecimal.valueOf(info.getAmount()).toString();
            LoadingDialog.show(requireContext());
            taxesConfirmPresenter.confirmTransfer(walletType, transferAmount);
        }
    }

    @Override
    public void onTransferConfirmed(String message, String balance, String content) {
        // Closes the dialog raised in onDebitInfo before the success screen opens.
        LoadingDialog.hide();
        ((BaseNavActivity) navigationHost).openFragment(
                ChipsTransferSuccessFragment.newInstance(Boolean.TRUE, balance, transferAmount, currency, content));
    }

    @Override
    public void showMessage(String message) {
        showError(message);
    }

    public void showError(String message) {
        binding.textViewError.setText(message);
        binding.textViewError.setVisibility(View.VISIBLE);
        // An error always replaces the deposit hint.
        binding.textViewInfo.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Compares against the committed text, so the setText calls in validateTransfer leave this
        // false.
        isEditing = !s.toString().equals(amountText);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transfer_chips;
    }

    @Override
    public boolean[] getOptionalFlags() {
        // All five optional flags are off for this screen.
        return new boolean[]{false, false, false, false, false};
    }
}
