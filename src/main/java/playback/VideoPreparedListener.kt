package playback

import android.media.MediaPlayer
import android.widget.ProgressBar
import app.util.setGone
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.ui.activities.media.DisplayMediaActivity

/** Hides the media screen's loading bar once the video is ready to play. */
class VideoPreparedListener(private val activity: DisplayMediaActivity) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer?) {
        activity.findViewById<ProgressBar>(R.id.progressBar_load_media).setGone()
    }
}
