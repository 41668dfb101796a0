package chatstate

/** The message ids the user picked an action for; each is cleared once handled. */
class MessageActionSelection {
    var copyMessageId: Long? = null
    var reportMessageId: Long? = null
    var moreInfoMessageId: Long? = null
    var draftMessageId: Long? = null
}
