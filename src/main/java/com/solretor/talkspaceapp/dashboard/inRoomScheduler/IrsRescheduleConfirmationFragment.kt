/*
 * Confirms a reschedule by cancelling the room's current session, reusing the booking confirmation
 * screen with its own text and states. It works out the session length from the current plan's
 * type and credit minutes, and it chooses the action verb and length info from the room management
 * view model. On confirm, the cancel result goes into the view model's booking LiveData, which a
 * ChatObserver then watches. Error and cancelled states reuse the error view with their own
 * messages, and every other state goes to the parent.
 */
package com.solretor.talkspaceapp.dashboard.inRoomScheduler

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import booking.LiveSessionBookingResponse
import app.chat.observers.ChatObserver
import androidx.navigation.Navigation.findNavController
import app.resource.Resource
import app.resource.ResourceStatus
import app.roommanagement.CancelBookingCallback
import app.util.getString3
import app.util.navigateSafely
import app.util.postValue
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsBookingConfirmationFragment.ScreenState
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsSessionLengthFragment.SessionLength

class IrsRescheduleConfirmationFragment :
    IrsBookingConfirmationFragment() {
    /**
     * Set in onConfirmClick to the observer registered on the booking LiveData, and null until the
     * first confirm.
     */
    var pendingBookingLiveData: Observer<in Resource<LiveSessionBookingResponse>>? = null

    /**
     * Maps the plan to a length, for example "therapy" with 45 credit minutes gives Therapy45Min,
     * while "psychiatry" with 45 gives null because only 30 and 60 are mapped there.
     */
    override fun getSessionLength(): SessionLength? {
        val sessionPlan = roomManagementViewModel.sessionPlan
        return if (sessionPlan != null) {
            when (sessionPlan.getType()) {
                "therapy" ->
                    when (sessionPlan.getCreditMinutes()) {
                        30 -> SessionLength.Therapy30Min
                        45 -> SessionLength.Therapy45Min
                        60 -> SessionLength.Therapy60Min
                        else -> null
                    }
                "psychiatry" ->
                    when (sessionPlan.getCreditMinutes()) {
                        30 -> SessionLength.Psychiatry30Min
                        60 -> SessionLength.Psychiatry60Min
                        else -> null
                    }
                "introduction" -> SessionLength.Therapy10Min
                else -> null
            }
        } else {
            null
        }
    }

    override fun onDataBound() {
        confirmTextView.text = R.string.Confirm_rescheduling.getString3()
    }

    /**
     * The verb depends only on hasPendingReschedule, so the same screen reads as booking when no
     * reschedule is pending.
     */
    override fun getActionVerb(): String = if (roomManagementViewModel.hasPendingReschedule) "reschedule your" else "book a"

    // Available 45/60 minute therapy sessions are described with the 30 minute info
    override fun getSessionLengthInfo(sessionLength: SessionLength?): Pair<String, String?> =
        if (sessionLength == SessionLength.Therapy60Min || sessionLength == SessionLength.Therapy45Min) {
            // For example, an available Therapy60Min asks the parent for Therapy30Min info, and an
            // unavailable one keeps its own info.
            if (roomManagementViewModel.isSessionLengthAvailable(sessionLength)) {
                super.getSessionLengthInfo(SessionLength.Therapy30Min)
            } else {
                super.getSessionLengthInfo(sessionLength)
            }
        } else {
            super.getSessionLengthInfo(sessionLength)
        }

    override fun setScreenState(newScreenState: ScreenState) {
        when (newScreenState) {
            // Both error-like states set their description before showing the shared error view.
            ScreenState.Error -> {
                errorDescriptionTextView.text = R.string.Please_try_againperiod.getString3()
                showErrorState()
            }
            ScreenState.BookingCancelled -> {
                errorDescriptionTextView.text =
                    R.string.Your_session_has_been_cancelled_successfullycomma_but.getString3()
                showErrorState()
            }
            else -> {
                super.setScreenState(newScreenState)
            }
        }
    }

    override fun onConfirmClick(view: View) {
        // Does nothing when no booking is set.
        booking?.let { plan ->
            setScreenState(ScreenState.ConfirmLoading)
            // Sets LOADING right away when the LiveData is mutable, and skips this step otherwise.
            val responseData = roomManagementViewModel.bookingLiveData
            (responseData as? MutableLiveData<Resource<LiveSessionBookingResponse>>)?.value =
                Resource(ResourceStatus.LOADING, null, null)
            val bookingResponse = roomManagementViewModel.bookingLiveData
            // With no plan, an ERROR is posted to the same LiveData instead, so the observer
            // attached below still gets a result.
            roomManagementViewModel.sessionPlan?.also {
                val comment = HashMap<String, Any>()
                // The credit is redeemed only for non-refundable plans, and the therapist ID falls
                // back to 0 when room data is not loaded.
                comment["shouldRedeemCredit"] = it.isNonRefundable()
                comment["reason"] = "client_cancel_default_reason"
                comment["therapistUserID"] =
                    roomManagementViewModel.currentRoomManagementDataLiveData.value?.data?.therapistUserID
                        ?: 0
                // The plan's Long room ID is narrowed to Int for this call.
                roomManagementViewModel.schedulerService.cancelSessionInRoom(
                    it.getRoomId().toInt(),
                    it.getId(),
                    comment
                ).enqueue(CancelBookingCallback(bookingResponse))
            } ?: bookingResponse.postValue(Resource<LiveSessionBookingResponse>(
                    ResourceStatus.ERROR,
                    null,
                    "cancelSession() called with no rescheduleOrCancelBookingResponse set"
                )
            )
            // Attached after the request is enqueued, this observer still receives the latest
            // value, because LiveData delivers the current value to a newly active observer.
            val irsConfirmationHandler = ChatObserver(this, plan, bookingResponse)
            pendingBookingLiveData = irsConfirmationHandler
            bookingResponse.observe(viewLifecycleOwner, irsConfirmationHandler)
        }
    }

    override fun onCancellationPolicyClick(view: View) {
        navigateSafely(
            findNavController(view),
            com.solretor.talkspaceapp.R.id.action_irsRescheduleConfirmationFragment_to_irsReviewCancellationPolicyBottomSheetDialog
        )
    }
}

// The booking's fields under the getter names this screen reads them by.
private fun LiveSessionBookingResponse.getType(): String = type
private fun LiveSessionBookingResponse.getCreditMinutes(): Int = creditMinutes
private fun LiveSessionBookingResponse.getRoomId(): Long = roomId
private fun LiveSessionBookingResponse.getId(): String = id

/**
 * Lets onCancellationPolicyClick pass the controller and destination as arguments to the
 * navigateSafely extension.
 */
private fun navigateSafely(navController: androidx.navigation.NavController, destinationId: Int) =
    navController.navigateSafely(destinationId)
