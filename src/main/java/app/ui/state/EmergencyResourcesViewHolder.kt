/*
 * Shows a fixed emergency notice in which only the phrase "these resources" is bold, coloured and
 * opens a link.
 */
package app.ui.state

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import app.util.UrlClickableSpan
import app.util.appendStyledText
import app.util.color
import com.solretor.talkspaceapp.R

/**
 * With isInDashboard, parent itself serves as the row and must contain
 * emergency_resources_textView.
 */
class EmergencyResourcesViewHolder(
    parent: View, isInDashboard: Boolean
) : BaseViewHolder<Any>(parent, if (!isInDashboard) R.layout.item_row_emergency_resources else null) {

    val emergencyResourcesTextView: TextView = itemView.findViewById(R.id.emergency_resources_textView)

    /**
     * data is ignored, and the whole text is rebuilt on each bind.
     */
    override fun bind(data: Any) {
        emergencyResourcesTextView.text =
            SpannableStringBuilder()
                .append("If you’re in a life threatening situation - don’t use this app. Call +1 (800) 273-8255 or use ")
                .appendStyledText(
                    "these resources",
                    bold = true,
                    color = color(R.color.solretor_green_deactivated),
                    clickableSpan = UrlClickableSpan("https://help.example/")
                )
                .append(" to get immediate help.")
        // Without this movement method, the TextView does not pass taps to the clickable span.
        emergencyResourcesTextView.movementMethod = LinkMovementMethod.getInstance()
    }
}
