/*
 * Binds the week pager to the appointment info once setUp supplies the view model. This view
 * passes itself to the adapter as the WeekView, so the pages can reach the view model.
 */
package com.evdedex.lpappointmentscheduler.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.appointments.WeekPagerAdapter
import calendar.WeekView
import com.evdedex.lpappointmentscheduler.viewmodels.AppointmentSchedulerViewModel
import res.R

/** The week pager of the scheduler: pages of seven dates; a picked date goes to the view model. */
class LPAppointmentWeekView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        LinearLayout(context, attrs), WeekView {

    val logTag = "LPAppointmentWeekView"
    /**
     * lateinit, so reading it before setUp throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AppointmentSchedulerViewModel

    fun setUp(viewModel: AppointmentSchedulerViewModel) {
        this.viewModel = viewModel
        // The !! throws a NullPointerException here if the layout has no pager with this id.
        findViewById<ViewPager>(R.id.lp_appointment_week_pager)!!.adapter = WeekPagerAdapter(context, viewModel.appointmentInfo, this)
    }
}
