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

/**
 * Holds the services, the current user id and the LiveData that the callbacks post into. The
 * fields are typed read-only for observers.
 */
class BookingDataStore() {

    val roomService: RoomService = NetworkClients.getClientApi().create(RoomService::class.java)
    val brasaLixService: BrasaLixService = NetworkClients.getClientApi().create(BrasaLixService::class.java)

    /**
     * Read once at construction, so this instance keeps the user id from that moment.
     */
    val currentUserId: Int = SolreTorApplication.getInstance().currentUserId.toInt()

    val reactivationLiveData: LiveData<ClientReactivationResponse> = MutableLiveData()
    val vimeoVideosLiveData: LiveData<Resource<List<WelcomeVideoData>>> = MutableLiveData()
    val sessionBookingsLiveData: LiveData<Resource<ArrayList<LiveSessionBookingResponse>>> = MutableLiveData()
    val liveVideoToolLiveData: LiveData<Resource<LiveVideoSessionBookingToolData>> = MutableLiveData()


    val bookingOverrideLiveData: LiveData<Resource<ApplyVoucherCouponResponse>> = MutableLiveData()

    /**
     * equals and hashCode cover both fields, so two instances with equal bookings and the same
     * flag compare equal. For a list hash h and a true flag, the hash is 31 * h + 1.
     */
    class LiveVideoSessionBookingToolData(val liveSessionBookingResponses: List<LiveSessionBookingResponse>,
                                          val shouldShowEapNoSessionMessage: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LiveVideoSessionBookingToolData) return false

            if (liveSessionBookingResponses != other.liveSessionBookingResponses) return false
            if (shouldShowEapNoSessionMessage != other.shouldShowEapNoSessionMessage) return false

            return true
        }

        override fun hashCode(): Int {
            var result = liveSessionBookingResponses.hashCode()
            result = 31 * result + if (shouldShowEapNoSessionMessage) 1 else 0
            return result
        }

        override fun toString(): String {
            return "LiveVideoSessionBookingToolData(liveSessionBookingResponses=$liveSessionBookingResponses, " +
                    "shouldShowEapNoSessionMessage=$shouldShowEapNoSessionMessage)"
        }

    }

    data class BookingOverrideData(var status: String? = null,
                                   var scheduledByUserType: String? = null)

    companion object {
        /**
         * Shared by every instance in the process; null means no override. SessionBookingsCallback
         * copies its non-null fields onto the first booking of each result.
         */
        var overrideData: BookingOverrideData? = null
    }

}
