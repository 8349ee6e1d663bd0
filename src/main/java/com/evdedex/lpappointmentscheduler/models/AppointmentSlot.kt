package com.evdedex.lpappointmentscheduler.models

import java.io.Serializable

/** One time slot of an appointment list; start and end in milliseconds, end 0 when not given. */
data class AppointmentSlot(
        @JvmField val type: String,
        @JvmField val id: String,
        @JvmField val start: Long,
        @JvmField val end: Long,
        @JvmField val title: String,
        @JvmField val description: String,
        @JvmField val imageUrl: String
) : Serializable
