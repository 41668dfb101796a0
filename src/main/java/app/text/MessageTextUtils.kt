package app.text

/**
 * Reads the markers inside a chat message's text: a button label travels in the text as
 * "#button#-Label-#button#".
 */
object MessageTextUtils {
    private const val BUTTON_OPEN = "#button#-"
    private const val BUTTON_CLOSE = "-#button#"

    /** The message text without its button marker, e.g. "Hi\n#button#-Go-#button#" gives "Hi\n". */
    @JvmStatic
    fun getContent(rawMessage: String): String {
        val start = rawMessage.indexOf(BUTTON_OPEN)
        if (start < 0) return rawMessage
        val end = rawMessage.indexOf(BUTTON_CLOSE, start + BUTTON_OPEN.length)
        if (end < 0) return rawMessage
        return rawMessage.removeRange(start, end + BUTTON_CLOSE.length)
    }

    /** The text between the first open tag and the close tag after it, trimmed; "" when either is missing. */
    @JvmStatic
    fun extractTagContent(rawMessage: String?, openTag: String, closeTag: String): String {
        if (rawMessage == null) return ""
        val start = rawMessage.indexOf(openTag)
        if (start < 0) return ""
        val end = rawMessage.indexOf(closeTag, start + openTag.length)
        if (end < 0) return ""
        return rawMessage.substring(start + openTag.length, end).trim()
    }
}
