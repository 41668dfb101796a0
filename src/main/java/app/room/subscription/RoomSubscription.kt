/*
 * Gson fills a RoomSubscription from JSON into private fields, which the class reads back through
 * getters and through the top-level extension properties at the end of the file. getStatus turns
 * the raw status code into a SubscriptionStatus, and the is checks compare the therapist type and
 * room type against fixed strings. equals, hashCode and toString touch all ten fields, so every
 * lateinit field must be set before any of them runs.
 */
package app.room.subscription

import com.google.gson.annotations.SerializedName
import app.chat2.SubscriptionStatus

class RoomSubscription {

    @SerializedName("id")
    private var id: Int = 0
    @SerializedName("therapistID")
    private var therapistID: Int = 0
    @SerializedName("participantID")
    private var participantID: Int = 0
    /**
     * As with every lateinit field here, if the JSON lacks this key it stays unset, and reading it
     * through a getter, equals, hashCode or toString throws UninitializedPropertyAccessException.
     */
    @SerializedName("participantEmail")
    private lateinit var participantEmail: String
    @SerializedName("roomType")
    private lateinit var roomType: String
    @SerializedName("status")
    private var status: Int = 0
    @SerializedName("subscription")
    private lateinit var subscription: TherapistFlags
    @SerializedName("therapist")
    private lateinit var therapist: TherapistNameInfo
    @SerializedName("videoCredits")
    private lateinit var videoCredits: List<Entitlement>
    /**
     * The only nullable object field: absent JSON leaves it null, and hashCode counts null as 0.
     */
    @SerializedName("liveVideoSessionStatus")
    private var liveVideoSessionStatus: LiveVideoSessionStatus? = null

    fun getId(): Int {
        return id
    }

    fun getLiveVideoSessionStatus(): LiveVideoSessionStatus? {
        return liveVideoSessionStatus
    }

    /**
     * Scans every enum entry in declaration order on each call and returns the first whose code
     * equals the raw status, so if two entries shared a code the earlier one would win.
     */
    fun getStatus(): SubscriptionStatus {
        for (subscriptionStatus in SubscriptionStatus.values()) {
            if (subscriptionStatus.code == status) {
                return subscriptionStatus
            }
        }
        // Unknown status codes fall back to SubscriptionStatus.ACTIVE
        return SubscriptionStatus.ACTIVE
    }

    fun getRoomType(): String {
        return roomType
    }

    fun getSubscription(): TherapistFlags {
        return subscription
    }

    fun getTherapist(): TherapistNameInfo {
        return therapist
    }

    fun getTherapistId(): Int {
        return therapistID
    }

    fun getVideoCredits(): List<Entitlement> {
        return videoCredits
    }

    /**
     * Exact, case-sensitive comparison; a therapistType of "Psychiatrist" returns false.
     */
    fun isPsychiatrist(): Boolean {
        return therapist.therapistType == "psychiatrist"
    }

    /**
     * Either of two therapist type strings counts as a consultation.
     */
    fun isConsultation(): Boolean {
        return therapist.therapistType == "consultation" ||
            therapist.therapistType == "consultation_and_primary"
    }

    fun isCouplesRoom(): Boolean {
        return roomType == "couplesRoom"
    }

    fun isPsychiatryRoom(): Boolean {
        return roomType == "psychiatryRoom"
    }

    /**
     * Returns false for psychiatryRoom and for any other roomType.
     */
    fun isCouplesOrPrivateRoom(): Boolean {
        return roomType == "couplesRoom" || roomType == "privateRoom"
    }

    /**
     * Compares the same ten fields that hashCode mixes, so equal objects always get equal hashes;
     * other must be a RoomSubscription or a subclass of it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomSubscription) return false
        if (id != other.id) return false
        if (therapistID != other.therapistID) return false
        if (participantID != other.participantID) return false
        if (participantEmail != other.participantEmail) return false
        if (roomType != other.roomType) return false
        if (status != other.status) return false
        if (subscription != other.subscription) return false
        if (therapist != other.therapist) return false
        if (videoCredits != other.videoCredits) return false
        if (liveVideoSessionStatus != other.liveVideoSessionStatus) return false
        return true
    }

    /**
     * Starting from id, each step multiplies the running value by 31 and adds the next field's
     * hash; for example, id 1 and therapistID 2 give 31 * 1 + 2 = 33 before participantID is mixed
     * in. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + therapistID
        result = 31 * result + participantID
        result = 31 * result + participantEmail.hashCode()
        result = 31 * result + roomType.hashCode()
        result = 31 * result + status
        result = 31 * result + subscription.hashCode()
        result = 31 * result + therapist.hashCode()
        result = 31 * result + videoCredits.hashCode()
        result = 31 * result + (liveVideoSessionStatus?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RoomSubscription(id=$id, therapistID=$therapistID, participantID=$participantID, " +
            "participantEmail=$participantEmail, roomType=$roomType, status=$status, " +
            "subscription=$subscription, therapist=$therapist, videoCredits=$videoCredits, " +
            "liveVideoSessionStatus=$liveVideoSessionStatus)"
    }
}

/**
 * Because the fields are private, these extensions give property-style read access from outside
 * the class; id and roomId both return the same id.
 */
val RoomSubscription.id: Int
    get() = getId()
val RoomSubscription.roomId: Int
    get() = getId()
val RoomSubscription.therapistId: Int
    get() = getTherapistId()
val RoomSubscription.roomType: String
    get() = getRoomType()
/**
 * Reruns the enum scan in getStatus on every access.
 */
val RoomSubscription.status: SubscriptionStatus
    get() = getStatus()
val RoomSubscription.subscription: TherapistFlags
    get() = getSubscription()
val RoomSubscription.therapist: TherapistNameInfo
    get() = getTherapist()
val RoomSubscription.videoCredits: List<Entitlement>
    get() = getVideoCredits()
val RoomSubscription.liveVideoSessionStatus: LiveVideoSessionStatus?
    get() = getLiveVideoSessionStatus()
