/*
 * Has the therapist send a small PDF, enters the room and finds its bubble in the list. The test
 * waits until the file is downloaded, then taps the bubble to open the viewer. From the viewer it
 * stars the message and checks the backend. It then shares the file and checks the chooser's
 * wrapped send intent and the viewer's local copy. That copy must match the seeded bytes exactly.
 */
package com.solretor.talkspaceapp.dashboard.chatRoom

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.PdfInsertViewHolder
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.starring.ui.PdfDetailFragment
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A PDF the therapist sent opens from its bubble in the viewer; star it, then share it through the chooser. */
@RunWith(RobolectricTestRunner::class)
class PdfMessageTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun openStarAndShareAPdf() {
        // This is a minimal PDF body. The last assertion compares the viewer's file to exactly
        // these bytes.
        val pdf = "%PDF-1.4\n1 0 obj <<>> endobj\n%%EOF\n".toByteArray()
        // The returned id is the key that the starred list is checked for later.
        val messageId = server.backend.therapistSendsMedia(server.seed.roomId, 4, "worksheet.pdf", "application/pdf", pdf, null)
        val fragment = enterRoom(server)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.messagesRecyclerView)
        // bubble() looks up the position and holder again on every call instead of keeping one. It
        // returns null while no message of type "40" is in the adapter, or while that position has
        // no PdfInsertViewHolder.
        fun bubble(): PdfInsertViewHolder? {
            val position = (0 until fragment.roomAdapter.itemCount).indexOfFirst { fragment.roomAdapter.getMessageAt(it)?.messageType == "40" }
            if (position < 0) return null
            // The list is scrolled, measured and laid out at a fixed 1080 by 4000 size, so the
            // target position has a bound holder to find.
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            return list.findViewHolderForAdapterPosition(position) as? PdfInsertViewHolder
        }
        // The safe calls turn a missing message or holder into false, so the wait keeps polling
        // instead of failing.
        waitFor("the downloaded PDF") { bubble()?.message?.isMediaDownloaded == true }
        assertEquals("worksheet.pdf", bubble()!!.fileNameTextView.text.toString())

        bubble()!!.itemView.findViewById<View>(R.id.message_insert_frameLayout).performClick()
        // The looper is idled so the navigation posted by the click has run before the host is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val host = fragment.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The viewer is taken as the nav host's primary fragment; the cast fails if the tap went
        // anywhere else.
        val viewer = host.childFragmentManager.primaryNavigationFragment as PdfDetailFragment
        assertEquals("worksheet.pdf", viewer.requireView().findViewById<TextView>(R.id.title_textView).text.toString())

        // star it from the viewer's toolbar
        viewer.starImageView.performClick()
        // The star is confirmed on the server by the message id returned when the PDF was seeded.
        waitFor("the star on the server") { server.backend.starred(server.seed.clientId).contains(messageId) }

        // share: the chooser carries a copy of the PDF
        viewer.downloadImageView.performClick()
        val chooser = shadowOf(viewer.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // A chooser intent carries the actual send intent in EXTRA_INTENT. The type and stream are
        // checked on that wrapped intent.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", send.type)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Only the file name at the end of the shared URI is checked; the next line checks the
        // content.
        assertEquals("worksheet.pdf", stream.lastPathSegment)
        assertArrayEquals(pdf, viewer.pdfFile!!.readBytes())
    }
}
