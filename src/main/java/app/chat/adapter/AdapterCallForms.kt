package app.chat.adapter

import app.util.getString2
import app.util.getString3
import app.util.formatDate
import app.util.setVisibleIf
import app.util.getFileInfo
import app.util.inflate

/** The plain-call form the row holders use for the app.util string helper. */
internal fun getString2(id: Int, vararg args: Any?): String = id.getString2(*args)

internal fun getString3(id: Int): String = id.getString3()

internal fun Int.getString(): String = getString3()

/** A colour filter from this colour resource. */
internal fun Int.createColorFilter(mode: android.graphics.PorterDuff.Mode) = app.util.createColorFilter(this, mode)

/** Parses the date with the given pattern, then formats it as the app shows dates. */
internal fun String.formatDate(inputFormat: String): String = formatDate(incomingFormat = inputFormat)

/** Visible while the condition holds, gone otherwise. */
internal fun android.view.View.setVisibleIf(condition: () -> Boolean) = setVisibleIf(condition = condition, isVisible = true)

/** The picked file's name and size. */
internal fun getFileInfo(uri: android.net.Uri) = uri.getFileInfo()

/** The string read as HTML. */
internal fun String.toSpannedHtml(): android.text.Spanned =
    androidx.core.text.HtmlCompat.fromHtml(this, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)

/** Inflates the layout into the parent. */
internal fun inflate(layoutRes: Int, parent: android.view.ViewGroup, attachToRoot: Boolean): android.view.View =
    layoutRes.inflate(parent, attachToRoot = attachToRoot)

/** The message text as shown in a row: the HTML read as text, without surrounding blanks. */
internal fun formatMessage(rawMessage: String): String = rawMessage.toSpannedHtml().toString().trim()
