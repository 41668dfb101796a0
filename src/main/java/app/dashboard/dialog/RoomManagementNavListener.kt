/*
 * A single shared, stateless click handler that pops the navigation back stack to the room
 * management screen and keeps that screen.
 */
package app.dashboard.dialog

import android.view.View
import com.solretor.talkspaceapp.R
import androidx.navigation.Navigation.findNavController

object RoomManagementNavListener : View.OnClickListener {
    override fun onClick(v: View) {
        val id = R.id.roomManagementFragment
        findNavController(v).popBackStack(id, false)
    }
}
