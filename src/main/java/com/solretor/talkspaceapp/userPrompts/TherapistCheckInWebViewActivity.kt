package com.solretor.talkspaceapp.userPrompts

import android.content.Context
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity

/**
 * The therapist check-in page, opened after a room prompt or a live session. The page address is
 * [url] followed by the room or session id and the source, then the prompt's dispatch id when
 * there is one; where it was opened from and the video call go in the query.
 */
class TherapistCheckInWebViewActivity : DefaultWebViewActivity() {
    companion object {
        fun start(
            context: Context?, url: String, id: Int, from: String, source: String,
            dispatchId: Int?, videoCallId: Int?
        ) {
            context ?: return
            val address = StringBuilder("$url/$id/source/$source")
            if (dispatchId != null) address.append("/user-prompt/$dispatchId")
            address.append("?from=$from")
            if (videoCallId != null) address.append("&videoCallId=$videoCallId")
            DefaultWebViewActivity.start(
                context, address.toString(), WebViewOptions(),
                TherapistCheckInWebViewActivity::class.java
            )
        }

        fun startCheckIn(
            context: Context?, url: String, roomId: Int, from: String, source: String,
            dispatchId: Int?, videoCallId: Int?
        ) = start(context, url, roomId, from, source, dispatchId, videoCallId)
    }
}
