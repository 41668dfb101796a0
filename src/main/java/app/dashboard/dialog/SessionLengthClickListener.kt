/*
 * Click handler for the session length flow, selected by listenerId, with two shared instances
 * kept in the companion. Id 0 navigates to the time slot picker, and id 1 and any other id do
 * nothing.
 */
package app.dashboard.dialog

import android.view.View
import com.solretor.talkspaceapp.R
import androidx.navigation.Navigation.findNavController
import app.util.navigateSafely

class SessionLengthClickListener(private val listenerId: Int) : View.OnClickListener {

    companion object {
        val SESSION_LENGTH_NEXT = SessionLengthClickListener(0)
        val SLOTS_TABLE = SessionLengthClickListener(1)
    }

    override fun onClick(view: View) {
        when (listenerId) {
            0 -> findNavController(view).navigateSafely(R.id.action_irsSessionLengthFragment_to_irsTimeSlotPickerFragment)
            // the slots table listener ignores clicks
            1 -> Unit
        }
    }

}
