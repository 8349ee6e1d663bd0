/*
 * Holds the three views of the registration steps layout. inflate looks each one up by id once, so
 * callers reach them as fields.
 */
package com.evtario.sportpesa.authmodule.ui.rega;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evtario.sportpesa.casino.tz.R;

/**
 * Views of activity_registration_steps: a title over the pager of registration steps.
 */
public class RegistrationStepsBinding {

    public final View root;
    public final TextView tvTitle;
    public final ViewPager viewPager;

    public RegistrationStepsBinding(View root, TextView tvTitle, ViewPager viewPager) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    public static RegistrationStepsBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must set getRoot() as content
        // itself. Layout params on the root only take effect once it sits in a container.
        View root = inflater.inflate(R.layout.activity_registration_steps, null, false);
        // findViewById gives null for an id the layout lacks, and the matching field then stays
        // null.
        return new RegistrationStepsBinding(root, root.findViewById(R.id.tv_screen_title),
                root.findViewById(R.id.view_pager));
    }

    public View getRoot() {
        return root;
    }
}
