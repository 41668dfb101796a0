/*
 * Maps three buttons on the live video screen to engine actions by kind. Kind 1 sets speakerphone
 * routing, kind 0 switches the camera, and any other value ends the call.
 */
package app.live.listeners

import android.view.View
import com.solretor.talkspaceapp.liveVideo2.LiveVideoFragment

class LiveVideoClickListener(private val fragment: LiveVideoFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            KIND_SWITCH_AUDIO_SOURCE -> {
                LiveVideoFragment.defaultZero
                // Speakerphone is set to the opposite of the switch: a checked lvSwitchAudioSource
                // turns speakerphone off, and an unchecked one turns it on.
                fragment.rtcEngine.setEnableSpeakerphone(!fragment.lvSwitchAudioSource.isChecked)
            }
            KIND_SWITCH_CAMERA -> {
                LiveVideoFragment.defaultZero
                fragment.rtcEngine.switchCamera()
            }
            else -> {
                LiveVideoFragment.defaultZero
                // This is the fallback branch, so an unexpected kind ends the call.
                fragment.endCall()
            }
        }
    }

    companion object {
        private const val KIND_SWITCH_AUDIO_SOURCE = 1
        private const val KIND_SWITCH_CAMERA = 0
    }
}
