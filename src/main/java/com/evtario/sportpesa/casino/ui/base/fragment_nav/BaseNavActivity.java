/*
 * Hosts the casino's screens in one container. The lobby of the selected tab is placed without a
 * back-stack entry, and every screen opened on top of it adds one. Selecting or reselecting a tab,
 * or ending a chips transfer, first clears that stack. navigateBack pops one screen, or finishes
 * the activity once only the lobby is left. Preferences are created, and the idle timeout read,
 * before the base onCreate runs.
 */
package com.evtario.sportpesa.casino.ui.base.fragment_nav;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evtario.sportpesa.casino.databinding.ActivityMainBinding;
import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.commonmodule.data.preferences.SecurityPreferences;
import com.evtario.sportpesa.commonmodule.data.preferences.UserPreferences;
import com.evtario.sportpesa.commonmodule.ui.base.CommonBaseActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import galteria.ChipsTransferFragment;
import nh.CasinoLobbyFragment;
import tracking.AnalyticsTracker;

/**
 * Host of the casino's screens: a header, tabs (0 casino, 1 virtuals) whose lobby is the root
 * screen, and a container where screens are opened on top of it, each back step closing one.
 */
public abstract class BaseNavActivity extends CommonBaseActivity implements TabLayout.OnTabSelectedListener {

    public ActivityMainBinding binding;
    public UserPreferences session;
    public SecurityPreferences securityPrefs;
    /**
     * A new tracker per activity instance, created when the fields are initialised.
     */
    public AnalyticsTracker tracker = new AnalyticsTracker();
    /** The page that the login button and the profile open. */
    public String defaultRoute = "SCFunds";
    /**
     * Read from "idle_timeout" in onCreate; 0 when nothing is stored.
     */
    public int idleTimeoutSeconds;

    public abstract int getLayoutResId();

    /**
     * Final, so subclasses can only supply the layout through getLayoutResId.
     */
    @Override
    public final int getLayoutId() {
        return getLayoutResId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so anything the base setup calls on this activity can
        // already use the preferences.
        session = new UserPreferences(this);
        securityPrefs = new SecurityPreferences(this);
        idleTimeoutSeconds = session.prefs.getInt("idle_timeout", 0);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has set the content, and takes its first child as the main
        // layout's root. If the content were not yet set, getChildAt(0) would be null.
        binding = ActivityMainBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        binding.tabLayout.addOnTabSelectedListener(this);
        // After recreation the fragment manager restores the container and its back stack, so the
        // lobby is placed only on a first start.
        if (savedInstanceState == null) {
            openTabRoot(0);
        }
    }

    /**
     * Replaces the container and records the step, so one back press restores the screen that was
     * there before.
     */
    public void openFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void openTab(int index) {
        // selectTab triggers onTabSelected, which reopens that tab's root. An index with no tab
        // gives a null tab.
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(index));
    }

    public void openTabRoot(int index) {
        // popBackStack only queues the pops. The replace below is queued after them, so the lobby
        // ends up on an empty stack without an entry of its own.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Index 0 passes (false, true, loggedIn) and index 1 passes (true, false, loggedIn); any
        // other index passes false for both.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, CasinoLobbyFragment.newInstance(index == 1, index == 0, session.isLoggedIn()))
                .commit();
    }

    /** Ends a chips transfer: its screens close and the transfer opens again on tab (way) 2 or 3. */
    public void navigateToTab(int tab) {
        // Clears every opened screen first. The transfer screen then gets one back-stack entry, so
        // back from it returns to the lobby.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        openFragment(ChipsTransferFragment.newInstance(tab));
    }

    public void navigateBack() {
        // A count of 0 means only the lobby is showing, so back leaves the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    public void showErrorMessage(int message) {
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Switching tabs always drops the screens opened on the old tab.
        openTabRoot(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting the current tab also resets it to its lobby, closing whatever was opened on
        // top.
        openTabRoot(tab.getPosition());
    }
}
