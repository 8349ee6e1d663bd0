package com.evtario.sportpesa.authmodule.ui.rega.registration_tz;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evtario.sportpesa.authmodule.ui.rega.RegistrationPresenter;
import com.evtario.sportpesa.authmodule.ui.rega.RegistrationStepsAdapter;
import com.evtario.sportpesa.authmodule.ui.rega.RegistrationStepsBinding;
import com.evtario.sportpesa.casino.tz.R;

import app.registration.ActionDispatcher;

/**
 * Registration in steps, one pager page each (the step names are in
 * screens_registration_tz_steps). Leaving it logs the step left from.
 */
public class RegistrationTZActivity extends AppCompatActivity {

    public RegistrationStepsBinding binding;
    public RegistrationPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RegistrationStepsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new RegistrationPresenter(this);
        binding.tvTitle.setText(R.string.screens_registration_tz);
        binding.viewPager.setAdapter(new RegistrationStepsAdapter(
                getResources().getStringArray(R.array.screens_registration_tz_steps)));
    }

    /**
     * Logs "leave_register" with the current step, then finishes.
     */
    @Override
    public void onBackPressed() {
        new ActionDispatcher(this, 4).handleBackPressed();
    }

    public void goToNextStep() {
        binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
    }
}
