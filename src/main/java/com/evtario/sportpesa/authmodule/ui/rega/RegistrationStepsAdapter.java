package com.evtario.sportpesa.authmodule.ui.rega;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * One page per registration step, each showing the step's name.
 */
public class RegistrationStepsAdapter extends PagerAdapter {

    public final String[] steps;

    public RegistrationStepsAdapter(String[] steps) {
        this.steps = steps;
    }

    @Override
    public int getCount() {
        return steps.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(container.getContext());
        page.setGravity(Gravity.CENTER);
        page.setText(steps[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
