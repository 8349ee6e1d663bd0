/*
 * Plain mutable holder of the colours and pixel text sizes that LPDateRangeCalendarView reads
 * while it builds each cell. The constructor keeps only the context, so every colour and size
 * stays 0 until a caller assigns it.
 */
package com.evdedex.lpdatepicker.calendar.models;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The calendar's look: its colours, and the week day and date text sizes in pixels.
 */
public final class LPCalendarStyleAttrImpl {

    public final Context context;
    public int weekDayTitleColor;
    public int rangeBgColor;
    public int selectedDateCircleColor;
    public int selectedDateColor;
    public int defaultDateColor;
    public int disableDateColor;
    public int rangedDateColor;
    public float weekDayTextSize;
    public float dateTextSize;

    public LPCalendarStyleAttrImpl(Context context, AttributeSet attributeSet) {
        this.context = context;
    }
}
