/*
 * Kenyan registration: five steps in a fixed order, plus a dispatcher of its own that is set up
 * before the base activity's onCreate runs.
 */
package com.evtario.sportpesa.authmodule.ui.rega.registration_ke;

import android.os.Bundle;

import com.evtario.sportpesa.authmodule.ui.rega.RegistrationStepsActivity;
import com.evtario.sportpesa.casino.tz.R;

import app.registration.ActionDispatcher;

/**
 * Registration in Kenya: start, mobile number, password, terms, and the account's verification
 * when codes are sent by SMS. Leaving it logs the step left from.
 */
public class RegistrationKEActivity extends RegistrationStepsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any use of navigation during the base setup already
        // sees this dispatcher. The 3 is passed on as it stands.
        navigation = new ActionDispatcher(this, 3);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int[] getSteps() {
        // Array order is page order: position 0 is START and position 4 is VERIFY.
        return new int[]{START, MOBILE_NUMBER, PASSWORD, TERMS, VERIFY};
    }

    @Override
    public int getTitleRes() {
        return R.string.screens_registration_ke;
    }
}
