/*
 * A calendar date paired with whether it can be picked; timestamp reads the calendar's
 * milliseconds on each access.
 */
package com.evdedex.lpappointmentscheduler.models

import java.io.Serializable
import java.util.Calendar

/** One day of a calendar week, available when some slot falls on it. */
class Day(@JvmField val calendar: Calendar, @JvmField val isAvailable: Boolean) : Serializable {
    val timestamp: Long
        get() = calendar.timeInMillis
}
