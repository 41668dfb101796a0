/*
 * A Gson model that carries a single non-null voucher code.
 */
package signup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentDetails(
    @Expose
    @SerializedName("voucherCode")
    var voucherCode: String

)
