/*
 * Keeps a StarringDetailFragment's media player position and time label in step with its seek bar.
 */
package app.starring2

import android.widget.SeekBar

import app.chat.adapter.AudioMessageViewHolder.formatPlayerTime

import com.solretor.talkspaceapp.starring.ui.StarringDetailFragment

class SeekBarListener(val fragment: StarringDetailFragment) : SeekBar.OnSeekBarChangeListener {
  override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    // Only user drags seek here; programmatic progress updates just refresh the label, which needs
    // a non-null mediaPlayer because of the !!.
    if(fromUser) {
      fragment.mediaPlayer?.seekTo(seekBar.progress)
    }
    fragment.audioTimeTextView.text = formatPlayerTime(fragment.mediaPlayer!!, fragment.isReadyToPlay(), fromUser)
  }

  override fun onStartTrackingTouch(seekBar: SeekBar?) {
  }

  /**
   * Seeks once more on release, to the final thumb position.
   */
  override fun onStopTrackingTouch(seekBar: SeekBar) {
    fragment.mediaPlayer?.seekTo(seekBar.progress)
  }

}
