package app.matching.listener

import android.app.Activity
import android.content.Intent
import android.view.View
import app.matching2.TherapistCardAdapter
import com.solretor.talkspaceapp.inPlatformMatching.activities.InPlatformMatchingOverlayActivity

/**
 * The last card's contact button. Kind 0 opens customer support; kinds 1 and 2 hand the room to a
 * matching agent through the overlay (action 304), which tells whether the transfer was confirmed.
 */
class ContactActionListener(
    private val adapter: TherapistCardAdapter,
    private val activity: Activity?,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = activity ?: adapter.activityRef.get() ?: return
        if (kind == 0) {
            activity.startActivity(Intent().setClassName(activity, "com.solretor.talkspaceapp.customerService.CustomerServiceActivity"))
            return
        }
        val intent = Intent(activity, InPlatformMatchingOverlayActivity::class.java)
        intent.putExtra("action", 304)
        intent.putExtra("room_id", adapter.spanCount)
        activity.startActivity(intent)
    }
}
