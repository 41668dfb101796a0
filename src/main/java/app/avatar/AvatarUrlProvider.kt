package app.avatar

import app.therapist2.TherapistProfile

/**
 * Session-wide source of user avatars: a user's avatar is the image URL of the matching therapist
 * profile with that id; an unknown user gets an empty URL, which loads as the placeholder.
 */
class AvatarUrlProvider private constructor() {
    fun getAvatarUrl(userId: String): String =
        therapists.firstOrNull { it.therapistId.toString() == userId }?.imageUrl ?: ""

    companion object {
        private val instance = AvatarUrlProvider()

        /** The therapists offered in matching; the same list as [therapistProfileList]. */
        @JvmField
        val therapists = ArrayList<TherapistProfile>()

        @JvmStatic
        val therapistProfileList: ArrayList<TherapistProfile> get() = therapists

        @JvmStatic
        fun getInstance() = instance
    }
}
