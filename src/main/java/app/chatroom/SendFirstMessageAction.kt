/*
 * Records a user's first chat message once per patient id. It returns early if a stored flag shows
 * this already happened, or if the user has any other message in the list. Otherwise it logs the
 * AppsFlyer event, only when AppsFlyer is enabled, and then sets the flag either way.
 */
package app.chatroom

import app.deeplink.AppComponent
import app.tracking.AnalyticsTracker
import com.appsflyer.AppsFlyerLib
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

fun sendFirstMessageAction(
    currentPatientId: Int,
    messages: List<ChatRoomMessage>,
    userId: String,
    messageId: Long
) {

    val store = AppComponent().chatroom
    // No entry, or a stored value that is not exactly true or false, counts as not yet triggered.
    val wasSendFirstMessageEventTriggered = store.findEntryValue(store.hasUserSentAnyMessages, currentPatientId.toLong())?.toBooleanStrictOrNull() ?: false
    if (wasSendFirstMessageEventTriggered){
        return
    }
    // Any message by this user with a different id means messageId is not the first; an empty list
    // counts as first.
    val firstMessageExists = messages.any { it.userIdString == userId && it.messageIdLong != messageId }
    if (firstMessageExists) {
        return
    } else {
        if (AnalyticsTracker.getInstance().userState.settings.appsFlyerEnabled.getOrDefault()) {
            AppsFlyerLib.getInstance().logEvent(SolreTorApplication.instance, "af_send_first_message", HashMap<String, Any>())
        }
        store.putEntry(store.hasUserSentAnyMessages, currentPatientId.toLong(), true)
    }
}
