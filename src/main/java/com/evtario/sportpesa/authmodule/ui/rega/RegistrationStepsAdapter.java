/*
 * Feeds the host activity's pager. The page count and each page's fragment both come from the
 * host's step array, so the pages follow whatever order getSteps returns and the adapter keeps no
 * list of its own.
 */
package com.evtario.sportpesa.authmodule.ui.rega;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * One page per registration step of the host, each the step's screen.
 */
public class RegistrationStepsAdapter extends FragmentPagerAdapter {

    public final RegistrationStepsActivity host;

    public RegistrationStepsAdapter(RegistrationStepsActivity host) {
        // With this behaviour only the page on screen reaches the resumed state, and its
        // neighbours stay started.
        super(host.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.host = host;
    }

    @Override
    public int getCount() {
        return host.getSteps().length;
    }

    @Override
    public Fragment getItem(int position) {
        // Position indexes the same array that getCount measures, so a position in 0..length-1
        // always maps to one step.
        return host.createStep(host.getSteps()[position]);
    }
}
