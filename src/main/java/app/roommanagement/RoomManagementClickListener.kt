/*
 * Turns a click on a room-management view into one of five destinations, chosen by the integer
 * type fixed at construction. Type 0 navigates inside the fragment's graph to the therapist
 * profile, passing therapist and room ids. Type 1 starts a separate starring activity with the
 * room id as extras. Type 2 hands the room id over through a static field before navigating to
 * shared files. Type 3 and every other value open a web page built from the room id.
 */
package app.roommanagement

import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementFragment
import com.solretor.talkspaceapp.starring.ui.StarringNavHostActivity
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import app.sharedfiles.MediaMessagesViewModel
import app.starring2.StarringListFragmentArgs
import app.liveChat.errorSheet.TherapistProfileFragmentArgs
import app.util.navigateSafely

class RoomManagementClickListener(val data: RoomManagementData, val fragment: RoomManagementFragment, val roomManagementClickType: Int): View.OnClickListener {

    /**
     * Only reorders the arguments, so callers can pass the fragment first; both forms build the
     * same listener.
     */
    constructor(fragment: RoomManagementFragment, data: RoomManagementData, roomManagementClickType: Int) : this(data, fragment, roomManagementClickType)

    override fun onClick(view: View?) {
        when (this.roomManagementClickType) {
            // Open the therapist's profile
            0 -> {
                NavHostFragment.findNavController(fragment).navigateSafely(
                    R.id.action_roomManagementFragment_to_therapistProfileFragment,
                    TherapistProfileFragmentArgs.Builder(data.therapistId, data.roomId).build().toBundle()
                )
            }
            // Open the starred items
            1 -> {
                // The context comes from the clicked view, but the activity is started through the
                // fragment.
                val intent = Intent(view?.context, StarringNavHostActivity::class.java)
                intent.putExtras(StarringListFragmentArgs.Builder(data.roomId).build().toBundle())
                fragment.startActivity(intent)
            }
            // Open the shared files
            2 -> {
                // The shared-files screen gets its room from this static field rather than from
                // navigation arguments, so it must be set before navigating. A later click on
                // another room overwrites it.
                MediaMessagesViewModel.roomId = data.roomId.toString()
                NavHostFragment.findNavController(fragment).navigateSafely(R.id.action_roomManagementFragment_to_sharedFilesFragment)
            }
            // Invite a partner
            3 -> {
                // activity is null once the fragment is detached, and then nothing opens.
                fragment.activity?.let {
                    DefaultWebViewActivity.start(it, "https://app.therapy.example/invite-partner/${data.roomId}")
                }
            }
            // Review the therapist
            else -> {
                // Any type other than 0 to 3 lands here, so 4 or 99 both open the review page; a
                // detached fragment opens nothing.
                fragment.activity?.let {
                    DefaultWebViewActivity.start(it, "https://app.therapy.example/review-therapist/${data.roomId}")
                }
            }
        }
    }
}
