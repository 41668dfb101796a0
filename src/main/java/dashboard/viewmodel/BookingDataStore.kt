/*
 * Holds the service clients, the current user id and the LiveData streams for booking data on the
 * client dashboard. The callback classes in this package post their results into these streams,
 * and observers read them through the getters. getAllLiveSessions starts a request whose
 * SessionBookingsCallback fills sessionBookingsLiveData. The companion's overrideData is shared by
 * every instance and is applied by SessionBookingsCallback to each booking list it receives.
 */
package dashboard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network2.NetworkClients
import app.brasalix.WelcomeVideoData
import booking.ApplyVoucherCouponResponse
import booking.LiveSessionBookingResponse
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.common.pojo.ClientReactivationResponse
import com.solretor.talkspaceapp.common.room.RoomService
import com.solretor.talkspaceapp.dashboard.main.brasaLix.BrasaLixService
import app.resource.Resource

class BookingDataStore() {

    /**
     * Both services are created once, when the store is constructed, and every request from this
     * store reuses them.
     */
    val roomService: RoomService = NetworkClients.getClientApi().create(RoomService::class.java)
    val brasaLixService: BrasaLixService = NetworkClients.getClientApi().create(BrasaLixService::class.java)

    /**
     * Read once at construction, so all later requests from this store use this id even if the
     * application's current user changes.
     */
    val currentUserId: Int = SolreTorApplication.instance.currentUserId.toInt()

    val reactivationLiveData = MutableLiveData<ClientReactivationResponse>()
    val vimeoVideosLiveData = MutableLiveData<Resource<List<WelcomeVideoData>>>()
    /**
     * Filled only through getAllLiveSessions and SessionBookingsCallback.
     */
    val sessionBookingsLiveData = MutableLiveData<Resource<ArrayList<LiveSessionBookingResponse>>>()
    val liveVideoToolLiveData = MutableLiveData<Resource<LiveVideoBookingToolData?>>()


    /**
     * Posted by OverrideCallback with a success or an error Resource.
     */
    val bookingOverrideLiveData = MutableLiveData<Resource<ApplyVoucherCouponResponse>>()

    // The streams under the names the dashboard reads them by.
    val brasaLix: LiveData<Resource<List<WelcomeVideoData>>> get() = vimeoVideosLiveData
    val bookingToolEvents: LiveData<Resource<LiveVideoBookingToolData?>> get() = liveVideoToolLiveData

    /** Asks for a refresh of the room list when set to RefreshRoomsNow (after a reactivation). */
    val reactivationState: MutableLiveData<Any?>? = MutableLiveData()

    /** Loads the client's booked live sessions into sessionBookingsLiveData. */
    fun getAllLiveSessions() {
        // The request is asynchronous: this returns at once, and the list arrives later in
        // sessionBookingsLiveData as a success or an error Resource.
        roomService.getLiveVideoBookingsForUser(currentUserId).enqueue(SessionBookingsCallback(this))
    }

    /**
     * Equality and hash use both fields, so two instances with equal lists and the same flag
     * compare equal.
     */
    class LiveVideoBookingToolData(val liveSessionBookingResponses: List<LiveSessionBookingResponse>,
                                          val shouldShowEapNoSessionMessage: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LiveVideoBookingToolData) return false

            if (liveSessionBookingResponses != other.liveSessionBookingResponses) return false
            if (shouldShowEapNoSessionMessage != other.shouldShowEapNoSessionMessage) return false

            return true
        }

        override fun hashCode(): Int {
            var result = liveSessionBookingResponses.hashCode()
            // For example, a list hash of h and a true flag give 31 * h + 1.
            result = 31 * result + if (shouldShowEapNoSessionMessage) 1 else 0
            return result
        }

        override fun toString(): String {
            return "LiveVideoSessionBookingToolData(liveSessionBookingResponses=$liveSessionBookingResponses, " +
                    "shouldShowEapNoSessionMessage=$shouldShowEapNoSessionMessage)"
        }

    }

    /**
     * Both fields are mutable and default to null, and a null field leaves the server's value in
     * place.
     */
    data class BookingOverrideData(var status: String? = null,
                                   var scheduledByUserType: String? = null)

    companion object {
        /**
         * Lives on the companion, so it is shared by all instances and survives beyond any one
         * store.
         */
        var overrideData: BookingOverrideData? = null
    }

}
