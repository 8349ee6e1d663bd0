/*
 * Runs registration as a ViewPager whose pages createStep builds from the ids that subclasses list
 * in getSteps. The fields username, password, idNumber and referralCode gather each step's entry.
 * handOn copies them into the terms fragment whenever that page is created or the pager advances,
 * so it always registers with the latest details. Moves forward go through onNextStep, which
 * defers to navigation when set, or through goToNextStep, which always moves the pager one page.
 */
package com.evtario.sportpesa.authmodule.ui.rega;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evtario.sportpesa.authmodule.data.params.RegistrationParams;
import com.evtario.sportpesa.commonmodule.data.preferences.UserPreferences;

import java.util.List;

import app.registration.RegistrationListener;
import app.registration.RegistrationTcFragment;
import mobilenumber.PrefixSelectionFragment;
import navigation.BackNavigationListener;
import pages.ContentFragment;
import registration.RegistrationStepFragment;

/**
 * Registration in steps, one pager page each (getSteps). Each step hands its entry here; the
 * terms step gets the details gathered before it and registers. A page opened over the steps
 * (a policy page) is closed by back; otherwise back and the steps' next-step requests go to
 * navigation, or, without one, leave and go on plainly.
 */
public abstract class RegistrationStepsActivity extends AppCompatActivity implements RegistrationListener {

    /**
     * Step ids that getSteps returns and createStep maps to pages; VERIFY and any id not listed
     * get the verify page.
     */
    public static final int START = 0;
    public static final int MOBILE_NUMBER = 1;
    public static final int PASSWORD = 2;
    public static final int REFERRAL = 3;
    public static final int ID_NUMBER = 4;
    public static final int TERMS = 5;
    public static final int VERIFY = 6;

    public RegistrationStepsBinding binding;
    public RegistrationPresenter presenter;
    /**
     * Null unless a subclass or caller assigns it. While null, back finishes the screen and
     * next-step requests move the pager directly.
     */
    public BackNavigationListener navigation;
    /**
     * Set only when the pager creates the terms page; until then handOn has nowhere to copy to.
     */
    public RegistrationTcFragment termsFragment;
    public String username;
    public String password;
    public String idNumber;
    public String referralCode;
    /** The account registered on this screen. */
    public RegistrationParams registered;

    /**
     * The order of this array is the order of the pages.
     */
    public abstract int[] getSteps();

    public abstract int getTitleRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RegistrationStepsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new RegistrationPresenter(this);
        binding.tvTitle.setText(getTitleRes());
        binding.viewPager.setAdapter(new RegistrationStepsAdapter(this));
    }

    public Fragment createStep(int step) {
        switch (step) {
            case START:
                return new ContentFragment();
            case MOBILE_NUMBER:
                return new PrefixSelectionFragment();
            case TERMS:
                // The page may be built before its turn, so it gets the details gathered so far at
                // once, and goToNextStep copies them again on every advance.
                termsFragment = new RegistrationTcFragment();
                handOn();
                return termsFragment;
            case PASSWORD:
                return RegistrationStepFragment.newInstance(RegistrationStepFragment.PASSWORD);
            case REFERRAL:
                return RegistrationStepFragment.newInstance(RegistrationStepFragment.REFERRAL);
            case ID_NUMBER:
                return RegistrationStepFragment.newInstance(RegistrationStepFragment.ID_NUMBER);
            default:
                return RegistrationStepFragment.newInstance(RegistrationStepFragment.VERIFY);
        }
    }

    /** The terms step registers with the details gathered so far. */
    public void handOn() {
        if (termsFragment != null) {
            termsFragment.username = username;
            termsFragment.password = password;
            termsFragment.idNumber = idNumber;
            termsFragment.referralCode = referralCode;
        }
    }

    @Override
    public void onBackPressed() {
        // A page opened over the steps sits on the fragment back stack; the default back pops it
        // before any step is affected.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else if (navigation != null) {
            navigation.handleBackPressed();
        } else {
            finish();
        }
    }

    public void goToNextStep() {
        // Jumps without animation to the next page.
        binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1, false);
        // Called after the move, so the terms page holds the details in their state at the time of
        // the move.
        handOn();
    }

    @Override
    public void onNextStep() {
        // navigation takes precedence, and the pager only moves when none is set.
        if (navigation != null) {
            navigation.onStepRequested();
        } else {
            goToNextStep();
        }
    }

    @Override
    public void onPreviousStep() {
        binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1, false);
    }

    @Override
    public void onMobileNumberSubmitted(String mobileNumber, boolean exists) {
        // The mobile number becomes the username.
        username = mobileNumber;
        onNextStep();
    }

    @Override
    public void onPasswordSubmitted(String username, String password, boolean valid) {
        // An invalid password neither advances nor replaces the stored one.
        if (valid) {
            this.password = password;
            onNextStep();
        }
    }

    @Override
    public void onCredentialsEntered(String username, String password) {
        // Stores the credentials without advancing; handOn passes them on at the next move.
        this.username = username;
        this.password = password;
    }

    @Override
    public void onPasswordChanged(String password, String confirmPassword) {
        // Keeps the latest typed password without advancing.
        this.password = password;
    }

    @Override
    public void onReferralEntered(String referral) {
        referralCode = referral;
        onNextStep();
    }

    @Override
    public void onIdNumberSubmitted(String username, String password, String idNumber) {
        // Stores the id number and asks for the next step.
        this.idNumber = idNumber;
        onNextStep();
    }

    @Override
    public void onDetailsSubmitted(String username, String password, String idNumber, boolean over18) {
        // Stores the details without advancing.
        onCredentialsEntered(username, password);
        this.idNumber = idNumber;
    }

    /** A new account waiting for its SMS code goes on to the step that asks for it, if any. */
    @Override
    public void onTzRegistration(RegistrationParams registrationParams) {
        // Stored before the check below, so the account is kept whether or not a further step
        // follows.
        registered = registrationParams;
        // With OTP registration off, nothing advances here.
        if (new UserPreferences(this).getAppConfig().isOtpRegistrationEnabled()) {
            goToNextStep();
        }
    }

    @Override
    public void onKeRegistration(RegistrationParams registrationParams) {
        // Same path as onTzRegistration: the params are stored and the pager moves on only when
        // OTP registration is enabled.
        onTzRegistration(registrationParams);
    }

    @Override
    public void onRegistrationWithList(RegistrationParams registrationParams, List items) {
        onTzRegistration(registrationParams);
    }

    @Override
    public void onOtpRequested() {
        // Advances directly, without going through navigation as onNextStep would.
        goToNextStep();
    }

    @Override
    public void onRegistrationFinished() {
        finish();
    }

    @Override
    public void onRegistrationCancelled() {
        // Cancelling acts exactly like back: an open page closes first, then navigation or finish.
        onBackPressed();
    }

    /** These screens show no progress of their own: each step shows its own. */
    @Override
    public void setProgressVisible(boolean visible) {
    }
}
