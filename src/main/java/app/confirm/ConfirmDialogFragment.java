/*
 * Password fallback dialog. The confirm button feeds the typed password to the LoginPresenter, and
 * every result published on LoginPresenter.results comes back to onLoginResult. A result with a
 * token closes the dialog and asks the hosting activity to restart with the stored object id. A
 * result without one shows a toast and leaves the dialog open for another try.
 */
package app.confirm;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.casino.ui.CasinoMainActivity;
import com.evtario.sportpesa.commonmodule.utils.views.SettingsEditText;

import app.lanmetro.WebDialogListener;
import app.login.LoginContract;
import app.login.LoginPresenter;
import base.BaseDialogFragment;
import io.reactivex.disposables.Disposable;

/**
 * Logs in with the password instead of the pattern. A good login restarts the main screen with
 * the action the pattern prompt was shown for ("object").
 */
public class ConfirmDialogFragment extends BaseDialogFragment implements LoginContract {

    /**
     * Not created here; ConfirmPresentersBinder assigns it.
     */
    public LoginPresenter presenter;
    /**
     * Set only when the attaching activity implements WebDialogListener; otherwise it stays null.
     */
    public WebDialogListener host;
    public String objectId;
    public SettingsEditText etPwd;
    public Disposable loginResults;

    public static ConfirmDialogFragment newInstance(String objectId) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        // Kept in the arguments so the id comes back when the system recreates the dialog.
        args.putString("object", objectId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm_pwd;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof WebDialogListener) {
            host = (WebDialogListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            objectId = getArguments().getString("object");
        }
        // Subscribed in onCreate and disposed in onDestroy, so results are heard for the dialog's
        // whole life.
        loginResults = LoginPresenter.results.subscribe(this::onLoginResult);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etPwd = view.findViewById(R.id.et_pwd);
        ((Button) view.findViewById(R.id.btn_yes)).setOnClickListener(v -> {
            // Disables input through the presenter first, then sends the field's text as a
            // password login.
            presenter.setEnabled(false);
            presenter.setPassword(etPwd.getTxt());
            presenter.login(null, "password", false);
        });
        ((Button) view.findViewById(R.id.btn_later)).setOnClickListener(v -> dismiss());
    }

    public void onLoginResult(LoginPresenter.Result result) {
        if (result.token == null) {
            Toast.makeText(requireContext(), R.string.err_login_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is dismissed first. host is then cast to CasinoMainActivity, so the attaching
        // activity must be one.
        dismiss();
        ((CasinoMainActivity) host).restartWithAction(objectId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loginResults.dispose();
    }

    @Override
    public void onLoginStarted() {
    }

    @Override
    public void showRemainingAttempts(int count) {
    }

    @Override
    public void showAlert(String title, String message) {
    }

    /** The confirm button waits while a login is under way. */
    @Override
    public void updateLoginState(boolean enabled, boolean loading, boolean loggedIn) {
        // getView is null before the view exists or after it is destroyed; the update is then
        // skipped.
        if (getView() != null) {
            getView().findViewById(R.id.btn_yes).setEnabled(enabled);
        }
    }

    @Override
    public void loginWithCredentials(String username, String password) {
        // The same password login as the confirm button, but with the username and password passed
        // in.
        presenter.setUsername(username);
        presenter.setPassword(password);
        presenter.login(null, "password", false);
    }
}
