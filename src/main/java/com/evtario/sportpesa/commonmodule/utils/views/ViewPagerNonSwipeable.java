/*
 * Returning false from both touch handlers means the pager never takes a gesture from its pages
 * and never handles one itself, so swipes reach only the page views.
 */
package com.evtario.sportpesa.commonmodule.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager that the user cannot swipe: the code moves it with setCurrentItem. */
public class ViewPagerNonSwipeable extends ViewPager {

    public ViewPagerNonSwipeable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
