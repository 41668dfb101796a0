package app.dralalio

import android.app.Activity

/** The survey flow opened from a chat; it hands control back to the screen that opened it. */
object InChatSurvey {
    fun returnToSender(activity: Activity?) {
        activity?.onBackPressed()
    }
}
