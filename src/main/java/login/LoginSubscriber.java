/*
 * Handles the single outcome of a registration call, as a BiConsumer where either answer or error
 * is set. An error always ends in showValidationError. An answer reports the presenter's params
 * and attempt count to the view, then may start a login with the username given here and the
 * password in the registration params.
 */
package login;

import com.google.gson.JsonObject;

import io.reactivex.functions.BiConsumer;
import registrationtc.RegistrationTcPresenter;

/**
 * The result of a registration (kind 2). A new account is announced to the screen, which then
 * logs in with it, unless it first has to be confirmed with a code sent by SMS. A refused
 * registration is a validation error (the backend's message, or the failure, names it).
 */
public final class LoginSubscriber implements BiConsumer<JsonObject, Throwable> {

    public final RegistrationTcPresenter presenter;
    public final String username;
    public final int kind;

    public LoginSubscriber(RegistrationTcPresenter presenter, String username, int kind) {
        this.presenter = presenter;
        this.username = username;
        this.kind = kind;
    }

    @Override
    public void accept(JsonObject answer, Throwable error) throws Exception {
        if (error != null) {
            // String.valueOf turns a null exception message into the text "null", so the view
            // never receives null.
            String message = String.valueOf(error.getMessage());
            // An HTTP failure with a body shows the body text in place of the exception's own
            // message.
            if (error instanceof retrofit2.HttpException && ((retrofit2.HttpException) error).response().errorBody() != null) {
                message = ((retrofit2.HttpException) error).response().errorBody().string();
            }
            presenter.view.showValidationError(message);
            return;
        }
        presenter.view.onRegistrationSuccess(presenter.params,
                answer.has("otpAttempts") ? answer.get("otpAttempts").getAsInt() : 0);
        // The cast requires the registration view to also implement LoginContract, or this branch
        // throws.
        if (!presenter.settings.isOtpRegistrationEnabled()) {
            ((LoginContract) presenter.view).loginWithCredentials(username, presenter.params.pwd);
        }
    }
}
