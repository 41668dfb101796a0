/*
 * Gson-mapped billing section holding recurring date strings, which may be absent.
 */
package booking

import com.google.gson.annotations.SerializedName

data class Billing(
    @SerializedName("recurringDates")
    val recurringDates: List<String>?
)
