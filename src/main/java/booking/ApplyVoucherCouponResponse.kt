/*
 * Gson-mapped result of applying a voucher: a success flag plus optional billing and coupon
 * details.
 */
package booking

import com.google.gson.annotations.SerializedName

data class ApplyVoucherCouponResponse(
    @SerializedName("billing")
    val billing: Billing?,
    @SerializedName("coupon")
    val coupon: Coupon?,
    @SerializedName("success")
    val success: Boolean
)
