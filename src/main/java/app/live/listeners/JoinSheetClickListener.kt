/*
 * One click listener serves both buttons of the join bottom sheet, with kind choosing the action.
 * Kind 0 navigates to the live video screen and passes the current audio and video switch states.
 * Any other kind pops the back stack instead.
 */
package app.live.listeners

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.util.navigateSafely
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.liveVideo2.JoinLiveAudioOrVideoBottomSheet

class JoinSheetClickListener(private val sheet: JoinLiveAudioOrVideoBottomSheet, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            KIND_JOIN -> {
                JoinLiveAudioOrVideoBottomSheet.requiredPermissions
                // The switches are read at click time, so the arguments carry whatever the user
                // has toggled up to that moment, under the keys useAudio and useVideo.
                NavHostFragment.findNavController(sheet)
                    .navigateSafely(
                        R.id.action_joinLiveAudioOrVideoBottomSheet_to_liveVideoFragment,
                        LiveVideoFragmentArgs(
                            hashMapOf(
                                "useAudio" to sheet.audioSwitch.isChecked,
                                "useVideo" to sheet.videoSwitch.isChecked
                            )
                        ).toBundle()
                    )
            }
            else -> {
                JoinLiveAudioOrVideoBottomSheet.requiredPermissions
                // Every kind other than 0 falls through to here, so any new kind value also just
                // pops the back stack.
                NavHostFragment.findNavController(sheet).popBackStack()
            }
        }
    }

    companion object {
        private const val KIND_JOIN = 0
    }
}
