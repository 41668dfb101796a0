/*
 * Holds one deep-link action read from JSON. The action string is non-null in Kotlin, while the
 * icon URL, description, button text, open URL, room id and code may each be null.
 */
package app.chat2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DeepLinkAction(
    @Expose
    @SerializedName("action")
    val action: String,
    @Expose
    @SerializedName("iconURL")
    val iconUrl: String?,
    @Expose
    @SerializedName("description")
    val description: String?,
    @Expose
    @SerializedName("buttonText")
    val buttonText: String?,
    @Expose
    @SerializedName("openURL")
    val openUrl: String?,
    @Expose
    @SerializedName("roomID")
    val roomId: String?,
    @Expose
    @SerializedName("code")
    val code: String?
)
