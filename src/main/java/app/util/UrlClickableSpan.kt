/*
 * Span that opens its URL with an ACTION_VIEW intent when tapped and is drawn without an
 * underline.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

internal class UrlClickableSpan(private val url: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        val browserIntent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
        // If no installed app can handle the URL, the tap does nothing.
        try {
            widget.context.startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Runs after super, so the text keeps the link color set there but loses its underline.
        ds.isUnderlineText = false
    }

}
