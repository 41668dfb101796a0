/*
 * Opens a message's link when tapped. Mode 0 shows it in DefaultWebViewActivity, started from the
 * chat room fragment. Every other mode hands it to the system as a video/mp4 view intent.
 */
package app.chat.adapter

import android.content.Intent
import android.net.Uri
import android.view.View
import app.util.findDashboardFragment
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity

class LinkClickListener(
    private val url: String?,
    private val mode: Int
) : View.OnClickListener {

    companion object {
        private const val WEB_VIEW_MODE = 0
        private const val VIDEO_INTENT_MODE = 1
    }

    override fun onClick(view: View) {
        // Nothing happens in any mode when url is null.
        if (url == null) return
        when (mode) {
            WEB_VIEW_MODE -> {
                // Nothing happens if no dashboard fragment is found.
                val fragment = view.context.findDashboardFragment() as ChatRoomFragment?
                if (fragment != null) {
                    DefaultWebViewActivity.startFromFragment(fragment, url)
                }
            }
            VIDEO_INTENT_MODE -> {
                // Data and type are set in one call because setData and setType each clear the
                // other; startActivity throws if no app can handle the intent.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(Uri.parse(url), "video/mp4")
                view.context.startActivity(intent)
            }
            else -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(Uri.parse(url), "video/mp4")
                view.context.startActivity(intent)
            }
        }
    }
}
