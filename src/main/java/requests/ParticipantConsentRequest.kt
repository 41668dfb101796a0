package requests

import com.google.gson.annotations.SerializedName

/** Body of the informed-consent signature: the provider whose consent the client signs. */
data class ParticipantConsentRequest(@SerializedName("therapistID") val therapistId: String)
