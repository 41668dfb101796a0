/*
 * Dispatches on a type tag to one of three reactions, all inside a single Observer. Each public
 * constructor packs its three arguments into the generic firstKey, secondKey and actionLambda
 * slots, and onChanged casts them back according to type. Type 0 detaches itself on the first room
 * message list and posts the last message id. Type 1 turns a cancel-booking result into a new
 * booking or an error screen. Type 2 routes an API response for a MutableResourceLiveData to a
 * worker task, a main-thread task or the cached database source.
 */
package app.chat.observers

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import app.dashboard.dialog.BookingConfirmationObserver
import app.resource.ApiResponse
import app.resource.ApiResponseCached
import app.resource.ApiResponseLoading
import app.resource.ApiResponseSuccess
import app.resource.CacheUpdateTask
import app.resource.MainThreadTask
import app.resource.MutableResourceLiveData
import app.resource.Resource
import app.resource.ResourceStatus
import app.resource.WorkerTask
import app.roommanagement.RoomManagementData
import booking.LiveSessionBookingResponse
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsBookingConfirmationFragment
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsRescheduleConfirmationFragment
import kotlin.jvm.internal.Ref

/**
 * The slots hold different objects per type, so the casts in onChanged are only valid because each
 * public constructor sets the type that matches what it stores; the primary constructor is private
 * to keep those pairs together.
 */
class ChatObserver private constructor(
    private val type: Int,
    private val firstKey: LiveData<*>,
    private val secondKey: Any,
    private val actionLambda: Any
) : Observer<Any> {

    // constructor for room messages
    constructor(
        roomMessageListLiveData: LiveData<out Any>,
        chatRoomMessageListObserver: Ref.ObjectRef<Observer<*>?>,
        liveData: MutableLiveData<Long>
    ) : this(
        type = 0,
        firstKey = roomMessageListLiveData,
        secondKey = chatRoomMessageListObserver,
        actionLambda = liveData as Any
    )

    // constructor for IRS reschedule confirmation
    constructor(
        fragment: IrsRescheduleConfirmationFragment,
        roomManagementData: RoomManagementData,
        cancelBookingLiveData: LiveData<out Any>
    ) : this(
        type = 1,
        firstKey = cancelBookingLiveData,
        secondKey = fragment,
        actionLambda = roomManagementData as Any
    )

    // constructor for ResourceLiveData
    constructor(
        resourceLiveData: MutableResourceLiveData<out Any>,
        apiSource: LiveData<out Any>,
        databaseSource: LiveData<out Any>
    ) : this(
        type = 2,
        firstKey = apiSource,
        secondKey = resourceLiveData,
        actionLambda = databaseSource as Any
    )

    /**
     * The incoming value is cast per type: a list of ChatRoomMessage for 0, a Resource of
     * LiveSessionBookingResponse for 1, and an ApiResponse for 2.
     */
    override fun onChanged(t: Any) {
        when (type) {
            0 -> {
                // type 0 logic; room messages
                val roomMessageListLiveData = firstKey as LiveData<Any>
                val chatRoomMessageListObserver = secondKey as Ref.ObjectRef<Observer<*>?>
                val liveData = actionLambda as MutableLiveData<Long>
                val roomMessageList = t as List<ChatRoomMessage>

                // Removing the observer held in the Ref makes this a one-shot read of the list;
                // the Ref's element must be set before the first emission or the !! throws.
                roomMessageListLiveData.removeObserver(chatRoomMessageListObserver.element!! as Observer<Any>)
                // An empty list yields -1, so a list ending in a message with id 42 posts 42 and
                // an empty list posts -1.
                var roomMessageId = roomMessageList.lastOrNull()?.messageIdLong
                if (roomMessageId == null) roomMessageId = -1
                // postValue can be called from any thread; observers receive the value on the main
                // thread.
                liveData.postValue(roomMessageId)
            }
            1 -> {
                // type 1 logic; IRS reschedule
                val fragment = secondKey as IrsRescheduleConfirmationFragment
                val roomManagementData = actionLambda as RoomManagementData
                val cancelBookingLiveData = firstKey as LiveData<Any>
                val resource = t as Resource<LiveSessionBookingResponse>
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        // The observer held in pendingBookingLiveData, if any, is taken off the
                        // cancel-booking data before the new booking starts.
                        fragment.pendingBookingLiveData?.let {
                            cancelBookingLiveData.removeObserver(it as Observer<Any>)
                        }
                        // The old booking is gone, so later bookings are new ones.
                        fragment.roomManagementViewModel.sessionPlan = null
                        // The new booking is observed with the view lifecycle owner, so its
                        // updates stop once the fragment's view is destroyed.
                        fragment.roomManagementViewModel.bookSession(
                            roomManagementData.roomId,
                            roomManagementData.therapistUserID
                        ).observe(fragment.viewLifecycleOwner, BookingConfirmationObserver(fragment, 1))
                    }

                    ResourceStatus.ERROR -> {
                        // Only ERROR changes the screen here; loading and any other status fall to
                        // the empty branch.
                        fragment.setScreenState(IrsBookingConfirmationFragment.ScreenState.ErrorCancelling)
                    }

                    else -> {}
                }
            }

            else -> {
                // type 2 logic; Handle MutableResourceLiveData
                val resourceLiveData = secondKey as MutableResourceLiveData<Any>
                val apiSource = firstKey
                val dbSource = actionLambda as LiveData<Any>
                val response = t as ApiResponse<Any>
                // Both sources are detached before the response is handled, so the mediator stops
                // relaying them; only the cached branch re-attaches the database source.
                resourceLiveData.mediator.removeSource(apiSource)
                resourceLiveData.mediator.removeSource(dbSource)
                when (response) {
                    is ApiResponseSuccess -> {
                        // A successful response is handed to the worker executor rather than
                        // processed on the calling thread.
                        resourceLiveData.executors.worker.execute(WorkerTask(resourceLiveData, response))
                    }

                    is ApiResponseLoading -> {
                        resourceLiveData.executors.mainThread.execute(MainThreadTask(resourceLiveData))
                    }

                    is ApiResponseCached -> {
                        // For a cached response, the database source is attached again with a
                        // CacheUpdateTask as its observer.
                        resourceLiveData.mediator.addSource(
                            dbSource,
                            CacheUpdateTask(resourceLiveData, response)
                        )
                    }
                }
            }
        }
    }
}
