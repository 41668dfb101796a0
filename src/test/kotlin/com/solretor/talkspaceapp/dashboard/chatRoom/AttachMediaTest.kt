/*
 * Drives both attachment paths of the chat room through the attach helper. The helper opens the
 * media sheet, checks the chosen row's label, clicks it and answers the document picker with a
 * registered content URI. The photo uploads straight away, while the PDF is first staged in a
 * PdfInsertViewHolder and only sent by the send button. Each upload is confirmed on the fake
 * backend by media type, done status and byte size, then in the chat list by message type.
 */
package com.solretor.talkspaceapp.dashboard.chatRoom

import android.widget.TextView
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.chat.adapter.PdfInsertViewHolder
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream

/** + → Photo library → a picked image uploads as an image bubble; + → PDF → the file is staged, Send → a PDF bubble. */
@RunWith(RobolectricTestRunner::class)
class AttachMediaTest {
    @get:Rule
    val server = BackendRule()

    /** Taps + and the sheet's row, which reads [label], then answers the picker the app starts with [picked]. */
    private fun attach(fragment: ChatRoomFragment, row: Int, label: String, picked: Uri) {
        // The sheet is looked up by tag in the parent fragment manager, so the looper is idled
        // after the click to let it be added.
        fragment.requireView().findViewById<View>(R.id.imageView_media_controller).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = fragment.parentFragmentManager.findFragmentByTag("MediaOptionsBottomSheet")!!
        assertEquals(label, sheet.requireView().findViewById<TextView>(row).text.toString())
        sheet.requireView().findViewById<View>(row).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = shadowOf(fragment.requireActivity())
        // This is null if the row started nothing for result, and then the next line fails.
        val picker = activity.nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // Delivers RESULT_OK with the picked URI as the result's data, the way the system picker
        // answers.
        activity.receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The fileSize is compared as a Long, so the Int size is widened first. A message matches only
     * if its media map also has the given type and status "done".
     */
    private fun uploaded(mediaType: Int, size: Int) = server.backend.messages(server.seed.roomId).any {
        (it["media"] as? Map<*, *>)?.let { m -> m["mediaType"] == mediaType && m["status"] == "done" && m["fileSize"] == size.toLong() } == true
    }

    private fun ChatRoomFragment.shows(type: String) = (0 until roomAdapter.itemCount).any { roomAdapter.getMessageAt(it)?.messageType == type }

    @Test
    fun attachAPhotoAndAPdf() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        // what the system's document picker hands back: a document of its own provider
        val photo = Uri.parse("content://com.android.providers.media.documents/document/image%3A31")
        // 3000 bytes whose values count up and wrap as bytes; the later check looks only at the
        // size, through uploaded(3, 3000).
        resolver.registerInputStream(photo, ByteArrayInputStream(ByteArray(3000) { it.toByte() }))
        val pdf = Uri.parse("content://com.android.providers.downloads.documents/document/worksheet.pdf")
        // The PDF body is 15 bytes: 8 for "%PDF-1.4", 5 for "%%EOF" and two newlines, which is the
        // size uploaded(4, 15) waits for.
        resolver.registerInputStream(pdf, ByteArrayInputStream("%PDF-1.4\n%%EOF\n".toByteArray()))
        val fragment = openRoom(server)

        attach(fragment, R.id.media_library_textView, "Choose a photo or video", photo)
        waitFor("the photo on the server") { uploaded(3, 3000) }
        waitFor("the image bubble") { fragment.shows("17") }

        attach(fragment, R.id.share_pdf_textView, "Share a PDF", pdf)
        // Nothing is sent yet: the fragment holds a PdfInsertViewHolder as its staged attachment,
        // and only the send click below uploads it.
        assertEquals(PdfInsertViewHolder::class.java, fragment.nonStandardHolder?.javaClass)
        fragment.requireView().findViewById<View>(R.id.send_message_textView).performClick()
        waitFor("the PDF on the server") { uploaded(4, 15) }
        waitFor("the PDF bubble") { fragment.shows("40") }
    }
}
