/*
 * Click handler for StarringDetailFragment: branch 0 triggers back navigation, and any other value
 * toggles playback.
 */
package app.starring2

import android.view.View

import com.solretor.talkspaceapp.starring.ui.StarringDetailFragment

class PlayPauseClickListener(val fragment: StarringDetailFragment, val branch: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when(branch) {
      0 -> {
        fragment.activity?.onBackPressed()
      }
      else -> {
        // isIdle true means not playing, so a click starts playback and shows pause; the flag is
        // flipped afterwards either way.
        if (fragment.isIdle) {
          fragment.playPauseView.setToPause(true)
          fragment.mediaPlayer?.start()
        } else {
          fragment.playPauseView.setToPlay(true)
          fragment.mediaPlayer?.pause()
        }
        fragment.isIdle = !fragment.isIdle
      }
    }
  }
}
