/*
 * Offers a small PDF through the backend and opens the account documents page in
 * DefaultWebViewActivity. Through the page's JavaScript bridge, it posts the openShareSheet
 * message a Download button sends. The app must then start a chooser whose wrapped intent shares a
 * PDF named after the file, and the same bytes must sit in the app's external Documents folder.
 */
package com.solretor.talkspaceapp.web

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import web.bridge.JsBridge
import java.io.File

/** A page's Download hands the app a file; the app downloads it and offers to share it as a PDF. */
@RunWith(RobolectricTestRunner::class)
class WebPageDownloadTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun theOfferedFileIsSharedAsAPdf() {
        // The bytes begin with a PDF header and carry the room id, so the byte-for-byte check at
        // the end can only pass on this file.
        val bytes = "%PDF-1.4 statement of room ${server.seed.roomId}".toByteArray()
        val url = server.backend.offerFile(server.seed.roomId, "statement.pdf", bytes)
        val app = ApplicationProvider.getApplicationContext<Application>()
        DefaultWebViewActivity.start(app, "https://app.provider.example/my-account/documents")
        val page = Robolectric.buildActivity(DefaultWebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        // what the page's Download button sends the app
        (shadowOf(page.webView).getJavascriptInterface("toAndroidDevice") as JsBridge).postMessage(
            """{"type":"openShareSheet","data":{"return":{"url":"$url","fileName":"statement.pdf"}}}""", "mobileClient")
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        waitFor("the share chooser") { shadowOf(page).peekNextStartedActivity() != null }
        val chooser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", share.type)
        assertEquals("statement.pdf", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
        assertArrayEquals(bytes, File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "statement.pdf").readBytes())
    }
}
