/*
 * Holds one consent dialog entry, a type and a message, read from JSON by Gson.
 */
package app.consent2

import com.google.gson.annotations.SerializedName

data class ConsentDialog(
  @SerializedName("type")
  val type: String,
  @SerializedName("message")
  val message: String
)

fun ConsentDialog.getType() = type

fun ConsentDialog.getMessage() = message
