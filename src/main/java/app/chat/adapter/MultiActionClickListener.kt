/*
 * Click listener whose behaviour is picked by kind: 0 shows the expired-session toast, and any
 * other value clears the shared MediaMessagesViewModel.roomId and then navigates to the
 * shared-files screen. EXPIRED and SHARED_FILES are shared instances that holders can reuse.
 */
package app.chat.adapter

import android.view.View
import androidx.navigation.Navigation.findNavController
import app.sharedfiles.MediaMessagesViewModel
import app.util.navigateSafely
import app.util.showToast
import com.solretor.talkspaceapp.R

class MultiActionClickListener(val kind: Int) : View.OnClickListener {

  companion object {
    val EXPIRED = MultiActionClickListener(0)
    val SHARED_FILES = MultiActionClickListener(1)
  }

  override fun onClick(view: View) {
    when (kind) {
      0 -> "The live session has expired".showToast()
      else -> {
        MediaMessagesViewModel.roomId = null
        findNavController(view).navigateSafely(R.id.action_settingsFragment_to_sharedFilesFragment)
      }
    }
  }
}
