/*
 * Handles taps on an informed consent message. Type 0 flips the holder's consentAccepted flag,
 * along with the date and bubble style tied to it. Any other type opens InformedConsentActivity
 * for the holder's current message. All state it touches lives on the holder.
 */
package app.chat.adapter

import android.content.Intent
import android.view.View
import app.network.NetworkUtils
import app.util.setVisibleIf
import app.util.showToast
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.informedConsent.InformedConsentActivity

class InformedConsentClickListener(
    private val informedConsentViewHolder: InformedConsentViewHolder,
    private val type: Int
) : View.OnClickListener {

    companion object {
        private const val TYPE_CANCEL_VIEW = 0
    }

    override fun onClick(view: View) {
        when (type) {
            TYPE_CANCEL_VIEW -> {
                // Both steps read the flag before it flips: with the initial true, the first tap
                // shows the date and the clicked style, and the second hides the date and restores
                // the plain style.
                informedConsentViewHolder.dateTextView.setVisibleIf {
                    informedConsentViewHolder.consentAccepted
                }
                informedConsentViewHolder.applyClusterStyle(true, informedConsentViewHolder.consentAccepted)
                informedConsentViewHolder.consentAccepted = !informedConsentViewHolder.consentAccepted
            }
            else -> {
                // Without a bound message nothing happens; when offline, only a toast appears.
                informedConsentViewHolder.chatRoomMessage?.let { chatRoomMessage ->
                    if (NetworkUtils.isNetworkAvailable(view.context)) {
                        val intent = Intent(SolreTorApplication.instance, InformedConsentActivity::class.java)
                        intent.putExtra("BUNDLE_ROOM_ID", chatRoomMessage.groupIdString)
                        intent.putExtra("BUNDLE_THERAPIST_ID", chatRoomMessage.userIdString)
                        intent.putExtra("BUNDLE_MESSAGE_ID", chatRoomMessage.messageIdLong)
                        view.context.startActivity(intent)
                    } else {
                        "Please check your internet connection and try again".showToast()
                    }
                }
            }
        }
    }
}
