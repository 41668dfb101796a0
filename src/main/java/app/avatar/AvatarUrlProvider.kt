package app.avatar

import app.therapist2.TherapistProfile

/**
 * One per process. Finds a user's avatar address among the therapists the matching screens
 * loaded; an unknown user gets an empty address.
 */
class AvatarUrlProvider private constructor() {

    fun getAvatarUrl(userId: String): String =
        therapists.firstOrNull { it.therapistId.toString() == userId }?.imageUrl ?: ""

    companion object {
        private val instance = AvatarUrlProvider()

        @JvmStatic
        fun getInstance(): AvatarUrlProvider = instance

        /** The therapists offered by in-platform matching, refilled from the server. */
        @JvmField
        val therapists: ArrayList<TherapistProfile> = ArrayList()

        /** The same list, as the profile screen reads it. */
        val therapistProfileList: ArrayList<TherapistProfile>
            get() = therapists
    }
}
