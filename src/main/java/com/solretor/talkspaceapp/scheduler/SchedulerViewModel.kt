package com.solretor.talkspaceapp.scheduler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bottomsheet.DayHeader
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import scheduling.BookingRequest
import timeslot.TherapistTimeSlot

class SchedulerViewModel : ViewModel() {
    lateinit var schedulerService : SchedulerService
    var providerId = 0
    var selectedDay = 0
    var slotIndex = 0
    var hasVideoCredits = false
    lateinit var videoCreditsSelection : VideoCreditsSelection
    var selectedSlotLabel = ""
    /**
     * Must be assigned before AppointmentConfirmationFragment's view is created, or reading it
     * there throws.
     */
    lateinit var slotsSelection: TherapistTimeSlot

    /** The scheduler's service under the name the video-credit screens use. */
    var videoCreditsService: SchedulerService
        get() = schedulerService
        set(value) {
            schedulerService = value
        }

    /** The slots, in time order, under the days the slots table pages through. */
    fun groupSlotsByDay(slots: List<TherapistTimeSlot>): LinkedHashMap<DayHeader, List<TherapistTimeSlot>> =
        LinkedHashMap(timeslot.groupByDay(slots))

    /**
     * Books slotsSelection with the provider in the room (slotIndex holds the room id), for the
     * chosen length; the result is true once the server took the booking.
     */
    fun bookSelectedSlot(): LiveData<Boolean> {
        val booked = MutableLiveData<Boolean>()
        val minutes = if (videoCreditsSelection == VideoCreditsSelection.Min30) 30 else 60
        schedulerService.bookTimeSlot(slotIndex, BookingRequest(slotsSelection.start, providerId, minutes))
            .enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    booked.postValue(response.isSuccessful)
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    booked.postValue(false)
                }
            })
        return booked
    }

    enum class VideoCreditsSelection {
        Min30,
        Min60
    }
}
