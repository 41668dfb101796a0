/*
 * Binds a session-completed card into the first button of the stack, falling back to string
 * resources when the content lacks text or a label.
 */
package app.chat.adapter

import android.view.ViewGroup
import app.clicks.ClickHandler
import app.util.getString3
import com.solretor.talkspaceapp.R

class SessionCompletedViewHolder(parent: ViewGroup) : TwoButtonStackHolder(parent) {
    companion object {
        const val VIEW_TYPE = 0
    }

    override fun bindExtra() {
        // Without a content object nothing is rebound.
        val content = message?.messageContentObject ?: return
        setContentText(
            content.messageContentString
                ?: R.string.You_have_just_completed_a_session.getString3()
        )
        setButton(
            0,
            content.button ?: R.string.Check_my_eligibility_again.getString3(),
            ClickHandler(this)
        )
    }
}
