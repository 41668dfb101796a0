package com.solretor.talkspaceapp.userPrompts

import android.content.Context
import android.net.Uri
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity

/** The therapist check-in page, opened for a room's prompt or after a live session. */
class TherapistCheckInWebViewActivity : DefaultWebViewActivity() {
    companion object {
        /**
         * Opens the check-in page of the room: base/room/{roomId}/source/{source}, with the
         * prompt's dispatch id or the call's id when there is one, and the kind of check-in.
         */
        @JvmStatic
        fun startCheckIn(
            context: Context?, baseUrl: String, roomId: Int, type: String, source: String,
            dispatchId: Int?, videoCallId: Any?,
        ) {
            context ?: return
            val builder = Uri.parse("$baseUrl/room/$roomId/source/$source").buildUpon()
            if (dispatchId != null) builder.appendPath("user-prompt").appendPath(dispatchId.toString())
            if (videoCallId != null) builder.appendQueryParameter("videoCallID", videoCallId.toString())
            builder.appendQueryParameter("type", type)
            start(context, builder.build().toString(), clazz = TherapistCheckInWebViewActivity::class.java)
        }
    }
}
