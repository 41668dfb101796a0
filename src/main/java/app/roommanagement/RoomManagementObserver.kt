/*
 * Works out which subscription plan state applies to a room as a chain of steps, driven by
 * LiveData emissions and by the step counter fragment.initialSubscriptionPlanState. A type-0
 * observer receives the session booking list. It keeps the bookings for this room, sets the
 * counter to 2, loads the room data and subscribes a type-1 observer to it. Each later room-data
 * emission runs the step the counter names and then advances the counter. Steps either request
 * more data from RoomManagementViewModel or post an enriched copy of the room data. The chain ends
 * at 7, when it sets the plan state, removes the room-data observers and binds the room.
 */
package app.roommanagement

import androidx.lifecycle.Observer
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementFragment
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementViewModel
import app.chat2.SchedulingFlowChartInfo
import booking.LiveSessionBookingResponse
import app.util.postValue
import app.resource.Resource
import app.resource.ResourceStatus
import dashboard.viewmodel.DashboardViewModel
import java.util.ArrayList

class RoomManagementObserver(
    val fragment: RoomManagementFragment,
    val roomManagementData: RoomManagementData,
    val dashboardViewModel: DashboardViewModel,
    val roomManagementObserverType: Int
) :
    Observer<Any?> {
    override fun onChanged(response: Any?) {
        when (roomManagementObserverType) {
            // Session booking list
            0 -> {
                // RoomSessionObserver registers type 0 on the session bookings LiveData, so the
                // payload is cast to a booking list.
                response as Resource<ArrayList<LiveSessionBookingResponse>>
                if (response.status == ResourceStatus.SUCCESS) {
                    // Bookings are matched on the room id as a Long. If data is null, the stored
                    // list becomes null rather than empty.
                    val bookings = response.data?.filter { it.roomId == roomManagementData.roomId.toLong()}
                    fragment.liveSessionBookingResponseList = bookings?.let { ArrayList(it) }
                    fragment.initialSubscriptionPlanState = 2
                    fragment.roomManagementViewModel.initRoomData(roomManagementData)
                    val roomDataLiveData = fragment.roomManagementViewModel.getRoomDataLiveData()
                    fragment.chatmodeSubscription = roomDataLiveData
                    // The new observer shares this fragment, so both observers advance the same
                    // counter.
                    roomDataLiveData?.observe(fragment.viewLifecycleOwner, RoomManagementObserver(fragment, roomManagementData, dashboardViewModel, 1))
                }
            }
            // Chat mode subscription
            else -> {
                response as Resource<SchedulingFlowChartInfo>
                // Emissions without data are skipped and leave the step counter unchanged.
                response.data?.let { chatrooms ->
                    // Step of the subscription plan check; 7 means the plan state is resolved
                    when (fragment.initialSubscriptionPlanState) {
                        1 -> {
                            // Only an empty, loaded list counts as no bookings. A null list falls
                            // through to step 3, so it is treated like a room that has bookings.
                            if (fragment.roomManagementViewModel.checkSessionsIncludedInPlan && !chatrooms.clientHasTherapyCredits) {
                                val bookings = fragment.liveSessionBookingResponseList
                                if (bookings != null && bookings.isEmpty()) {
                                    fragment.initialSubscriptionPlanState = 7
                                    fragment.roomManagementViewModel.setPlanState(RoomManagementViewModel.PlanState.SessionsNotIncludedInPlan)
                                    // Removing the observers stops later emissions from running
                                    // steps again. The return skips the offer-price request below.
                                    fragment.chatmodeSubscription?.removeObservers(fragment.viewLifecycleOwner)
                                    fragment.bindRoom(roomManagementData)
                                    return
                                }
                            }
                            fragment.initialSubscriptionPlanState = 3
                            fragment.roomManagementViewModel.getOfferPrices(roomManagementData.offerPricesFlag)
                        }
                        // The first step after the booking list arrives. It requests video credits
                        // and moves to step 1.
                        2 -> {
                            fragment.initialSubscriptionPlanState = 1
                            fragment.roomManagementViewModel.getIrsVideoCredits(roomManagementData.roomId)
                        }
                        3 -> {
                            // roomType 0 follows the psychiatric path through steps 4 and 5. The
                            // other room types take one of the two therapy branches.
                            if (chatrooms.roomType == 0) {
                                fragment.initialSubscriptionPlanState = 4
                                fragment.roomManagementViewModel.getPsychiatricStatus(roomManagementData.roomId)
                            } else if (chatrooms.view10MinIntroCreditsForClient) { // Therapy with 10MinIntro
                                fragment.initialSubscriptionPlanState = 6
                                val roomDataLiveData = fragment.roomManagementViewModel.getRoomDataLiveData()
                                // Posts a copy of the current room data with the intro flag set.
                                // Its emission reaches this observer again at step 6.
                                roomDataLiveData.postValue(Resource(ResourceStatus.SUCCESS, SchedulingFlowChartInfo(roomDataLiveData?.value?.data).apply {
                                    // The flag comes from the static sRoomTypeDataResponse when
                                    // present. Otherwise it is true if any booking for this room
                                    // lasts 10, and false if there are no bookings.
                                    was10MinIntroBooked = RoomManagementViewModel.sRoomTypeDataResponse?.was10MinIntroBooked ?: dashboardViewModel.reactivationRepository.sessionBookingsLiveData.value?.data?.filter { it.roomId == roomManagementData.roomId.toLong()}?.any { it.duration == 10} ?: false
                                }, null))
                            } else{ // Therapy Without 10MinIntro
                                fragment.initialSubscriptionPlanState = 7
                                fragment.roomManagementViewModel.setPlanState(if (chatrooms!!.clientHasTherapyCredits) RoomManagementViewModel.PlanState.TherapyNo10MinCreditYesCredits else RoomManagementViewModel.PlanState.TherapyNo10MinCreditNoCredits)
                                fragment.chatmodeSubscription?.removeObservers(fragment.viewLifecycleOwner)
                                fragment.bindRoom(roomManagementData)
                            }
                        }
                        4 -> {
                            if (chatrooms.was60MinEvaluationCompleted) {
                                fragment.initialSubscriptionPlanState = 7
                                fragment.roomManagementViewModel.setPlanState(RoomManagementViewModel.PlanState.PsychYesEvalDone)
                                fragment.chatmodeSubscription?.removeObservers(fragment.viewLifecycleOwner)
                                fragment.bindRoom(roomManagementData)
                            } else {
                                fragment.initialSubscriptionPlanState = 5
                                val roomDataLiveData = fragment.roomManagementViewModel.getRoomDataLiveData()
                                // As in step 3, the posted copy re-enters this observer, this time
                                // at step 5, carrying was60MinEvaluationBooked.
                                roomDataLiveData.postValue(Resource(ResourceStatus.SUCCESS, SchedulingFlowChartInfo(roomDataLiveData?.value?.data).apply {
                                    // The same fallback as the intro flag, but it matches bookings
                                    // that last 60.
                                    was60MinEvaluationBooked = RoomManagementViewModel.sRoomTypeDataResponse?.was60MinEvaluationBooked ?: dashboardViewModel.reactivationRepository.sessionBookingsLiveData.value?.data?.filter { it.roomId == roomManagementData.roomId.toLong()}?.any { it.duration == 60} ?: false
                                }, null))
                            }
                        }
                        5 -> {
                            fragment.initialSubscriptionPlanState = 7
                            // Booked evaluation gives PsychNoEvalDoneYesEvalBooked; otherwise
                            // PsychNoEvalDoneNoEvalBooked.
                            fragment.roomManagementViewModel.setPlanState(if (chatrooms.was60MinEvaluationBooked) RoomManagementViewModel.PlanState.PsychNoEvalDoneYesEvalBooked else RoomManagementViewModel.PlanState.PsychNoEvalDoneNoEvalBooked)
                            fragment.chatmodeSubscription?.removeObservers(fragment.viewLifecycleOwner)
                            fragment.bindRoom(roomManagementData)
                        }
                        6 -> {
                            fragment.initialSubscriptionPlanState = 7
                            // Intro not booked gives TherapyYes10MinCreditNo10MinBooked whatever
                            // the credits are. When the intro is booked, clientHasTherapyCredits
                            // picks between the YesCredits and NoCredits states.
                            fragment.roomManagementViewModel.setPlanState(if (!chatrooms!!.was10MinIntroBooked) RoomManagementViewModel.PlanState.TherapyYes10MinCreditNo10MinBooked else if(chatrooms.clientHasTherapyCredits) RoomManagementViewModel.PlanState.TherapyYes10MinCreditYes10MinBookedYesCredits else RoomManagementViewModel.PlanState.TherapyYes10MinCreditYes10MinBookedNoCredits)
                            fragment.chatmodeSubscription?.removeObservers(fragment.viewLifecycleOwner)
                            fragment.bindRoom(roomManagementData)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }
}
