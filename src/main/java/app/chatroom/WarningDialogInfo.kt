/*
 * Message and title text held by a WarningDialogItem.
 */
package app.chatroom

data class WarningDialogInfo(
    val message: String,
    val title: String
)
