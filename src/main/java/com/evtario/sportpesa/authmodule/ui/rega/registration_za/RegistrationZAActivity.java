/*
 * South African registration: the shared steps with ID_NUMBER at position 3. Unlike the KE and TZ
 * screens, it does not set navigation itself.
 */
package com.evtario.sportpesa.authmodule.ui.rega.registration_za;

import com.evtario.sportpesa.authmodule.ui.rega.RegistrationStepsActivity;
import com.evtario.sportpesa.casino.tz.R;

/**
 * Registration in South Africa, with the user's ID number: start, mobile number, password, ID
 * number, terms.
 */
public class RegistrationZAActivity extends RegistrationStepsActivity {

    @Override
    public int[] getSteps() {
        // TERMS stays last, at position 4.
        return new int[]{START, MOBILE_NUMBER, PASSWORD, ID_NUMBER, TERMS};
    }

    @Override
    public int getTitleRes() {
        return R.string.screens_registration_za;
    }
}
