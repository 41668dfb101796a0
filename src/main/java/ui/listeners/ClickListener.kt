/*
 * A single View.OnClickListener carries six click behaviours, and the constructor overload used
 * picks one of them. Each constructor stores its three arguments in untyped fields plus a type
 * code, and onClick casts the fields back according to that code. The behaviours are opening a
 * reactivation web page from a collapsed banner, single selection of a time slot in two picker
 * screens, setting booking state on an activity-scoped view model before opening a cancel page,
 * and starring or unstarring a chat message. Starring changes the icon first, then observes a
 * LiveData result. The listener keeps no mutable state of its own; every change lands on the
 * fragments, views, view models and messages it reaches.
 */
package ui.listeners

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat.banner.BannerViewHolder.ReactivationData
import app.chat.banner.ReactivationBannerHolder
import app.roommanagement.BookingViewHolder
import app.roommanagement.BookingViewHolder.BookingViewHolderData
import app.sharedfiles.StarMessageCallback
import app.sharedfiles.UnstarMessageCallback
import app.starring2.StarredStateObserver
import app.util.findActivity
import app.util.getDrawable
import app.util.getViewModelFromActivity
import app.util.showToast
import app.util.parseDate
import booking.LiveSessionBookingResponse
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsSessionLengthFragment.SessionLength as IRSSessionLength
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsTimeSlotPickerFragment
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementViewModel
import com.solretor.talkspaceapp.scheduler.ui.SlotsTableFragment
import com.solretor.talkspaceapp.starring.ui.PdfDetailFragment
import com.solretor.talkspaceapp.starring.ui.PdfDetailStarringFragment
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import com.solretor.talkspaceapp.ui.activities.ReactivationWebViewActivity
import app.starring.request.StarMessageRequest
import timeslot.TherapistTimeSlot

/**
 * File-private shorthands for the message's long id and starred flag, used by the two star
 * branches of onClick.
 */
private fun ChatRoomMessage.getMessageIdLong() = messageIdLong
private val ChatRoomMessage.isStarred get() = getIsStarred()

class ClickListener : View.OnClickListener {

    // Selects which of the click actions in onClick this listener performs; set by the constructor used.
    private val type: Int
    // What these three fields hold depends on the constructor, so each constructor and its onClick
    // branch must agree on argument order. For the star constructors they hold the message, the
    // star icon and the fragment, whatever the names say.
    private val viewHolder: Any
    private val item: Any
    private val position: Any?

    constructor(viewHolder: ReactivationBannerHolder, item: Fragment, position: ReactivationData) {
        type = 1
        this.viewHolder = viewHolder
        this.item = item
        this.position = position
    }

    constructor(viewHolder: TextView, item: IrsTimeSlotPickerFragment, position: TherapistTimeSlot?) {
        type = 2
        this.viewHolder = viewHolder
        this.item = item
        this.position = position
    }

    constructor(viewHolder: TextView, item: SlotsTableFragment, position: TherapistTimeSlot?) {
        type = 4
        this.viewHolder = viewHolder
        this.item = item
        this.position = position
    }

    constructor(viewHolder: ChatRoomMessage, image: AppCompatImageView, context: PdfDetailFragment) {
        type = 5
        this.viewHolder = viewHolder
        this.item = image
        this.position = context
    }

    constructor(
        viewHolder: ChatRoomMessage,
        image: AppCompatImageView,
        context: PdfDetailStarringFragment
    ) {
        type = 6
        this.viewHolder = viewHolder
        this.item = image
        this.position = context
    }

    constructor(
        viewHolder: BookingViewHolderData,
        item: BookingViewHolder,
        liveSessionBookingResponse: LiveSessionBookingResponse
    ) {
        type = 3
        this.viewHolder = viewHolder
        this.item = item
        this.position = liveSessionBookingResponse
    }

    override fun onClick(v: View?) {
        when (type) {
            1 -> {
                viewHolder as ReactivationBannerHolder
                item as Fragment
                position as ReactivationData
                // Acts only while the banner is collapsed. viewHolder.type is the banner's own
                // field, not this listener's code.
                if (!viewHolder.expanded) {
                    viewHolder.chatRoomFragment?.dispatchBannerAction(viewHolder.type)
                    // The activity serves only as a non-null check: with no activity in the
                    // context chain, the banner action is still dispatched but no page is
                    // launched.
                    val activity = viewHolder.itemView.context.findActivity()
                    activity?.let {
                        ReactivationWebViewActivity.startReactivation(
                            item,
                            position.reactivation.reactivationUrl
                        )
                    }
                }
            }
            2 -> {
                viewHolder as TextView
                item as IrsTimeSlotPickerFragment
                position as TherapistTimeSlot?
                if (viewHolder.text.isNotEmpty()) {
                    item.toggleButtonState(v as TextView)
                    if (item.unusedTextView != null) item.toggleButtonState(item.unusedTextView!!)
                    item.unusedTextView = v
                    item.roomManagementViewModel.selectedSession = position
                }
            }
            3 -> {
                viewHolder as BookingViewHolderData
                item as BookingViewHolder
                position as LiveSessionBookingResponse
                // v must be non-null here. The view model comes from the activity scope, so other
                // screens of the same activity see the values set below.
                val activity = (v!!.context).findActivity()
                val settingsViewModel: RoomManagementViewModel =
                    RoomManagementViewModel::class.java.getViewModelFromActivity(activity)
                // sessionPlan is set even to null, but a null response leaves stage and
                // hasPendingReschedule at their previous values.
                settingsViewModel.sessionPlan = viewHolder.liveSessionBookingResponse
                viewHolder.liveSessionBookingResponse?.let { response ->
                    // 1: not confirmed, 2: confirmed and still ahead, 3: confirmed and start time passed
                    settingsViewModel.stage = if (response.status == "confirmed") {
                        // startTime is parsed with this pattern and compared with the current
                        // epoch millis. A confirmed booking starting an hour from now gives 2, and
                        // one that started an hour ago gives 3.
                        if (response.startTime.parseDate("yyyy-MM-dd HH:mm:ss").time > System.currentTimeMillis()) {
                            2
                        } else {
                            3
                        }
                    } else {
                        1
                    }
                    // Only stage 3 depends on credits. FORTY_FIVE with fortyFiveMinuteCredits = 1
                    // gives true, 0 gives false, and a null or unlisted length gives false. Stages
                    // 1 and 2 give true.
                    settingsViewModel.hasPendingReschedule = when (settingsViewModel.stage) {
                        3 -> {
                            settingsViewModel.selectedSessionLength?.let { sessionLength ->
                                when (sessionLength) {
                                    IRSSessionLength.THIRTY -> {
                                        settingsViewModel.creditCounts.thirtyMinuteCredits > 0
                                    }

                                    IRSSessionLength.FORTY_FIVE -> {
                                        settingsViewModel.creditCounts.fortyFiveMinuteCredits > 0
                                    }
                                    IRSSessionLength.SIXTY -> {
                                        settingsViewModel.creditCounts.sixtyMinuteCredits > 0
                                    }
                                    IRSSessionLength.NINETY -> {
                                        settingsViewModel.creditCounts.ninetyMinuteCredits > 0
                                    }
                                    IRSSessionLength.TWO_HOUR -> {
                                        settingsViewModel.creditCounts.twoHourCredits > 0
                                    }
                                    IRSSessionLength.ONE_FIVE -> {
                                        settingsViewModel.creditCounts.oneFiveCredits > 0
                                    }
                                    else -> {
                                        false
                                    }
                                }
                            } ?: false
                        }
                        else -> true
                    }
                }
                // The page opens on every click, using the room and booking ids of the
                // constructor's response, not of the view-holder response read above.
                DefaultWebViewActivity.start(
                    item.itemView.context,
                    "https://app.example/in-room-scheduling/room/${position.roomId}/cancel-booking/booking/${position.id}"
                )
            }
            4 -> {
                viewHolder as TextView
                item as SlotsTableFragment
                position as TherapistTimeSlot?
                if (viewHolder.text.isNotEmpty()) {
                    // The label is "BOOK " plus the slot's formatted start in upper case; a null
                    // slot leaves only the prefix.
                    item.confirmButton.text = "BOOK ${position?.formatStartDateTime()?.uppercase() ?: ""}"
                    // This uses the same single-selection toggle as branch 2, through
                    // selectedView. slotsSelection then takes the slot through !!, so this branch
                    // expects a non-null slot once the cell has text.
                    item.toggleSlotSelection(v as TextView)
                    if (item.selectedView != null) item.toggleSlotSelection(item.selectedView!!)
                    item.selectedView = v
                    item.selectedSlot = position
                    item.viewModel.slotsSelection = position!!
                }
            }
            5 -> {
                viewHolder as ChatRoomMessage
                item as AppCompatImageView
                position as PdfDetailFragment
                // Unsent messages get a toast here, and neither starring nor unstarring happens.
                if (viewHolder.isNotSent) {
                    "Try again in a few moments".showToast()
                } else {
                    // A new LiveData on each click receives only this request's callback result.
                    val messageIdData: MutableLiveData<app.resource.Resource<Void>> = MutableLiveData()
                    // The icon and isStarredInt flip before the request is sent, so the new state
                    // shows at once. The service takes the id as Int, while the callback keeps the
                    // Long.
                    if (viewHolder.isStarred) {
                        item.setImageDrawable(getDrawable(R.drawable.ic_round_star_border))
                        viewHolder.isStarredInt = 0
                        position.mediaMessagesViewModel.starringService.unStarMessage(
                            viewHolder.getMessageIdLong()
                                .toInt()
                        )
                            .enqueue(
                                UnstarMessageCallback(
                                    messageIdData,
                                    viewHolder.getMessageIdLong()
                                )
                            )
                    } else {
                        item.setImageDrawable(getDrawable(R.drawable.ic_round_star_full))
                        viewHolder.isStarredInt = 1
                        position.mediaMessagesViewModel.starringService.starMessage(
                            StarMessageRequest(viewHolder.getMessageIdLong().toInt())
                        )
                            .enqueue(
                                StarMessageCallback(
                                    messageIdData,
                                    viewHolder.getMessageIdLong()
                                )
                            )
                    }
                    // Removing and then adding leaves one StarredStateObserver from this view
                    // lifecycle on the result, and LiveData stops delivering to it once that
                    // lifecycle is destroyed.
                    messageIdData.removeObservers(
                        position.viewLifecycleOwner
                    )
                    messageIdData.observe(
                        position.viewLifecycleOwner,
                        StarredStateObserver(viewHolder, item, 0)
                    )
                }
            }
            else -> {
                // Reached for code 6 and any other code. Unlike branch 5, unsent messages can
                // still be unstarred; only starring is refused, and the return leaves the icon and
                // the flag unchanged.
                viewHolder as ChatRoomMessage
                item as AppCompatImageView
                position as PdfDetailStarringFragment
                val data: LiveData<*>
                if (viewHolder.isStarred) {
                    item.setImageDrawable(getDrawable(R.drawable.ic_round_star_border))
                    viewHolder.isStarredInt = 0
                    // Here the view model supplies the result LiveData and takes the Long id
                    // directly.
                    data = position.starringViewModel.unstarMessage(
                        viewHolder.getMessageIdLong()
                    )
                } else {
                    if (viewHolder.isNotSent) {
                        "Try again in a few moments".showToast()
                        return
                    }
                    item.setImageDrawable(getDrawable(R.drawable.ic_round_star_full))
                    viewHolder.isStarredInt = 1
                    data = position.starringViewModel.starMessage(viewHolder.getMessageIdLong())
                }
                // removeObservers drops every observer this view lifecycle has on data. If the
                // view model returns the same LiveData on later clicks, observers therefore do not
                // pile up.
                data.removeObservers(
                    position.viewLifecycleOwner
                )
                data.observe(
                    position.viewLifecycleOwner,
                    StarredStateObserver(viewHolder, item, 1)
                )
            }
        }
    }
}
