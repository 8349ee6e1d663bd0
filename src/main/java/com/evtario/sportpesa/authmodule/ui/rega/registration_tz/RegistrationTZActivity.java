/*
 * Tanzanian registration: five steps in a fixed order, and a dispatcher of its own created before
 * the base onCreate runs.
 */
package com.evtario.sportpesa.authmodule.ui.rega.registration_tz;

import android.os.Bundle;

import com.evtario.sportpesa.authmodule.ui.rega.RegistrationStepsActivity;
import com.evtario.sportpesa.casino.tz.R;

import app.registration.ActionDispatcher;

/**
 * Registration in Tanzania: start, mobile number, password, referral number, terms. Leaving it
 * logs the step left from.
 */
public class RegistrationTZActivity extends RegistrationStepsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the base setup sees this dispatcher. The 4 is passed on as
        // it stands.
        navigation = new ActionDispatcher(this, 4);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int[] getSteps() {
        // REFERRAL is position 3, between PASSWORD and TERMS.
        return new int[]{START, MOBILE_NUMBER, PASSWORD, REFERRAL, TERMS};
    }

    @Override
    public int getTitleRes() {
        return R.string.screens_registration_tz;
    }
}
