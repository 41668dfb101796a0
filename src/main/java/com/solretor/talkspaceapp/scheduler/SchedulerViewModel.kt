package com.solretor.talkspaceapp.scheduler

import androidx.lifecycle.ViewModel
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

    enum class VideoCreditsSelection {
        Min30,
        Min60
    }
}
