/*
 * Seeds the client's room with a small PNG and a PDF sent as therapist media, then enters the chat
 * room so those messages are stored on the device. A fresh dashboard is then opened, and the test
 * follows Settings to the shared-files screen. There it waits on the adapter's list state for both
 * files, lays the RecyclerView out by hand so the PDF's row exists, and taps that row to reach the
 * PDF viewer. The titled helper finds a row by its visible text. The main looper is idled after
 * each click so navigation has run before the next lookup.
 */
package com.solretor.talkspaceapp.sharedFiles

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.resource.ResourceStatus
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.dashboard.chatRoom.enterRoom
import com.solretor.talkspaceapp.dashboard.chatRoom.position
import com.solretor.talkspaceapp.dashboard.sharedFiles.SharedFilesFragment
import com.solretor.talkspaceapp.starring.ui.PdfDetailFragment
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/** Settings → Shared files lists the photo and the PDF of the client's rooms with size and type; a PDF opens in the viewer. */
@RunWith(RobolectricTestRunner::class)
class SharedFilesTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun sharedFilesFromSettings() {
        // A real 40×30 bitmap is encoded to PNG in memory so the stored bytes are a valid image.
        // The quality argument is ignored for the lossless PNG format.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        server.backend.therapistSendsMedia(server.seed.roomId, 3, "photo.png", "image/png", png, null)
        // The PDF is sent with media type 4, the value pdfRow later matches on mediaType to find
        // its row.
        server.backend.therapistSendsMedia(server.seed.roomId, 4, "worksheet.pdf", "application/pdf", "%PDF-1.4\n%%EOF\n".toByteArray(), null)
        // the room's messages, media included, are stored on the device as the room is read; then the dashboard is opened again
        val chat = enterRoom(server)
        // The PDF is sent last, so once its position is non-negative both media messages have been
        // read into the room.
        waitFor("the media messages") { chat.position("worksheet.pdf") >= 0 }

        // This is a new dashboard activity, separate from the one the chat ran in, so the
        // shared-files screen lists what was stored on the device.
        val activity = Robolectric.buildActivity(DashboardNavHostActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        activity.findViewById<View>(R.id.settings_imageView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The row is looked up by the app's own string resource, so a wording change in the
        // resources does not break the lookup.
        titled(host.requireView(), activity.getString(R.string.Shared_files)).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val files = host.childFragmentManager.primaryNavigationFragment as SharedFilesFragment
        // The test requires both SUCCESS and exactly two items, so a list that is still loading or
        // only partly filled does not pass.
        waitFor("the two files") { files.mediaMessagesAdapter.listState.let { it.status == ResourceStatus.SUCCESS && it.data?.size == 2 } }
        val list = files.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        /** The PDF's row, laid out again: each finished download reloads the list. */
        fun pdfRow(): View {
            // Without an explicit measure and layout at 1080×2000, the RecyclerView binds no
            // holders, and findViewHolderForAdapterPosition would return null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 2000)
            // The row is found by media type rather than a fixed index, so the order of the list
            // does not matter.
            val at = files.mediaMessagesAdapter.listState.data!!.indexOfFirst { it.mediaType == 4 }
            return list.findViewHolderForAdapterPosition(at)!!.itemView
        }
        waitFor("the PDF's size and type") { pdfRow().findViewById<TextView>(R.id.file_info_textView).text.contains("PDF", ignoreCase = true) }

        pdfRow().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.childFragmentManager.primaryNavigationFragment is PdfDetailFragment)
    }

    /** The clickable row whose title is [title] under [root]. */
    private fun titled(root: View, title: String): View {
        // Depth-first search in child order, so the first matching TextView wins.
        fun find(v: View): View? = when {
            v is TextView && v.text == title -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v = find(root) ?: throw AssertionError("no row $title")
        // The title is usually a plain TextView, so the loop climbs parents until it reaches one
        // that has a click listener. It assumes such an ancestor exists.
        while (!v.hasOnClickListeners()) v = v.parent as View
        return v
    }
}
