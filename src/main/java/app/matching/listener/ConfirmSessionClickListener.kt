package app.matching.listener

import android.content.Intent
import android.view.View
import app.matching2.TherapistCardAdapter
import com.solretor.talkspaceapp.inPlatformMatching.activities.InPlatformMatchingOverlayActivity

/**
 * "Get matched again" on the last card: the overlay asks for new matches for the room (action 302)
 * and confirms the request.
 */
class ConfirmSessionClickListener(private val adapter: TherapistCardAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = adapter.activityRef.get() ?: return
        val intent = Intent(activity, InPlatformMatchingOverlayActivity::class.java)
        intent.putExtra("action", 302)
        intent.putExtra("current_therapist_id", adapter.startSpacing)
        intent.putExtra("room_id", adapter.spanCount)
        activity.startActivity(intent)
    }
}
