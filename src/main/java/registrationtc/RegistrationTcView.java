/*
 * Callbacks the registration terms presenter uses to show errors, report success with the number
 * of OTP attempts, change step and open the play screen.
 */
package registrationtc;

import com.arellomobile.mvp.MvpView;
import com.evtario.sportpesa.authmodule.data.params.RegistrationParams;

/** What the registration terms step's presenter tells its screen. */
public interface RegistrationTcView extends MvpView {

    void showIdNumberAgeError();

    void showValidationError(String source);

    void openStartPlaying();

    void onRegistrationSuccess(RegistrationParams params, int otpAttempts);

    void notifyRegistrationListener(RegistrationParams params);

    void onStepChanged(int step);
}
