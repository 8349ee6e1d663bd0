package com.evdedex.lpdatepicker.calendar.models;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The calendar's look: b week day title, c range background, d selected date circle, e selected
 * date text, f default date text, g disabled date text, h date text inside the range colours; i
 * week day and j date text sizes in pixels.
 */
public final class LPCalendarStyleAttrImpl {

    public final Context context;
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
    public int h;
    public float i;
    public float j;

    public LPCalendarStyleAttrImpl(Context context, AttributeSet attributeSet) {
        this.context = context;
    }
}
