/*
 * Function object that fills the captured TextView with the last session's date and sets its top
 * margin.
 */
package app.chat.banner

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.formatDate
import app.util.getString2
import app.util.setMargins
import app.util.setRelativeMargins
import com.solretor.talkspaceapp.R

/**
 * Sets the text of the last session TextView.
 */
class SetLastSessionTextLambda(
    private val textView: TextView,
    private val lastSession: BannerViewHolder.LastSessionData,
    private val topMargin: Int
) : (TextView) -> Unit {
    /**
     * The view argument is ignored; all writes go to the TextView given at construction.
     */
    override fun invoke(view: TextView) {
        // When lastSessionDate is null, let yields null and the text is cleared.
        textView.text = lastSession.lastSessionDate?.let { date ->
            R.string.Your_last_session_ended_on.getString2(date.formatDate(longFormat = true))
        }

        (textView.layoutParams as? ConstraintLayout.LayoutParams)?.setRelativeMargins(top = topMargin)
    }
}
