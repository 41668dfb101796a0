/*
 * Seeds a therapist voice message, stars it for the client and logs in, then builds the
 * starred-list activity and reaches the list through its nav host. The first row is clicked once
 * it has a listener. The test then waits for the detail fragment and its media player, presses
 * play, and advances the main looper until the time label changes.
 */
package com.solretor.talkspaceapp.starring

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.starring.ui.StarringDetailFragment
import com.solretor.talkspaceapp.starring.ui.StarringListFragment
import com.solretor.talkspaceapp.starring.ui.StarringNavHostActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** A starred voice message opens from the starred list in the detail screen, which plays it with its timer running. */
@RunWith(RobolectricTestRunner::class)
class StarredAudioTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun aStarredVoiceMessagePlays() {
        // the host's player reads any file as a clip of five seconds
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(5000, 0) }
        // The bytes are arbitrary: the media info provider above gives every source five seconds,
        // so the content never has to decode as audio.
        val messageId = server.backend.therapistSendsMedia(server.seed.roomId, 1, "voice.m4a", "audio/mp4", ByteArray(4096) { it.toByte() }, "5")
        server.backend.star(server.seed.clientId, messageId)
        server.logIn()
        val activity = Robolectric.buildActivity(StarringNavHostActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        val list = host.childFragmentManager.fragments.first() as StarringListFragment
        val rows = list.requireView().findViewById<RecyclerView>(R.id.starred_messages_list)
        // The activity is set up without visible(), so nothing lays the RecyclerView out;
        // measuring and laying it out at a fixed 1080 by 2000 on each call is what creates the
        // view holder for position 0, which stays null otherwise.
        fun row(): View? {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 2000)
            return rows.findViewHolderForAdapterPosition(0)?.itemView
        }
        waitFor("the downloaded voice message") { row()?.hasOnClickListeners() == true }
        row()!!.performClick()

        waitFor("the detail screen") { host.childFragmentManager.primaryNavigationFragment is StarringDetailFragment }
        val detail = host.childFragmentManager.primaryNavigationFragment as StarringDetailFragment
        waitFor("the player") { detail.mediaPlayer != null }
        val time = detail.requireView().findViewById<TextView>(R.id.audio_time_tv)
        val before = time.text.toString()
        detail.requireView().findViewById<View>(R.id.play_pause_view).performClick()
        assertTrue(detail.mediaPlayer!!.isPlaying)
        // Two seconds of main-looper time stays inside the five-second clip, so the player is
        // still running when the timer label is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor("the timer moving") { time.text.toString() != before }
    }
}
