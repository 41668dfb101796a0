/*
 * Gson-mapped consent response with an id, a nullable clickOkDate string and a nullable list of
 * ConsentDialog entries; only clickOkDate gets an extra accessor.
 */
package app.consent2

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class GetParticipantConsentResponse(
  @SerializedName("id")
  val id: Long,
  @SerializedName("clickOkDate")
  val clickOkDate: String?,
  @SerializedName("consentDialog")
  val consentDialog: ArrayList<ConsentDialog>?
)

fun GetParticipantConsentResponse.getClickOkDate() = clickOkDate
