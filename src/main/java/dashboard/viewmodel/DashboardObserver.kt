/*
 * Observer whose type code decides how to cast each emitted value and which part of the dashboard
 * fragment to update. The room list fills the adapter, drives navigation and starts the clinical
 * score and booking loads. Acknowledgements, tools, welcome videos, bookings, surveys and the
 * provider URL each have their own branch. The booking and survey branches replace a tool on the
 * view model, then rebuild and post the whole tools list.
 */
package dashboard.viewmodel

import androidx.lifecycle.Observer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.chat2.DralaLioTool
import app.chat2.DashboardRoom
import app.chat2.LiveSessionTool
import app.survey.model.ClientSurvey
import app.ui.state.LoadState
import app.util.log
import app.util.postValue
import app.util.setGone
import app.util.showToast
import com.solretor.talkspaceapp.dashboard.main.DashboardMainFragment
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import app.resource.Resource
import app.resource.ResourceStatus
import app.room.ack.RoomAcks as IAcknowledgementsResponse
import app.chat2.DashboardTool as Tool
import app.brasalix.WelcomeVideoData
import dashboard.viewmodel.BookingDataStore.LiveVideoBookingToolData

/**
 * The type code fixes the payload class, so a value of another class fails at the cast.
 */
class DashboardObserver(private val fragment: DashboardMainFragment, private val type: Int): Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(data: Any?) {
        when (type) {
            0 -> {
                val resource = data as Resource<List<*>?>
                "chatRoomListLiveData->observer - update".log()
                when {
                    resource.status == ResourceStatus.SUCCESS && resource.data != null-> {
                        "chatRoomListLiveData->observer - resource.data.isEmpty(): ${(resource.data as ArrayList<*>).isEmpty()}".log()
                        "chatRoomListLiveData->observer - set rooms".log()
                        // A scroll to the top is flagged only when the adapter was still empty and
                        // the new list has rooms, so this happens on the first non-empty load.
                        if (fragment.adapter.items.isEmpty() && (resource.data as Collection<*>).isNotEmpty()) fragment.pendingScrollToTop = true
                        fragment.updateEmergencyResourcesVisibility()
                        fragment.adapter.rooms = resource.data as ArrayList<DashboardRoom>
                        fragment.dashboardLoading.setGone()
                        fragment.handleNavigation(resource.data as List<DashboardRoom>)
                        // Clinical scores are requested for the id of every room in the list.
                        fragment.dralaLioViewModel.loadClinicalScores((resource.data as List<DashboardRoom>).map { it.roomId })
                        // The empty state is requested only for exactly one room with new content,
                        // and a null hasNewContent counts as false. For example, two rooms give
                        // false.
                        fragment.dashboardViewModel.loadBookings((resource.data as ArrayList<DashboardRoom>).size == 1 && (resource.data as ArrayList<DashboardRoom>)[0].hasNewContent?:false)
                    }
                    // Error messages are matched by prefix. A null message is treated as empty and
                    // falls through to the last branch.
                    resource.status == ResourceStatus.ERROR-> {
                        when {
                            (resource.message?:"").startsWith("Empty rooms") -> {
                                "No rooms.  Launch eligibility widget.".log(tag = "SSO")
                                // An "Empty rooms" error opens the eligibility web page instead of
                                // showing the list.
                                DefaultWebViewActivity.startFromFragment(fragment,"https://app.example/eligibility-widget")
                            }
                            (resource.message?:"").startsWith("No rooms") -> {
                                "chatRoomListLiveData->observer - no rooms".log()
                                "There has been an error retrieving your data, please close the app and try again".showToast()
                                // The message is recorded to Crashlytics between two toasts, and
                                // the second toast uses duration 1.
                                FirebaseCrashlytics.getInstance().recordException(Throwable(resource.message))
                                "You are not in any rooms.\nPlease re-launch the app and contact support if this continues to happen.".showToast(duration = 1)
                            }
                            else -> {
                                // Other errors still show any rooms carried with the error. With
                                // no data, nothing here changes and the loading view is not
                                // hidden.
                                if(resource.data != null) {
                                    "chatRoomListLiveData->observer - error".log()
                                    fragment.adapter.rooms = resource.data as ArrayList<DashboardRoom>
                                    fragment.dashboardLoading.setGone()
                                    fragment.handleNavigation(resource.data as List<DashboardRoom>)
                                }
                            }
                        }
                    }
                }

            }
            // A null acknowledgements list is ignored.
            1 -> {
                (data as List<IAcknowledgementsResponse>?)?.apply { fragment.dashboardViewModel.setNewAcknowledgements(this) }
            }
            2 -> {
                val newChatRooms = data as List<DashboardRoom?>
                // Any emission just asks the adapter to rebuild its items.
                fragment.adapter.notifyItems()
            }
            3 -> {
                val newTools = data as ArrayList<Tool>
                fragment.adapter.run {
                    // The tool list is replaced in place. It is redrawn only when the adapter
                    // already has items, so tools that arrive before any rooms are not drawn here.
                    tools.clear()
                    tools.addAll(newTools)
                    if(items.isNotEmpty()) notifyItems() }
            }
            4 -> {
                val acksResource = data as Resource<List<WelcomeVideoData>?>
                if(acksResource.status == ResourceStatus.SUCCESS && acksResource.data != null) {
                    // An empty list hides the welcome videos section instead of showing it
                    // empty.
                    val state = if(acksResource.data!!.isEmpty()) {
                        LoadState.HIDDEN
                    } else {
                        LoadState.READY
                    }
                    fragment.adapter.updateBrasaLix(state, acksResource.data!!)
                } else {
                    // Loading, error and null-data emissions all show the error state with an
                    // empty list.
                    fragment.adapter.updateBrasaLix(LoadState.ERROR, ArrayList())
                }
            }
            5 -> {
                val reactivationResource = data as Resource<LiveVideoBookingToolData?>
                // Loading and error emissions leave the live session tool unchanged.
                if(reactivationResource.status == ResourceStatus.SUCCESS && reactivationResource.data != null) {
                    val viewModel = fragment.dashboardViewModel
                    // Only the first booking is used. With no bookings, nextSessionDate is null
                    // and bookingStatus is 1.
                    val nextBooking = reactivationResource.data!!.liveSessionBookingResponses.firstOrNull()
                    val planExcludes = reactivationResource.data!!.shouldShowEapNoSessionMessage
                    // A new tool is built from the current one and swapped in before its fields
                    // are set.
                    val liveSessionTool = LiveSessionTool(viewModel.liveSessionTool)
                    viewModel.liveSessionTool = liveSessionTool
                    liveSessionTool.planExcludesLiveSessions = planExcludes
                    liveSessionTool.nextSessionDate = nextBooking?.startTime
                    // 2 when the next booking carries a status, 1 otherwise
                    liveSessionTool.bookingStatus = if (nextBooking?.status != null) 2 else 1
                    // Reposts the rebuilt tools list so its observers pick up the new booking
                    // state.
                    viewModel.toolsLiveData.postValue(viewModel.buildTools())
                }
            }
            6 -> {
                val surveyResource = data as Resource<ClientSurvey?>
                if(surveyResource.status == ResourceStatus.SUCCESS && surveyResource.data != null) {
                    // With upcoming surveys, the first of sortedUpcomingSurveys becomes the
                    // progress, and with none the progress is null. Either way a fresh
                    // DralaLioTool replaces the old one.
                    if((surveyResource.data as ClientSurvey).upcomingSurveys.isNotEmpty()){
                        val nextUpSurvey = (surveyResource.data as ClientSurvey).sortedUpcomingSurveys.first()
                        fragment.dashboardViewModel.dralaLioTool = DralaLioTool().apply { this.progress = nextUpSurvey }
                        fragment.dashboardViewModel.toolsLiveData.postValue(fragment.dashboardViewModel.buildTools())
                    } else {
                        fragment.dashboardViewModel.dralaLioTool = DralaLioTool().apply { this.progress = null }
                        fragment.dashboardViewModel.toolsLiveData.postValue(fragment.dashboardViewModel.buildTools())
                    }
                }
            }
            else -> {
                // This fallback branch, used with type 7 by DashboardMainTask, treats the payload
                // as a URL string.
                val resource = data as Resource<String?>
               // The context check avoids requireContext throwing when the fragment is no longer
               // attached as the result arrives.
               if(resource.status == ResourceStatus.SUCCESS && resource.data != null && fragment.context != null)
                   DefaultWebViewActivity.start(fragment.requireContext(),resource.data!!)
            }
        }
    }
}
