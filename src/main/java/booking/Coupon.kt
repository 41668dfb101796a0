/*
 * Gson-mapped coupon terms: a duration, an integer value whose meaning goes with valueType, and a
 * currency.
 */
package booking

import com.google.gson.annotations.SerializedName

data class Coupon(
    @SerializedName("duration")
    val duration: String,
    @SerializedName("value")
    val value: Int,
    @SerializedName("valueType")
    val valueType: String,
    @SerializedName("currency")
    val currency: String
)
