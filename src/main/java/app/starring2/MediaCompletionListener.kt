/*
 * Media player completion handler that either resets a StarringDetailFragment to its play state
 * and marks it idle, or finishes a DisplayMediaActivity.
 */
package app.starring2

import android.media.MediaPlayer

import com.solretor.talkspaceapp.starring.ui.StarringDetailFragment
import com.solretor.talkspaceapp.ui.activities.media.DisplayMediaActivity

class MediaCompletionListener : MediaPlayer.OnCompletionListener {
  constructor (target: StarringDetailFragment) {
    branch = 0
    this.target = target
  }
  constructor (target: DisplayMediaActivity) {
    branch = 1
    this.target = target
  }
  /**
   * Set by the chosen constructor, 0 for the fragment and 1 for the activity; onCompletion casts
   * target by this value.
   */
  val branch: Int
  val target: Any

  override fun onCompletion(mp: MediaPlayer?) {
    when(branch) {
      0 -> {
        target as StarringDetailFragment
        target.playPauseView.setToPlay(true)
        target.isIdle = true
      }
      else -> {
        target as DisplayMediaActivity
        target.finish()
      }
    }
  }

}
