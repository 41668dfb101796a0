/*
 * Renders a live-session invitation message on the two-button base. It fills the text from the
 * message content or a default string. It then either wires the first button to a ClickHandler or,
 * once the session token is close to expiry, shows that button greyed out, disabled and without a
 * listener.
 */
package app.chat.adapter

import android.view.ViewGroup
import app.clicks.ClickHandler
import app.util.getDrawable
import app.util.getString3
import app.util.parseDate
import app.util.setVisible
import com.solretor.talkspaceapp.R

class LiveSessionViewHolder(parent: ViewGroup) : TwoButtonStackHolder(parent) {
	companion object {
		const val VIEW_TYPE = 0
	}

	override fun bindExtra() {
		val chat = message?.messageContentObject ?: return

		setContentText(chat.messageContentString
			?: R.string.A_live_session_is_about_to_startPeriod.getString3())
		val buttonText = chat.button
			?: R.string.Continue_to_session.getString3()

		// Expired sessions skip the click wiring entirely. For example, a token expiring at
		// 12:00:00 is treated as expired from 11:59:00.
		if (isSessionExpired) {
			showDisabledButton(buttonText)
			return
		}
		setButton(0, buttonText, ClickHandler(this))
	}

	// counts as expired from one minute before the token runs out, or when no expiry is known
	val isSessionExpired: Boolean
		get() {
			val date = (message?.messageContentObject?.tokenExpiresAt)?.run { parseDate() }
			return date == null || System.currentTimeMillis() >= date.time - 60000
		}

	fun showDisabledButton(text: CharSequence) {
		button1.text = text
		button1.background = getDrawable(R.drawable.grey_button)
		button1.setOnClickListener(null)
		button1.isEnabled = false
		button1.setVisible()
	}
}
