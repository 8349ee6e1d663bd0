/*
 * Shows one calendar day as a tappable number inside a FrameLayout. init inflates the week-day
 * layout and keeps its text view, setDate stores the Day and shows its day of month, and setActive
 * swaps the selection background. setDate must run before equals or hashCode, which read the
 * lateinit currentDay.
 */
package com.evdedex.lpappointmentscheduler.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.evdedex.lpappointmentscheduler.models.Day
import databinding.LpAppointmentWeekDayLayoutBinding
import res.R
import java.util.Calendar

class LPAppointmentDateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
                FrameLayout(context, attrs, defStyleAttr) {

    lateinit var currentDay: Day

    val dayOfMonthText: CustomTextView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false, then added once by addView below.
        val rootView = inflater.inflate(R.layout.lp_appointment_week_day_layout, this, false)
        addView(rootView)

        val binding = LpAppointmentWeekDayLayoutBinding.bind(rootView)
        dayOfMonthText = binding.dayOfMonthText
    }

    override fun equals(other: Any?): Boolean {
        // An exact class match is required, so a subclass instance is never equal.
        if (other == null || other::class.java != LPAppointmentDateView::class.java) {
            return false
        }

        val myCalendar = currentDay.calendar
        val otherCalendar = (other as LPAppointmentDateView).currentDay.calendar

        // Only the date counts, so a cell holding 5 March 10:00 equals one holding 5 March 18:30.
        return myCalendar[Calendar.YEAR] == otherCalendar[Calendar.YEAR]
                && myCalendar[Calendar.MONTH] == otherCalendar[Calendar.MONTH]
                && myCalendar[Calendar.DAY_OF_MONTH] == otherCalendar[Calendar.DAY_OF_MONTH]
    }

    /** From the same year, month and day as equals, so equal cells hash alike. */
    override fun hashCode(): Int {
        val calendar = currentDay.calendar
        var result = calendar[Calendar.YEAR]
        result = 31 * result + calendar[Calendar.MONTH]
        result = 31 * result + calendar[Calendar.DAY_OF_MONTH]
        return result
    }

    fun setActive(isActive: Boolean) {
        // Passing false clears the background to null.
        dayOfMonthText.background = if (isActive) context.getDrawable(R.drawable.lp_selected_appointment_date_bg) else null
    }

    fun setDate(day: Day) {
        this.currentDay = day

        // Set the date number as text
        dayOfMonthText.text = day.calendar[Calendar.DAY_OF_MONTH].toString()
    }

    fun setClickListener(listener: View.OnClickListener) {
        // Only taps on the number reach the listener, not taps on the rest of the frame.
        dayOfMonthText.setOnClickListener(listener)
    }
}
