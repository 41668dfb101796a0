package app.roommanagement

import app.chat2.SubscriptionStatus
import app.room.subscription.Entitlement
import app.room.subscription.LiveVideoSessionStatus
import app.room.subscription.TherapistFlags
import status.RoomStatusUtils

/**
 * What the room details screen shows of one room: its provider, its subscription and its video
 * credits. Built by RoomManagementDataLoader in this argument order.
 */
class RoomManagementData(
    val avatarUrl: String?,
    val firstName: String,
    val lastName: String,
    val therapistAvailability: String,
    val therapistId: Int,
    val providerType: String,
    val sessionType: String?,
    val roomId: Int,
    val isActiveSubscription: Boolean,
    val isMemberSubscription: Boolean,
    val isEap: Boolean,
    val isPrimaryRoom: Boolean,
    val roomType: String,
    val isVideoOnly: Boolean,
    val hasMultipleAssessments: Boolean,
    val subscriptionInfo: TherapistFlags,
    val entitlements: List<Entitlement>,
    val liveVideoSessionStatus: LiveVideoSessionStatus?,
    val subscriptionStatus: SubscriptionStatus,
) {
    /** The provider's title prefix ("Dr"), filled in from the dashboard room. */
    var therapistName: String = ""
    var sinceDate: String? = null
    var hasPartner = false
    var partnerInvited = false

    val titlePrefix: String
        get() = therapistName

    val imageUrl: String?
        get() = avatarUrl

    val therapistUserID: Int
        get() = therapistId

    /** The session prices asked for are those of video-only plans when the room is video only. */
    val offerPricesFlag: Boolean
        get() = isVideoOnly

    /** Member (EAP) plans get the discounted session prices. */
    val isDiscounted: Boolean
        get() = isMemberSubscription

    /** The loader sets "unavailable" when the provider's business hours are unknown. */
    val isAvailabilityKnown: Boolean
        get() = therapistAvailability != "unavailable"

    fun isNoMatch(): Boolean =
        RoomStatusUtils.isNoMatchesCase(subscriptionStatus, "$firstName $lastName".trim())

    fun isSessionActive(): Boolean = isActiveSubscription

    enum class RoomManagementPlanState {
        NO_THERAPY_NO_PSYCH,
        THERAPY_OR_PSYCH,
        THERAPY_AND_PSYCH,
        THERAPY_FREE,
        THERAPY_NO_PREMIUM_CREDITS,
        THERAPY_PREMIUM_ONLY,
        THERAPY_PREMIUM_PLUS,
        FIRST_SESSION_ONLY
    }
}
