/*
 * Seeds the room with a PNG image and an MP4 video sent as the therapist, then opens the chat
 * fragment through the dashboard's navigation host. For each media message it builds and binds a
 * view holder from the adapter. Clicking the holder's container starts DisplayMediaActivity. The
 * test builds that activity from the captured intent and waits until the image view has a
 * drawable, or until the video view is visible and playing an .mp4 path.
 */
package com.solretor.talkspaceapp.dashboard.chatRoom

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import app.chat.adapter.VideoMessageViewHolder
import org.junit.Assert.assertTrue
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.NavHostFragment
import app.chat.adapter.MediaMessageViewHolder
import app.chatroom.ChatRoomFragmentArgs
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.sockets.SocketManager
import com.solretor.talkspaceapp.ui.activities.media.DisplayMediaActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/** A media message the therapist sent shows in the room and opens full screen. */
@RunWith(RobolectricTestRunner::class)
class ChatMediaTest {
    @get:Rule
    val server = BackendRule()

    /**
     * Encodes a real 40 by 30 PNG filled with one colour, so the viewer gets decodable image
     * bytes.
     */
    private fun png(): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff3366aa.toInt()) }
            .compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /** Logs in and opens the seeded room the way the dashboard does; returns the activity and the chat fragment. */
    private fun openRoom(): Pair<DashboardNavHostActivity, ChatRoomFragment> {
        // Logging in and connecting the socket come before the activity is built, the same order
        // as the shared enterRoom helper.
        server.logIn()
        SocketManager.connect()
        val activity = Robolectric.buildActivity(DashboardNavHostActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Navigates straight to the chat room with the seeded room id and fixed arguments instead
        // of tapping a dashboard row.
        host.navController.navigate(R.id.chatRoomFragment, ChatRoomFragmentArgs(server.seed.roomId, null, "", "primary", "private", "Dana").toBundle())
        shadowOf(Looper.getMainLooper()).idle()
        // Once the looper has been idled, the chat fragment is the nav host's primary navigation
        // fragment.
        return activity to host.childFragmentManager.primaryNavigationFragment as ChatRoomFragment
    }

    /** The adapter's holder for the first message of the given type, created and bound as the list does. */
    private inline fun <reified T : RecyclerView.ViewHolder> holder(fragment: ChatRoomFragment, type: String): T {
        val adapter = fragment.roomAdapter
        // Assigned inside the wait's condition, so the position it finds survives the wait; it
        // stays -1 until a message of that type is listed.
        var position = -1
        waitFor("a message of type $type") { position = (0 until adapter.itemCount).indexOfFirst { adapter.getMessageAt(it)?.messageType == type }; position >= 0 }
        // The holder is created and bound directly, so the click target exists whichever rows the
        // RecyclerView has laid out. The cast to T throws if the view type gives another holder
        // class.
        return (adapter.createViewHolder(fragment.messagesRecyclerView, adapter.getItemViewType(position)) as T).also { adapter.bindViewHolder(it, position) }
    }

    @Test
    fun imageAndVideoMessagesOpenFullScreen() {
        server.backend.therapistSendsMedia(server.seed.roomId, 3, "photo.png", "image/png", png(), null)
        // The video's content is 2048 patterned bytes, not an encoded clip.
        server.backend.therapistSendsMedia(server.seed.roomId, 2, "clip.mp4", "video/mp4", ByteArray(2048) { it.toByte() }, "3")
        val (activity, fragment) = openRoom()

        // Tap the image bubble, the viewer shows the downloaded image
        holder<MediaMessageViewHolder>(fragment, "17").imageContainer.performClick()
        // The first started activity must be the image viewer.
        val imageIntent = shadowOf(activity).nextStartedActivity
        assertEquals(DisplayMediaActivity::class.java.name, imageIntent.component?.className)
        val imageViewer = Robolectric.buildActivity(DisplayMediaActivity::class.java, imageIntent).setup().get()
        val shown = imageViewer.findViewById<ImageView>(R.id.imageView_media_display)
        waitFor("the full-screen image") { shown.visibility == View.VISIBLE && shown.drawable != null }

        // Tap the video thumbnail, the viewer plays the downloaded video
        holder<VideoMessageViewHolder>(fragment, "16").thumbnailContainer.performClick()
        // The image viewer's intent was already taken from the queue, so this is the one the video
        // click started.
        val videoIntent = shadowOf(activity).nextStartedActivity
        val videoViewer = Robolectric.buildActivity(DisplayMediaActivity::class.java, videoIntent).setup().get()
        val video = videoViewer.findViewById<VideoView>(R.id.videoView_media_display)
        waitFor("the video playing") { video.visibility == View.VISIBLE && video.isPlaying }
        // The shadow records the path the view was given, which must end in .mp4.
        assertTrue(shadowOf(video).videoPath.endsWith(".mp4"))
    }
}
