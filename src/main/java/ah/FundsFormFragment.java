/*
 * Shows one funding method's deposit or withdraw form and submits it. onCreate reads the method
 * and flags from the arguments and builds the repository and preferences. onViewCreated sets up
 * the fields for the mode and loads the limits, and the submit button calls submit, which checks
 * the amount and moves on to withdraw or openPaymentPage. root, set in onViewCreated, is where
 * every field lookup happens, and onDestroy disposes every request.
 */
package ah;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.commonmodule.data.models.funds.FundMethod;
import com.evtario.sportpesa.commonmodule.data.preferences.PreferencesStore;
import com.evtario.sportpesa.fundsmodule.data.models.AdyenPostBody;
import com.evtario.sportpesa.fundsmodule.data.models.FundsAnswer;
import com.evtario.sportpesa.fundsmodule.data.models.FundsLimits;
import com.evtario.sportpesa.fundsmodule.data.models.cash_in.CreditDebitCardsResponse;
import com.evtario.sportpesa.fundsmodule.data.network.api.FundsUserAPI;
import com.evtario.sportpesa.fundsmodule.ui.funds.adyen.AdyenWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.deposit.astropay.AstropayWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.deposit.paygate_web.DepositPaygateWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.mobilemoney.MobileMoneyWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.neteller.NetellerWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.skrill.SkrillWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.trustly.TrustlyWebActivity;
import com.google.gson.Gson;

import org.parceler.Parcels;

import java.math.BigDecimal;
import java.util.List;

import appconfig.FeatureFlags;
import app.util2.CommonUtils;
import funds.network.FundsRepository;
import io.reactivex.disposables.CompositeDisposable;
import retrofit2.HttpException;
import v5.Logger2;

/**
 * The form of one method. Deposit: an amount within the deposit limits, then the method's payment
 * page. Withdraw: an amount and the account number (the saved one for a saved method), or on the
 * Isle of Man the paypoint, phone and names; the backend's answer is shown, a refusal in place.
 */
public class FundsFormFragment extends Fragment {

    public final CompositeDisposable disposables = new CompositeDisposable();
    public FundsRepository repository;
    public PreferencesStore preferences;
    public FundMethod method;
    public boolean isIoM;
    public boolean isWithdraw;
    public String currency;
    public String balance;
    /**
     * Null until the limits request succeeds; while it is null, a deposit amount is not
     * range-checked.
     */
    public FundsLimits limits;
    public View root;

    /**
     * Puts the method (wrapped with Parceler) and the flags into the arguments under the keys
     * onCreate reads back: isIoM goes under "any_bool" and isWithdraw under "type".
     */
    public static Fragment newInstance(Object item, boolean isIoM, boolean isWithdraw, String currency, String balance) {
        FundsFormFragment fragment = new FundsFormFragment();
        Bundle args = new Bundle();
        args.putParcelable("object", Parcels.wrap(item));
        args.putBoolean("any_bool", isIoM);
        args.putBoolean("type", isWithdraw);
        args.putString("currency", currency);
        args.putString("balance", balance);
        fragment.setArguments(args);
        return fragment;
    }

    /** A saved withdraw method: its account number is filled in and kept. */
    public static Fragment forFundMethod(FundMethod fundMethod, boolean isIoM, String currency, String balance) {
        // This always builds a withdraw form; the method's accountNo, if set, later fills the
        // account field and locks it.
        return newInstance(fundMethod, isIoM, true, currency, balance);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        method = Parcels.unwrap(requireArguments().getParcelable("object"));
        // The Isle of Man layout is used when either the argument or FeatureFlags.isIsleOfMan()
        // says so, so a false argument cannot turn it off.
        isIoM = requireArguments().getBoolean("any_bool") || FeatureFlags.isIsleOfMan();
        isWithdraw = requireArguments().getBoolean("type");
        currency = requireArguments().getString("currency");
        balance = requireArguments().getString("balance");
        repository = new FundsRepository(FundsUserAPI.create(requireContext()));
        preferences = new PreferencesStore(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_funds_form, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        root = view;
        Toolbar toolbar = view.findViewById(R.id.tb_funds_form);
        toolbar.setTitle(method.name + " " + getString(isWithdraw ? R.string.withdraw : R.string.deposit));
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        ((TextView) view.findViewById(R.id.tv_form_balance)).setText(getString(R.string.funds_balance, currency, balance));
        ((EditText) view.findViewById(R.id.et_amount)).setHint(getString(R.string.funds_amount, currency));
        EditText account = view.findViewById(R.id.et_account);
        // The account field shows only for a withdraw outside the Isle of Man, and the IoM block
        // below shows only for an IoM withdraw, so a deposit shows neither.
        account.setVisibility(isWithdraw && !isIoM ? View.VISIBLE : View.GONE);
        // A saved account number is written even when the field is hidden, and disabling the field
        // stops the user from changing it.
        if (method.accountNo != null) {
            account.setText(method.accountNo);
            account.setEnabled(false);
        }
        view.findViewById(R.id.ll_iom).setVisibility(isWithdraw && isIoM ? View.VISIBLE : View.GONE);
        Button submit = view.findViewById(R.id.btn_form_submit);
        submit.setText(isWithdraw ? R.string.withdraw : R.string.deposit);
        submit.setOnClickListener(v -> submit());
        if (isWithdraw) {
            // Withdraw limits arrive as a list covering all providers; only entries whose
            // providerId matches this method's are shown. A failure is ignored, which leaves
            // limits null and the label unset.
            disposables.add(repository.getProvidersWithdrawalLimits(preferences.getAuthToken(), preferences.getUsername())
                    .subscribe(list -> {
                        for (FundsLimits each : (List<FundsLimits>) list) {
                            // If several entries match, each one is shown in turn, and the last
                            // one stays in limits.
                            if (each.providerId.equals(method.providerId)) {
                                showLimits(each);
                            }
                        }
                    }, error -> {
                    }));
        } else {
            // Deposit limits are fetched with a null token and the username only; errors are
            // swallowed here too.
            disposables.add(repository.getDepositLimits(null, preferences.getUsername())
                    .subscribe(answer -> showLimits((FundsLimits) answer), error -> {
                    }));
        }
    }

    public void showLimits(FundsLimits limits) {
        // Kept for submit's range check as well as displayed; both bounds are formatted through
        // Logger2.formatAmount.
        this.limits = limits;
        ((TextView) root.findViewById(R.id.tv_form_limits)).setText(getString(R.string.funds_limits,
                Logger2.formatAmount(limits.min), Logger2.formatAmount(limits.max)));
    }

    public String text(int id) {
        return ((EditText) root.findViewById(id)).getText().toString().trim();
    }

    public void showError(String message) {
        ((TextView) root.findViewById(R.id.tv_form_error)).setText(message);
    }

    public void submit() {
        String amount = text(R.id.et_amount);
        BigDecimal value;
        // The trimmed text is parsed as a BigDecimal: "" or "12a" throws NumberFormatException and
        // shows the enter-amount message, while "12.50" passes.
        try {
            value = new BigDecimal(amount);
        } catch (NumberFormatException e) {
            showError(getString(R.string.funds_enter_amount));
            return;
        }
        // Clears any earlier message before the new outcome can set one.
        showError("");
        // Only deposits are range-checked here. With limits 10 to 500, an amount of 5 or 600 shows
        // the limits message and 250 opens the payment page; the bounds themselves pass, since
        // only values below min or above max fail.
        if (isWithdraw) {
            withdraw(amount);
        } else if (limits != null && (value.compareTo(limits.min) < 0 || value.compareTo(limits.max) > 0)) {
            showError(getString(R.string.funds_limits, Logger2.formatAmount(limits.min), Logger2.formatAmount(limits.max)));
        } else {
            openPaymentPage(amount);
        }
    }

    public void withdraw(String amount) {
        String token = preferences.getAuthToken();
        String username = preferences.getUsername();
        // The two requests take their arguments in different orders, each with a null in one slot.
        // The IoM request sends the paypoint, phone and names, and the other sends the account
        // field's text.
        io.reactivex.Single request = isIoM
                ? repository.requestWithdrawIoM(token, null, amount, method.providerId, text(R.id.et_paypoint), username,
                        text(R.id.et_phone), text(R.id.et_first_name), text(R.id.et_last_name))
                : repository.requestWithdraw(method.providerId, username, token, null, amount, text(R.id.et_account));
        disposables.add(request.subscribe(answer -> {
            // On success the backend's message is shown as a toast and the form leaves the back
            // stack; on failure the form stays open and shows refusal's text.
            CommonUtils.showShortToast(getContext(), ((FundsAnswer) answer).message);
            getParentFragmentManager().popBackStack();
        }, error -> showError(refusal((Throwable) error))));
    }

    /** The backend's message of a refused request, else the error's own. */
    public String refusal(Throwable error) {
        // Parses the HTTP error body as a FundsAnswer and returns its message.
        try {
            return new Gson().fromJson(((HttpException) error).response().errorBody().string(), FundsAnswer.class).message;
        } catch (Exception e) {
            return getString(R.string.err_generic_network);
        }
    }

    /** The method's payment page for the amount: its address and the form data that page takes. */
    public void openPaymentPage(String amount) {
        Intent intent = new Intent();
        intent.putExtra("title", method.name);
        // Example: an amount of 250 sends method.url followed by &amount=250.
        intent.putExtra("type", method.url + "&amount=" + amount);
        // A null page becomes "" because switching on a null String throws; "" then falls through
        // to the default branch.
        String page = method.page == null ? "" : method.page;
        switch (page) {
            case "neteller":
                intent.setClass(requireContext(), NetellerWebActivity.class);
                break;
            case "mobilemoney":
                intent.setClass(requireContext(), MobileMoneyWebActivity.class);
                break;
            case "astropay":
                intent.setClass(requireContext(), AstropayWebActivity.class);
                break;
            case "trustly":
                intent.setClass(requireContext(), TrustlyWebActivity.class);
                break;
            case "skrill":
                intent.setClass(requireContext(), SkrillWebActivity.class).putExtra("id", method.sessionId);
                break;
            case "adyen":
                // Writes the amount into the method's own post-body object before wrapping it, so
                // the method keeps that amount afterwards.
                AdyenPostBody form = method.adyen;
                form.paymentAmount = amount;
                intent.setClass(requireContext(), AdyenWebActivity.class).putExtra("object", Parcels.wrap(form));
                break;
            case "paygate":
                // Unlike the branch above, this builds a new card object: it copies the url and
                // headers and appends the amount to the body, so method.card is left unchanged.
                CreditDebitCardsResponse card = new CreditDebitCardsResponse();
                card.url = method.card.url;
                card.headers = method.card.headers;
                card.body = method.card.body + "&amount=" + amount;
                intent.setClass(requireContext(), DepositPaygateWebActivity.class).putExtra("type", method.providerId)
                        .putExtra("link", method.link).putExtra("object", Parcels.wrap(card));
                break;
            // A page with no web activity shows the method's instructions, or nothing, in the
            // error view and starts no activity.
            default:
                showError(method.instructions != null ? method.instructions : "");
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending requests, so their callbacks do not run after the fragment is
        // gone.
        disposables.dispose();
    }
}
