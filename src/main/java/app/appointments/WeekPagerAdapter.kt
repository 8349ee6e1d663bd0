package app.appointments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.x_2
import androidx.viewpager.widget.PagerAdapter
import calendar.WeekView
import com.evdedex.lpappointmentscheduler.models.Day
import com.evdedex.lpappointmentscheduler.models.LPAppointmentInfo
import com.evdedex.lpappointmentscheduler.views.LPAppointmentDateView
import com.evdedex.lpappointmentscheduler.views.LPAppointmentWeekView
import androidx.core.content.ContextCompat
import logging.Logger
import scheduler.R

/**
 * Adapter class for populating the view pager with the current weeks, that is displayed by the calendar.
 *
 *
 * @param context  The context used to inflate the week layouts.
 * @param appointmentInfo The current [LPAppointmentInfo] model that contains all availability information.
 * @param weekView  The [WeekView] that is notified about the selected dates.
 */
class WeekPagerAdapter
/**
 * Initialises the new adapter with the given information.
 */(
    private val context: Context,
    private val appointmentInfo: LPAppointmentInfo?,
    private val weekView: WeekView
) : PagerAdapter() {
    private val isRtl: Boolean
    private var selectedDateView: LPAppointmentDateView? = null
    private var initialSelection = true

    /**
     * Checks the current layout direction.
     */
    init {
        //Check the current orientation
        isRtl = context.resources.getBoolean(R.bool.lp_appointment_is_right_to_left)
    }

    override fun getCount(): Int {
        return appointmentInfo?.visibleWeeks!!.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        //Inflate a new layout for showing the current week
        val view = LayoutInflater.from(context).inflate(R.layout.lp_appointment_calendar_week_layout, null, false) as LinearLayout

        //Rotate the layout as needed, if right-to-left mode is enabled
        if (isRtl)
            // A 180 degree Y rotation mirrors the week horizontally for right-to-left layouts.
            view.rotationY = 180f

        val visibleWeek = appointmentInfo?.visibleWeeks?.get(position)
        // Days are placed into the layout's children by index, so the week layout needs one date
        // view for every day in the list.
        visibleWeek?.days?.forEachIndexed { index, day ->
            val dateView = view.getChildAt(index) as LPAppointmentDateView
            dateView.setDate(day)

            //Set up the calendar day's click listeners
            if (!day.isAvailable) {
                //Disable all clicks and update the design to the unavailable one
                dateView.dayOfMonthText.setTextColor(
                    ContextCompat.getColor(
                        dateView.getContext(), R.color.lp_appointment_week_day_inactive_text_color
                    )
                )
            } else {
                //Listen for clicks
                dateView.setClickListener(DateClickListener(day, dateView, this))
                // The first available day of page 0 is auto-selected only once, so recreating that
                // page later does not override the user's choice.
                if (position == 0 && initialSelection) {
                    //Initially select the current day
                    initialSelection = false
                    this.selectDate(day, dateView)
                } else if (dateView == this.selectedDateView) {
                    //Apply the the previous selection
                    this.selectDate(day, dateView)
                }
            }
        }

        // The view returned here is the key object that isViewFromObject compares by identity.
        container.addView(view)
        return view
    }

    fun selectDate(day: Day, dateView: LPAppointmentDateView) {
        //Update the current selection
        if (this.selectedDateView != null) {
            // The previous date is deactivated so that only one date view is shown as active,
            // across all pages.
            this.selectedDateView!!.setActive(false)
        }
        dateView.setActive(true)
        selectedDateView = dateView

        //Update the displayed dates and available times
        val appointmentWeekView = weekView as LPAppointmentWeekView
        // The same date is formatted three ways. availableDate is also the key for looking up
        // times and for detecting a repeated selection.
        val headerDate = x_2.formatDate(
            day.timestamp,
            appointmentWeekView.context.resources.getString(R.string.lp_appointment_header_date_format),
            appointmentWeekView.context
        )
        val weekDate = x_2.formatDate(
            day.timestamp,
            appointmentWeekView.context.resources.getString(R.string.lp_appointment_week_date_format),
            appointmentWeekView.context
        )
        val availableDate = x_2.formatDate(
            day.timestamp,
            appointmentWeekView.context.resources.getString(R.string.lp_appointment_available_date_format),
            appointmentWeekView.context
        )
        val viewModel = appointmentWeekView.viewModel
        //Only reset the shown times when another date was picked
        if (viewModel.selectedDateKey != availableDate) {
            viewModel.headerDate.set(headerDate)
            viewModel.weekDate.set(weekDate)
            // Available times are looked up by the availableDate key.
            viewModel.availableTimes.setValue(viewModel.appointmentInfo.appointmentsByDate[availableDate])
            viewModel.isTimeSelected.setValue(false)
            // The earlier time choice is cleared so that a time picked for the previous date does
            // not carry over.
            viewModel.selectedTime.setValue(null)
            viewModel.appointmentInfo.selectedAppointment = null
            viewModel.selectedDateKey = availableDate
        }
        Logger.debug(appointmentWeekView.logTag, "onDateSelected: $headerDate")
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // This removes the view that instantiateItem added to the container.
        collection.removeView(view as View)
    }

}
