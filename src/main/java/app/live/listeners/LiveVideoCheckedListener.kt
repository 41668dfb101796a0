/*
 * Drives the two toggles on the live video screen, with kind choosing which one. Kind 0 mutes or
 * unmutes the local audio stream, and any other kind does the same for the local video stream.
 * Both branches log the change under the AGORA_SDK tag and then update a bubble's visibility.
 */
package app.live.listeners

import android.widget.CompoundButton
import app.util.log
import app.util.setVisibleIf
import com.solretor.talkspaceapp.liveVideo2.LiveVideoFragment

class LiveVideoCheckedListener(private val fragment: LiveVideoFragment, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            KIND_MIC_MUTED -> {
                LiveVideoFragment.defaultZero
                "toggleMicButton.setOnCheckedChangeListener".log(tag = "AGORA_SDK")
                "                    isChecked: $isChecked".log(tag = "AGORA_SDK")
                // A checked toggle means muted: isChecked true stops publishing local audio, and
                // false resumes it.
                fragment.rtcEngine.muteLocalAudioStream(isChecked)
                // The mic bubble wraps isChecked in ConstantBooleanLambda, while the camera branch
                // wraps it in NegatedBooleanLambda.
                fragment.lvFirstMuteAudioBubble.setVisibleIf(ConstantBooleanLambda(isChecked))
            }
            else -> {
                LiveVideoFragment.defaultZero
                "pauseCameraButton.setOnCheckedChangeListener".log(tag = "AGORA_SDK")
                "                    isChecked: $isChecked".log(tag = "AGORA_SDK")
                // As with audio, checked means the local video stream is muted.
                fragment.rtcEngine.muteLocalVideoStream(isChecked)
                fragment.pauseCameraBubble().setVisibleIf(NegatedBooleanLambda(isChecked))
            }
        }
    }

    companion object {
        private const val KIND_MIC_MUTED = 0
    }
}
