package app.chatroom

/**
 * Represents a warning dialog message object
 */
class WarningDialogItem(
    message: String,
    title: String = ""
) : AbstractContainer<WarningDialogInfo>() {
    /**
     * Bundles the constructor arguments into one WarningDialogInfo, replaceable later.
     */
    var data = WarningDialogInfo(message, title)
}
