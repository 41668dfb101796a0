package com.solretor.talkspaceapp.lanvoVex

import android.view.View
import android.widget.TextView
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** RF1 error: the referral request fails; the screen says so and offers no sharing. */
@RunWith(RobolectricTestRunner::class)
class ReferralErrorTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun aFailedRequestShowsTheError() {
        server.logIn()
        server.backend.stop()
        val refer = Robolectric.buildActivity(LanvoVexActivity::class.java).setup().get()
        val message = refer.findViewById<TextView>(R.id.lanvo_vex_message_textView)
        waitFor("the error state") { refer.findViewById<View>(R.id.lanvo_vex_progressBar).visibility == View.GONE }
        assertEquals(refer.getString(R.string.no_internet_message), message.text.toString())
        assertEquals(View.GONE, refer.findViewById<View>(R.id.lanvo_vex_share_button).visibility)
        assertEquals(View.GONE, refer.findViewById<View>(R.id.lanvo_vex_status_layout).visibility)
    }
}
