/*
 * Typed access to the main layout's views. The constructor looks each one up by id from a root
 * that is already inflated, so callers use fields instead of repeated lookups.
 */
package com.evtario.sportpesa.casino.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.commonmodule.utils.views.ProgressWheel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/** View binding of R.layout.activity_main. */
public final class ActivityMainBinding {

    public final CoordinatorLayout rootView;
    public final AppBarLayout appBarLayout;
    public final Toolbar toolbar;
    public final ImageView imgBack;
    public final ImageView imgLogo;
    public final ImageView imgHeaderIcon;
    public final Button btnBalance;
    public final ImageView imgProfilePicture;
    public final ImageView imgProfileArrow;
    public final TabLayout tabLayout;
    public final FrameLayout frameContainer;
    public final LinearLayout bottomBar;
    public final Button btnLoginBetslip;
    public final Button btnRegisterBetslip;
    public final LinearLayout llShadow;
    public final ProgressWheel progressWheel;

    public ActivityMainBinding(View root) {
        // The root must be the CoordinatorLayout of activity_main; any other view throws
        // ClassCastException here.
        rootView = (CoordinatorLayout) root;
        // findViewById searches the root's subtree and gives null for an id it does not find, so a
        // layout without one of these ids leaves that field null without an error.
        appBarLayout = root.findViewById(R.id.app_bar_layout);
        toolbar = root.findViewById(R.id.toolbar);
        imgBack = root.findViewById(R.id.img_back);
        imgLogo = root.findViewById(R.id.img_logo);
        imgHeaderIcon = root.findViewById(R.id.img_header_icon);
        btnBalance = root.findViewById(R.id.btn_balance);
        imgProfilePicture = root.findViewById(R.id.img_profile_picture);
        imgProfileArrow = root.findViewById(R.id.img_profile_arrow);
        tabLayout = root.findViewById(R.id.tab_layout);
        frameContainer = root.findViewById(R.id.frame_container);
        bottomBar = root.findViewById(R.id.bottom_bar);
        btnLoginBetslip = root.findViewById(R.id.btn_login_betslip);
        btnRegisterBetslip = root.findViewById(R.id.btn_register_betslip);
        llShadow = root.findViewById(R.id.ll_shadow);
        progressWheel = root.findViewById(R.id.progress_wheel);
    }

    /**
     * Only wraps the constructor; the binding does not inflate anything itself.
     */
    public static ActivityMainBinding bind(View root) {
        return new ActivityMainBinding(root);
    }

    /**
     * The same CoordinatorLayout that was passed in.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
