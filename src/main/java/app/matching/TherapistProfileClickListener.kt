/*
 * Handles two buttons on the therapist profile screen, chosen by action. Action 0 behaves like
 * back. Any other value opens InPlatformMatchingOverlayActivity for a result. The overlay is given
 * the match id, room id, current and selected therapist ids, therapist list size and therapist
 * name, all read from the activity at click time, along with the action code 301.
 */
package app.matching

import android.content.Intent
import android.view.View
import com.solretor.talkspaceapp.inPlatformMatching.activities.InPlatformMatchingOverlayActivity
import com.solretor.talkspaceapp.inPlatformMatching.activities.TherapistProfileActivity

class TherapistProfileClickListener(
    private val activity: TherapistProfileActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }
            else -> {
                val intent = Intent(v.context, InPlatformMatchingOverlayActivity::class.java)
                intent.putExtra("match_id", activity.matchId)
                intent.putExtra("room_id", activity.roomId)
                intent.putExtra(
                    "current_therapist_id",
                    activity.currentTherapistId
                )
                intent.putExtra(
                    "selected_therapist_id",
                    activity.therapistId
                )
                intent.putExtra(
                    "therapist_list_size",
                    activity.therapistList.size
                )
                intent.putExtra("therapist_name", activity.therapistName)
                intent.putExtra(
                    "action",
                    301
                )
                // The overlay's outcome comes back to the activity's onActivityResult with request
                // code 500, so the handler there must check for that code.
                activity.startActivityForResult(
                    intent,
                    500
                )
            }
        }
    }
}
