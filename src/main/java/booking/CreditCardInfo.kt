/*
 * Gson-mapped card summary: the card type and its last four digits held as an Int.
 */
package booking

import com.google.gson.annotations.SerializedName

data class CreditCardInfo(
    @SerializedName("cardType")
    val cardType: String,
    @SerializedName("lastFour")
    val lastFour: Int
)
