/*
 * Handles a media player error on the media screen. It logs both error codes with the path, hides
 * the loading bar and shows a short invalid-path toast.
 */
package playback

import android.media.MediaPlayer
import android.widget.ProgressBar
import android.widget.Toast
import app.util.log
import app.util.setGone
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.ui.activities.media.DisplayMediaActivity

/** A video that can't be played: the loading bar goes and the invalid-path message shows. */
class VideoErrorListener(
    private val mediaPath: String,
    private val activity: DisplayMediaActivity
) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        "Video error $what/$extra for $mediaPath".log()
        activity.findViewById<ProgressBar>(R.id.progressBar_load_media).setGone()
        Toast.makeText(activity, activity.getString(R.string.invalid_media_path), Toast.LENGTH_SHORT).show()
        // Returning true marks the error as handled, so the player does not also call its
        // completion listener.
        return true
    }
}
