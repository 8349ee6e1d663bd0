package com.evdedex.lpappointmentscheduler.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.x_2
import androidx.appcompat.widget.AppCompatTextView
import logging.Logger
import res.R
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Row of seven single-letter week day titles, rotated so the first column is the first day of the
 * week.
 */
class LPAppointmentWeekDayView : LinearLayout {

    constructor(context: Context) : super(context) {
        resources.getBoolean(R.bool.lp_appointment_is_right_to_left)
        // Setup the view by adding children into it
        populateWeekDayTitles(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        resources.getBoolean(R.bool.lp_appointment_is_right_to_left)
        // Setup the view by adding children into it
        populateWeekDayTitles(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        resources.getBoolean(R.bool.lp_appointment_is_right_to_left)
        // Setup the view by adding children into it
        populateWeekDayTitles(context)
    }

    private fun populateWeekDayTitles(context: Context) {
        // With attachToRoot true, inflate returns this view, so the cast holds.
        val llTitleWeekContainer = LayoutInflater.from(context).inflate(
                R.layout.lp_appointment_calendar_week_days_layout, this, true) as LinearLayout

        val llWeekDayTitles = llTitleWeekContainer.findViewById<LinearLayout>(R.id.llTitleWeekContainer)!!

        // Calculate the week day titles
        val weekDayTitles = arrayListOf<String>().apply {
            // Five E letters give the narrow weekday name, single letters such as S, M, T.
            val dayFormatter = SimpleDateFormat("EEEEE", x_2.getLocale(context))
            val dayNumbers = arrayOf(
                    Calendar.SUNDAY,
                    Calendar.MONDAY,
                    Calendar.TUESDAY,
                    Calendar.WEDNESDAY,
                    Calendar.THURSDAY,
                    Calendar.FRIDAY,
                    Calendar.SATURDAY
            )

            // Loop through all the days of the week and add formatted strings to the day titles
            val dateForFindingDate = Calendar.getInstance()

            // Only the weekday name is used, so the week this lands in does not matter. Position 0
            // is Sunday, as in dayNumbers.
            repeat(7) { position ->
                dateForFindingDate[Calendar.DAY_OF_WEEK] = dayNumbers[position]
                add(dayFormatter.format(dateForFindingDate.time))
            }
        }

        // Set the week day titles
        Logger.debug("LPAppointmentWeekDayView", "Setting week day titles (S, M, T....")
        for (index in 0..6) {
            // A missing child is null, which also fails the type check, so it is only logged.
            with(llWeekDayTitles.getChildAt(index)) {
                if (this is AppCompatTextView) {
                    // Example with x_2.firstDayOfWeekOffset = 1: children 0 to 5 get Monday to Saturday, and (1 + 6)
                    // % 7 = 0 puts Sunday last. The value is read only while the view is built.
                    val localizedIndex = (x_2.firstDayOfWeekOffset + index) % 7
                    text = weekDayTitles[localizedIndex]
                } else {
                    Logger.error("LPAppointmentWeekDayView", "Failed to set week day title." +
                                    "Child element is not of type AppCompatTextView")
                }
            }
        }
    }
}
