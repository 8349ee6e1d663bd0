/*
 * Holds the scheduler's state as public LiveData fields and the selected date key, with no logic
 * of its own. Whoever sets a field decides when its observers fire.
 */
package com.evdedex.lpappointmentscheduler.viewmodels

import androidx.lifecycle.MutableLiveData
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot
import com.evdedex.lpappointmentscheduler.models.LPAppointmentInfo

/** The scheduler's state: the chosen date, its times, and the chosen slot. */
class AppointmentSchedulerViewModel(@JvmField val appointmentInfo: LPAppointmentInfo) {
    @JvmField var selectedDateKey: String? = null
    @JvmField val headerDate = ObservableText()
    @JvmField val weekDate = ObservableText()
    @JvmField val availableTimes = MutableLiveData<List<AppointmentSlot>>()
    @JvmField val isTimeSelected = MutableLiveData<Boolean>()
    @JvmField val selectedTime = MutableLiveData<AppointmentSlot>()
    @JvmField val selectedAppointment = MutableLiveData<AppointmentSlot>()
    @JvmField val appointmentSelected = MutableLiveData<Boolean>()

    /** A text the screen shows, set as a field is. */
    class ObservableText : MutableLiveData<String>() {
        // Calls setValue, which LiveData only allows on the main thread; use postValue from other
        // threads.
        fun set(text: String) = setValue(text)
    }
}
