/*
 * Opens the dashboard and finds the nested welcome-video list in the item right after the
 * welcome-videos title. It taps the first card and checks that the started intent targets
 * WelcomeVideoPlayer with an .mp4 streaming URL, then builds the player from that intent.
 */
package com.solretor.talkspaceapp.dashboard

import androidx.recyclerview.widget.RecyclerView
import app.brasalix.WelcomeVideoViewHolder
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.main.brasaLix.WelcomeVideoPlayer
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A welcome video card opens the full-screen player. */
@RunWith(RobolectricTestRunner::class)
class WelcomeVideoTest : DashboardScreen() {
    @Test
    fun opensAWelcomeVideo() {
        val dashboard = open()
        waitFor("the welcome video") { dashboard.adapter.items.any { it is Int && it !in 0..7 } }
        // The title sits in the adapter as its resolved string, so its index plus one is the row
        // holding the video list.
        val list = holderAt(dashboard, dashboard.adapter.items.indexOf(R.string.welcome_videos_title.let { dashboard.getString(it) }) + 1)
            .itemView.findViewById<RecyclerView>(R.id.wv_recyclerView)
        // The inner list binds its cards on its own, so its first holder is awaited before the
        // click.
        waitFor("the video card") { list.findViewHolderForAdapterPosition(0) != null }
        (list.findViewHolderForAdapterPosition(0) as WelcomeVideoViewHolder).container.performClick()
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(WelcomeVideoPlayer::class.java.name, player.component?.className)
        assertTrue(player.getStringExtra("video_streaming_url")!!.endsWith(".mp4"))
        // Building and setting up the player from the captured intent must complete without
        // throwing.
        Robolectric.buildActivity(WelcomeVideoPlayer::class.java, player).setup()
    }
}
