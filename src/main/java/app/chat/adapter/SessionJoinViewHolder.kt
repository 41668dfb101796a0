/*
 * Binds a live-session invitation card whose first button joins the session only while the token
 * is still valid. After a past or missing expiry, or once within a minute of it, the button is
 * greyed out and made unclickable.
 */
package app.chat.adapter

import android.view.ViewGroup
import app.clicks.ClickHandler
import app.util.getDrawable
import app.util.getString3
import app.util.parseDate
import app.util.setVisible
import com.solretor.talkspaceapp.R

class SessionJoinViewHolder(parent: ViewGroup) : TwoButtonStackHolder(parent) {
    companion object {
        const val VIEW_TYPE = 0
    }

    override fun bindExtra() {
        val content = message?.messageContentObject ?: return
        setContentText(
            content.messageContentString
                ?: R.string.A_live_video_session_is_about_to_startPeriod.getString3()
        )
        val button = content.button ?: R.string.Continue_to_session.getString3()
        if (isTokenExpired()) {
            disableButton(button)
        } else {
            setButton(0, button, ClickHandler(this))
        }
    }

    // A missing expiry counts as expired; otherwise expired from one minute before the stated time
    fun isTokenExpired(): Boolean {
        val tokenExpiration = message?.messageContentObject?.tokenExpiresAt?.parseDate()
            ?.time
            ?: return true
        // For an expiry at 1,000,000 ms, the button counts as expired once the clock reaches
        // 940,000 ms.
        return System.currentTimeMillis() >= tokenExpiration - 60000L
    }

    fun disableButton(text: CharSequence) {
        button1.apply {
            this.text = text
            background = getDrawable(R.drawable.grey_button)
            // Clearing the listener and disabling keeps a grey button from starting a session
            // after rebinding.
            setOnClickListener(null)
            isEnabled = false
            // The button is made visible again so the disabled label stays shown.
            setVisible()
        }
    }
}
