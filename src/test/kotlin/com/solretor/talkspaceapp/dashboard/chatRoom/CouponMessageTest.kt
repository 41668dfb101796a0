/*
 * Has the therapist send a message carrying a couponCode, opens the room, and waits for that
 * message before laying out its row. It checks that the coupon text view shows the code, then
 * clicks the coupon container and checks both the toast and the clipboard's first item.
 */
package com.solretor.talkspaceapp.dashboard.chatRoom

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** A coupon message shows its code; tapping the coupon copies the code and says so. */
@RunWith(RobolectricTestRunner::class)
class CouponMessageTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun tappingACouponCopiesItsCode() {
        server.backend.therapistSends(server.seed.roomId, 1, "Here is a discount for your next month", mapOf("couponCode" to "CALM20"))
        val fragment = openRoom(server)
        waitFor("the coupon message") { fragment.position("a discount for your next month") >= 0 }
        // row scrolls to the message and lays the list out at a fixed 1080 by 4000 size, so the
        // coupon row has a bound view to read.
        val row = fragment.row("a discount for your next month")
        assertEquals("CALM20", row.findViewById<TextView>(R.id.content_text_coupon).text.toString())
        row.findViewById<View>(R.id.message_coupon_container).performClick()

        // The toast is read right after the click, so the copy and its toast happen within the
        // click.
        assertEquals("Coupon copied", ShadowToast.getTextOfLatestToast())
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The primary clip must be present after the click, and its first item must hold the code.
        assertEquals("CALM20", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
