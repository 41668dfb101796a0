package signup

import com.google.gson.annotations.SerializedName

/**
 * User account details serialized with Gson; [customerInformation] is optional.
 */
data class UserDetails(

    @SerializedName("email")
    val email: String,

    @SerializedName("nickname")
    val nickname: String,

    @SerializedName("password")
    val password: String,

    @SerializedName("timezone")
    val timezone: String,

    @SerializedName("customerInformation")
    val customerInformation: CustomerInformation?,
)
