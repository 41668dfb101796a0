/*
 * Loads everything the room management screen shows for one room and posts it to
 * currentRoomManagementDataLiveData. The requests run one after another: the user's subscriptions
 * for the room, the therapist's profile, the local room record, the rooms-with-therapist list and
 * the room's invitations. The subscription and profile steps are required, and a failure at either
 * one posts an ERROR Resource with no data and stops. The later lookups fall back to defaults
 * instead. On success, one RoomManagementData assembled from all of these sources is posted as
 * SUCCESS.
 */
package app.roommanagement

import app.chat2.DashboardRoomsResponse
import app.chat2.PartnerInvite
import app.chatroom.toDashboardRoom
import app.liveChat.errorSheet.TherapistProfileView
import app.room.subscription.RoomSubscription
import app.room.subscription.id
import app.room.subscription.liveVideoSessionStatus
import app.room.subscription.roomType
import app.room.subscription.status
import app.room.subscription.subscription
import app.room.subscription.therapist
import app.room.subscription.therapistId
import app.room.subscription.videoCredits
import app.therapist2.TherapistProfile
import app.util.executeSafely
import app.util.getValidBody
import app.util.getValidBodyWithCallback
import app.util.postValue
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.debugLogBuffer
import com.solretor.talkspaceapp.startBackgroundSync
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementViewModel
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import app.resource.Resource
import app.resource.ResourceStatus

class RoomManagementDataLoader(
    private val viewModel: RoomManagementViewModel,
    private val roomId: Int,
) {
    /**
     * Exactly one Resource is posted per call: ERROR at the first required step that fails, or
     * SUCCESS at the very end.
     */
    suspend operator fun invoke() {
        val solreTorApplication = SolreTorApplication.instance
        // If the call cannot be executed, this posts ERROR and returns.
        val subscriptionsCallback = viewModel.roomServiceApi.getSubscriptionsForRoom(solreTorApplication.currentUserId.toInt(), roomId)
            .executeSafely()
            ?: run {
                viewModel.currentRoomManagementDataLiveData.postValue(Resource(ResourceStatus.ERROR, null, null)
                )
                return
            }

        // A response that arrives without a valid body is treated the same as a call that could
        // not run.
        val subscriptions: List<RoomSubscription>? = subscriptionsCallback.getValidBodyWithCallback()
        if (subscriptions == null) {
            viewModel.currentRoomManagementDataLiveData.postValue(Resource(ResourceStatus.ERROR, null, null)
            )
            return
        }

        // The list may hold several subscriptions, so only the entry whose id equals roomId is
        // used; with no match, there is nothing to show.
        val roomSubscription = subscriptions.firstOrNull { it.id == roomId }
        if (roomSubscription == null) {
            viewModel.currentRoomManagementDataLiveData.postValue(Resource(ResourceStatus.ERROR, null, null)
            )
            return
        }

        val therapistId = roomSubscription.therapistId

        // A therapistId of -1 ends the load with ERROR before any profile request is made.
        if (therapistId == -1) {
            viewModel.currentRoomManagementDataLiveData.postValue(Resource(ResourceStatus.ERROR, null, null)
            )
            return
        }

        val therapistProfileMemberInitResponse = viewModel.roomServiceApi.getTherapistProfileInformation(therapistId)
            .executeSafely()
        // A profile call that cannot run gives a null response here, which then leads to the same
        // ERROR as an invalid body.
        val therapistProfileMemberInit: TherapistProfile? = therapistProfileMemberInitResponse?.getValidBodyWithCallback()
        if (therapistProfileMemberInit == null) {
            viewModel.currentRoomManagementDataLiveData.postValue(Resource(ResourceStatus.ERROR, null, null)
            )
            return
        }
        val isPrimaryRoom = TherapistProfileView.isPrimaryType(roomSubscription.therapist.type)
        val roomType = roomSubscription.roomType
        val liveVideoSessionStatus = roomSubscription.liveVideoSessionStatus

        val isActiveSubscription = roomSubscription.subscription.isActive
        val isMemberSubscription = roomSubscription.subscription.isMember

        val userType = roomSubscription.therapist.type
        // Reads the room record from the local database. When there is none, sessionType is null
        // and the assessment count below is taken as 0.
        val room = SolretorRoomDatabase.getDatabase().getRoomDao().getByRoomId(roomId.toLong())?.toDashboardRoom()
        val sessionType = room?.sessionType

        // isEap gets the same value as isMemberSubscription, because both are read from
        // subscription.isMember.
        val isEap = roomSubscription.subscription.isMember

        // Report a missing current user before requesting the rooms list
        if (solreTorApplication.currentUserId == 0) {
            // When currentUserId is 0, the rooms request below is still sent; this branch only
            // adds a debug log entry and starts a background sync.
            solreTorApplication.debugLogBuffer.addEntry("RoomManagementViewModel->roomServiceApi.getRoomsWithTherapist()")
            solreTorApplication.startBackgroundSync()
        }

        // Any failure along this chain gives null, including the room not being found in
        // partialRooms, and null becomes false when the data object is built.
        val isVideoOnly: Boolean? = viewModel.roomServiceApi.getRoomsWithTherapist(solreTorApplication.currentUserId.toInt())
            .executeSafely()
            ?.getValidBody<DashboardRoomsResponse>()
            ?.partialRooms
            ?.firstOrNull { it.roomId.toInt() == roomId }
            ?.isVideoOnly

        // get assessment count
        val hasMultipleAssessments = (room?.assessment?.size ?: 0) > 1

        val therapistProfile = therapistProfileMemberInit.info
        val therapistImageUrl: String? = therapistProfileMemberInit.imageUrl
        // Missing profile info gives empty first and last names and a status of "unavailable".
        val name = therapistProfile?.firstName ?: ""
        val lastName = therapistProfile?.lastName ?: ""
        val status = therapistProfile?.businessHours?.businessHoursAvailability?.status ?: "unavailable"
        // The arguments are positional, so their order must match RoomManagementData's
        // constructor. Swapping neighbouring arguments of the same type, such as the Boolean
        // flags, would still compile but give the fields the wrong values.
        val roomManagementData = RoomManagementData(
            therapistImageUrl,
            name,
            lastName,
            status,
            therapistProfileMemberInit.therapistId,
            userType,
            sessionType,
            roomId,
            isActiveSubscription,
            isMemberSubscription,
            isEap,
            isPrimaryRoom,
            roomType,
            isVideoOnly ?: false,
            hasMultipleAssessments,
            roomSubscription.subscription,
            roomSubscription.videoCredits,
            liveVideoSessionStatus,
            roomSubscription.status,
        )

        // A couples room offers the partner invite until an invitation is out (or used).
        roomManagementData.hasPartner = roomType == "couplesRoom"
        // partnerInvited is true when at least one invitation has a null revokedAt. For example,
        // one revoked and one open invitation gives true, while an empty list or a failed request
        // gives false.
        roomManagementData.partnerInvited = viewModel.roomServiceApi.getAllRoomInvitations(roomId.toLong()).executeSafely()
            ?.getValidBodyWithCallback<List<PartnerInvite>>()?.any { it.revokedAt == null } ?: false

        // This is posted only after every lookup above has finished, so observers receive one
        // complete object rather than partial updates.
        viewModel.currentRoomManagementDataLiveData.postValue(Resource(ResourceStatus.SUCCESS, roomManagementData, null)
        )
    }
}
