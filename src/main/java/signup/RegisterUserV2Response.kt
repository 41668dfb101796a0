/*
 * The registration response read by Gson: a redirect URL, room and user ids, or an error, each
 * nullable. toString labels the ids roomIdLong and userIdLong.
 */
package signup

import com.google.gson.annotations.SerializedName

data class RegisterUserV2Response(
    @SerializedName("redirectURL")
    var redirectUrl: String? = null,
    @SerializedName("roomID")
    var roomId: Long? = null,
    @SerializedName("userID")
    var userId: Long? = null,
    @SerializedName("error")
    var error: String? = null
) {
    override fun toString(): String {
        return "RegisterUserV2Response(redirectURL=$redirectUrl, roomIdLong=$roomId, userIdLong=$userId, error=$error)"
    }
}
