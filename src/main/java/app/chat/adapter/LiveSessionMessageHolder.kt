/*
 * Shows a live-session prompt with fallback text and one button. The button is wired to
 * ClickHandler only while the session token has more than a minute left; otherwise it is greyed
 * out and disabled.
 */
package app.chat.adapter

import android.view.ViewGroup
import app.clicks.ClickHandler
import app.util.getDrawable
import app.util.getString3
import app.util.parseDate
import app.util.setVisible
import com.solretor.talkspaceapp.R

class LiveSessionMessageHolder(parent: ViewGroup) : TwoButtonStackHolder(parent) {

    override fun bindExtra() {
        // Without a content object nothing is bound.
        val messageContent = message?.messageContentObject ?: return
        val message = messageContent.messageContentString ?: R.string.A_live_session_is_about_to_startPeriod.getString3()
        setContentText(message)

        val buttonText = messageContent.button ?: R.string.Continue_to_session.getString3()
        // Returning here skips setButton, so an expired prompt never gets a click handler.
        if (isTokenExpired()) {
            disableButton(buttonText)
            return
        }
        setButton(0, buttonText, ClickHandler(this))
    }

    fun disableButton(text: CharSequence) {
        with(button1) {
            setText(text)
            background = getDrawable(R.drawable.grey_button)
            setOnClickListener(null)
            isEnabled = false
            setVisible()
        }
    }

    fun isTokenExpired(): Boolean {
        // A missing expiry time, or one parseDate turns into null, counts as expired, so the
        // button is disabled.
        val tokenExpiresAtTime = message?.messageContentObject?.tokenExpiresAt?.parseDate()?.time
                ?: return true
        // A token counts as expired once the current time is within 1 minute
        // of the token's expiration time.
        val expiryDateWithPreemptiveBuffer = tokenExpiresAtTime - ONE_MINUTE_MILLIS
        // For example, if the token expires at 600000 ms, the button is disabled once the clock
        // reaches 540000 ms.
        return System.currentTimeMillis() >= expiryDateWithPreemptiveBuffer
    }

    companion object {
        /**
         * This Int value is 60000. It is widened to Long when it is subtracted from the expiry
         * time.
         */
        private const val ONE_MINUTE_MILLIS = 1000 * 60
        const val LIVE_SESSION_VIEW_TYPE = 0
    }
}
