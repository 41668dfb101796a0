package app.chat.banner

import app.util.formatDate

/** The date in the long form ("MMMM d, yyyy ...") or the short one ("MMM d, yyyy"). */
internal fun String.formatDate(longFormat: Boolean): String = formatDate(useShortFormat = !longFormat)
