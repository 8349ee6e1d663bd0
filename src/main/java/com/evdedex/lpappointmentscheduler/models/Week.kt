package com.evdedex.lpappointmentscheduler.models

import java.io.Serializable

/** Seven days of the calendar. */
class Week(@JvmField val days: ArrayList<Day>) : Serializable
