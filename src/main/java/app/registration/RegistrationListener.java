/*
 * Defines the callbacks through which registration steps report user input, progress and completed
 * parameters to their host. RegistrationTcFragment casts its attaching context to this type, so
 * the host activity must implement it.
 */
package app.registration;

import com.evtario.sportpesa.authmodule.data.params.RegistrationParams;

import java.util.List;

public interface RegistrationListener {

    void onPasswordSubmitted(String username, String password, boolean valid);

    void onCredentialsEntered(String username, String password);

    void onMobileNumberSubmitted(String mobileNumber, boolean exists);

    void onRegistrationFinished();

    /**
     * Receives completed KE params. The TZ and ID-number flows both report through
     * onTzRegistration.
     */
    void onKeRegistration(RegistrationParams registrationParams);

    void onRegistrationCancelled();

    void onNextStep();

    void onPreviousStep();

    void onTzRegistration(RegistrationParams registrationParams);

    void setProgressVisible(boolean visible);

    void onReferralEntered(String referral);

    void onDetailsSubmitted(String username, String password, String idNumber, boolean over18);

    void onOtpRequested();

    void onIdNumberSubmitted(String username, String password, String idNumber);

    void onPasswordChanged(String password, String confirmPassword);

    void onRegistrationWithList(RegistrationParams registrationParams,
                                List items);
}
