package com.evdedex.lpappointmentscheduler.models

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateUtils
import androidx.appcompat.app.x_2
import creators.AppointmentInfoCreator
import listeners.SlotSubscriber
import logging.Logger
import operations.AppointmentSchedulerOperations
import org.json.JSONObject
import res.R
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Slots grouped by formatted date, plus the weeks the calendar shows. The JSON constructor turns
 * every parse failure into IllegalArgumentException.
 */
class LPAppointmentInfo : Parcelable {

    /**
     * Fields are read in the order writeToParcel writes them: title, first day of week, week list,
     * then the date map and whether the slots lack images and texts.
     */
    constructor(source: Parcel) {
        title = source.readString() ?: ""
        firstDayOfWeek = source.readString() ?: ""

        source.readList(visibleWeeks, Week::class.java.classLoader)

        // Read map
        val size = source.readInt()
        val map = linkedMapOf<String, MutableList<AppointmentSlot>>()
        repeat(size) {
            val key = source.readString()
            val value = mutableListOf<AppointmentSlot>()
            source.readList(value, AppointmentSlot::class.java.classLoader)
            map[key.toString()] = value
        }
        appointmentsByDate = map
        noImageUrls = source.readInt() == 1
        noTitleOrDescription = source.readInt() == 1
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeString(title)
        dest?.writeString(firstDayOfWeek)

        dest?.writeList(visibleWeeks)

        // Write map
        dest.writeInt(appointmentsByDate.size)
        for ((key, value) in appointmentsByDate) {
            dest.writeString(key)
            dest.writeList(value)
        }
        dest.writeInt(if (noImageUrls) 1 else 0)
        dest.writeInt(if (noTitleOrDescription) 1 else 0)
    }

    override fun describeContents() = 0

    val logTag = "LPAppointmentInfo"

    // Constants
    private val titleKey = "title"
    private val firstDayOfWeekKey = "firstDayOfTheWeek"
    private val typeKey = "type"
    private val idKey = "id"
    private val startKey = "start"
    private val endKey = "end"
    private val descriptionKey = "description"
    private val imageUrlKey = "imageUrl"

    lateinit var appointmentSchedulerOperations: AppointmentSchedulerOperations
    var selectedAppointment: AppointmentSlot? = null

    // Constructor data
    private var creationTime: Long = -1
    val slotSubscribers = HashSet<SlotSubscriber>()
    /**
     * -1 means no slot seen yet. Accepted starts are never before creationTime, so they can never
     * be -1.
     */
    private var earliestSlotStart: Long = -1
    /**
     * Any accepted start is above -1, so the first slot always sets this. With no accepted slots
     * it stays -1.
     */
    private var latestSlotStart: Long = -1
    private var firstDayOfWeek: String = "mon"

    lateinit var calendarStartTime: Calendar

    var title: String = ""
    var appointmentsByDate = linkedMapOf<String, MutableList<AppointmentSlot>>()

    var visibleWeeks = arrayListOf<Week>()

    var noImageUrls = true

    var noTitleOrDescription = true

    constructor(
            context: Context,
            appointmentListJson: JSONObject,
            appointmentSchedulerOperations: AppointmentSchedulerOperations
    ) {
        this.appointmentSchedulerOperations = appointmentSchedulerOperations

        try {
            // Start by getting all the time slots
            creationTime = System.currentTimeMillis()

            val appointments = appointmentListJson.getJSONArray("slots")
            Logger.info(logTag, "Total appointment slots received: ${appointments.length()}")

            // Parse through all the slots
            for (index in 0 until appointments.length()) {
                // Get the current JSON element
                val appointment = appointments.getJSONObject(index)

                // Extract the appointment information from the JSON
                val type = if (appointment.has(typeKey)) appointment.getString(typeKey) else ""
                val id = if (appointment.has(idKey)) appointment.getString(idKey) else ""

                // If no start time is provided, we cannot show the appointment to user
                if (appointment.has(startKey)) {
                    // Skip appointment slots that start in the past
                    val start = appointment.getLong(startKey) * DateUtils.SECOND_IN_MILLIS
                    // Only this slot is dropped; parsing carries on with the next one.
                    if (start < creationTime) {
                        Logger.warn(
                                logTag,
                                "Found appointment start time in the past. Do not add it in the list. Id: $id"
                        )
                        continue
                    }

                    val end = if (appointment.has(endKey)) {
                        appointment.getLong(endKey) * DateUtils.SECOND_IN_MILLIS
                    } else {
                        // A missing end is stored as 0, not as the start time.
                        0L
                    }

                    // Extract info which is available/only relevant
                    val title = if (appointment.has(titleKey)) appointment.getString(titleKey) else ""

                    val description = if (appointment.has(descriptionKey)) {
                        appointment.getString(descriptionKey)
                    } else {
                        ""
                    }

                    val imageUrl = if (appointment.has(imageUrlKey)) {
                        appointment.getString(imageUrlKey)
                    } else {
                        ""
                    }

                    // Check if we have any non-empty title and description values
                    if (noTitleOrDescription) {
                        // Once any slot has a title or description the flag stays false; nothing
                        // sets it back.
                        if (title.isNotEmpty() || description.isNotEmpty()) {
                            noTitleOrDescription = false
                        }
                    }
                    // Check if we have any non-empty image Urls
                    if (noImageUrls) {
                        if (imageUrl.isNotEmpty()) {
                            noImageUrls = false
                        }
                    }

                    // Add this current slot into the map according to the date
                    val dateTimestamp = x_2.startOfDay(start)
                    // Both this key and the lookup in setVisibleWeeks come from
                    // lp_appointment_available_date_format. A day counts as available only if both
                    // produce the same string.
                    val mapKey =
                            x_2.formatDate(dateTimestamp, context.resources.getString(R.string.lp_appointment_available_date_format), context)
                    // The linked map keeps dates in first-seen JSON order, not in date order.
                    var slotsForThisDay = appointmentsByDate[mapKey]
                    if (slotsForThisDay == null) {
                        slotsForThisDay = arrayListOf()
                        appointmentsByDate[mapKey] = slotsForThisDay
                    }
                    slotsForThisDay.add(
                            AppointmentSlot(
                                    type = type,
                                    id = id,
                                    start = start,
                                    end = end,
                                    title = title,
                                    description = description,
                                    imageUrl = imageUrl
                            )
                    )

                    when {
                        // Slot start time for the first time
                        earliestSlotStart == -1L -> earliestSlotStart = start

                        // Keep the earliest available slot time
                        start < earliestSlotStart -> earliestSlotStart = start
                    }

                    // Keep the latest available slot time
                    if (start > latestSlotStart) {
                        latestSlotStart = start
                    }

                } else {
                    // Thrown inside the try and rewrapped by the catch, so one slot without a
                    // start fails the whole list.
                    throw IllegalArgumentException("Missing start time of an appointment. Id: $id")
                }
            }

            // Sort the slots according to start time
            for (slotList in appointmentsByDate.values) {
                if (slotList.size > 1) {
                    // sortBy is stable, so slots with equal start keep their JSON order.
                    slotList.sortBy { it.start }
                }
            }

            // Extract the list title and the first day of the week
            if (appointmentListJson.has(titleKey)) {
                title = appointmentListJson.getString(titleKey)
            }

            if (appointmentListJson.has(firstDayOfWeekKey)) {
                firstDayOfWeek = appointmentListJson.getString(firstDayOfWeekKey)
            }

            // Offset of the first day of the week, used for the week day titles
            if (firstDayOfWeek == "sun") {
                // Only the exact value "sun" gives 0; any other value, including the default
                // "mon", gives 1. LPAppointmentWeekDayView reads it as (x_2.firstDayOfWeekOffset + index) % 7 when it
                // is built.
                x_2.firstDayOfWeekOffset = 0
            } else {
                x_2.firstDayOfWeekOffset = 1
            }

            Logger.info(logTag, "First day of week is $firstDayOfWeek")

            // Start date is the first slot time, but not earlier than now.
            // End date is the latest slot time.
            val calendarEarliestSlotStartTime = if (earliestSlotStart <= creationTime) {
                creationTime
            } else {
                earliestSlotStart
            }

            calendarStartTime = Calendar.getInstance().apply {
                timeInMillis = calendarEarliestSlotStartTime
            }

            // With no accepted slots this is -1 ms, earlier than any start date, so
            // setVisibleWeeks builds no weeks.
            val calendarEndTime = Calendar.getInstance().apply {
                timeInMillis = latestSlotStart
            }

            // setVisibleWeeks moves calendarStartTime itself back to the first day of its week.
            // Afterwards it no longer holds the earliest slot time.
            setVisibleWeeks(context, calendarStartTime, calendarEndTime)

        } catch (exception: Exception) {
            Logger.error(logTag, "LPAppointmentInfo(): Failed to parse appointment data. $exception")
            // Every failure, including JSON errors, reaches callers as IllegalArgumentException
            // with the cause attached.
            throw IllegalArgumentException(exception)
        }
    }


    @SuppressLint("SimpleDateFormat")
    private fun setVisibleWeeks(context: Context, startDate: Calendar, endDate: Calendar) {
        Logger.debug(logTag, "setVisibleWeeks: Calculating weeks to show")

        // Move the start date back until it is the first day of the week
        val targetDay = if (firstDayOfWeek == "sun") Calendar.SUNDAY else Calendar.MONDAY

        // Move the start Calendar back until it matches the target day
        while (startDate[Calendar.DAY_OF_WEEK] != targetDay) {
            startDate.add(Calendar.DAY_OF_MONTH, -1)
        }

        var startCalendar = startDate.clone() as Calendar

        // Calendar at midnight used to step through the days
        val referenceCalendar: Calendar = (startCalendar.clone() as Calendar).also {
            it[Calendar.HOUR_OF_DAY] = 0
            it[Calendar.MINUTE] = 0
            it[Calendar.SECOND] = 0
            it[Calendar.MILLISECOND] = 0
        }

        val allWeeks = arrayListOf<Week>()

        // Every Week holds seven Days. Example with a Monday start and the last slot on a
        // Wednesday: Mon to Wed come from this loop, and Thu to Sun are added as unavailable
        // padding. If the last day was the week's final day, no padding is needed.
        weeksLoop@ while (!startCalendar.after(endDate)) {
            val weekDates = arrayListOf<Day>()

            // Get all dates for this week
            for (i in 0..6) {
                val dateForThisDay = referenceCalendar.clone() as Calendar

                // This must yield exactly the key the constructor built for the same day;
                // otherwise the day shows as unavailable.
                val dateKey = SimpleDateFormat(
                        context.resources.getString(R.string.lp_appointment_available_date_format),
                        x_2.getLocale(context)
                ).format(dateForThisDay.time)

                // Check if any slot is available on the given date
                val isDateAvailable = appointmentsByDate.containsKey(dateKey)

                weekDates.add(Day(dateForThisDay, isDateAvailable))

                // Increment day of the reference calendar and continue
                referenceCalendar.add(Calendar.DAY_OF_MONTH, 1)

                // Break from the loop if the calendar is after end date. Do not add any more weeks
                if (referenceCalendar.after(endDate)) {
                    // Increment remaining weeks days so that all weeks look unified
                    while (referenceCalendar[Calendar.DAY_OF_WEEK] != targetDay) {
                        val emptyWeekDay = referenceCalendar.clone() as Calendar
                        weekDates.add(Day(emptyWeekDay, false))
                        referenceCalendar.add(Calendar.DAY_OF_MONTH, 1)
                    }

                    // Add this week and break from the loop
                    allWeeks.add(Week(weekDates))
                    // Leaves both loops, so this week is not added again below.
                    break@weeksLoop
                }
            }

            // Add the week after looping through all days
            allWeeks.add(Week(weekDates))
            // Continues from midnight of the next week's first day.
            startCalendar = referenceCalendar.clone() as Calendar
        }

        // Finally assign all the weeks to be displayed
        visibleWeeks = allWeeks
        Logger.debug(logTag, "setVisibleWeeks: Total visible weeks to display: ${visibleWeeks.size}")
    }

    companion object {
        @JvmField
        val CREATOR = AppointmentInfoCreator()
    }
}
