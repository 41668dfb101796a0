/*
 * The registration request body. User and flow details are required, and payment details default
 * to null. qmSessionID is mutable so it can be set after construction.
 */
package signup

import com.google.gson.annotations.SerializedName

data class RegisterUserV2Params(
    @SerializedName("userDetails")
    val userDetails: UserDetails,
    @SerializedName("paymentDetails")
    val paymentDetails: PaymentDetails? = null,
    @SerializedName("flowData")
    val flowData: FlowData,
    @SerializedName("invitationKey")
    val invitationKey: String?,
    @SerializedName("qmSessionID")
    var qmSessionID: String? = null
)
