package status

import app.chat2.SubscriptionStatus

/** Checks on a room's state shared by the dashboard rows. */
object RoomStatusUtils {
    /** A room that no therapist has been matched to yet: it has no therapist name to show. */
    @JvmStatic
    fun isNoMatchesCase(status: SubscriptionStatus, therapistFullName: String): Boolean =
        status != SubscriptionStatus.CANCELED && therapistFullName.isBlank()
}
