/*
 * Sends a click to one of two targets picked by the constructor used: a TherapistProfileActivity
 * gets showTherapist(index), and a WeeklyAvailabilityViewHolder gets selectDay(index).
 */
package app.matching

import android.view.View
import app.liveChat.errorSheet.WeeklyAvailabilityViewHolder
import com.solretor.talkspaceapp.inPlatformMatching.activities.TherapistProfileActivity

class IndexedClickListener : View.OnClickListener {
    private val index: Int
    // 0: therapist profile, 1: weekly availability holder
    private val action: Int
    private val obj: Any

    constructor(holder: WeeklyAvailabilityViewHolder, index: Int) {
        action = 1
        obj = holder
        this.index = index
    }

    constructor(activity: TherapistProfileActivity, index: Int) {
        action = 0
        obj = activity
        this.index = index
    }

    /**
     * Each constructor sets action and obj together, so the cast in each branch matches the object
     * stored for that instance.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                (obj as TherapistProfileActivity).showTherapist(index)
            }
            else -> {
                (obj as WeeklyAvailabilityViewHolder).selectDay(index)
            }
        }
    }

}
