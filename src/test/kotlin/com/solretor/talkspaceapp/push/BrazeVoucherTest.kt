/*
 * Checks a Braze voucher deep link. After login, the launcher is opened with a view intent
 * carrying the action, room, code and button text as extras. The test waits for the Braze sheet in
 * the dashboard's nav host, then for its close button to appear once the coupon is applied. It
 * checks the button text and the code the backend recorded.
 */
package com.solretor.talkspaceapp.push

import android.content.Intent
import android.net.Uri
import android.view.View
import com.solretor.talkspaceapp.dashboard.main.braze.BrazeBottomSheet
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A Braze link applying a voucher coupon shows the sheet, which applies the code to the room. */
@RunWith(RobolectricTestRunner::class)
class BrazeVoucherTest : LinkScreen() {
    @Test
    fun theVoucherLinkRedeemsTheCoupon() {
        logIn()
        val room = server.seed.roomId
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("sampleapp://braze.deeplink")).apply {
            putExtra("action", "applyVoucherCouponToAccount")
            // The room id is passed as a string extra, matching how the other extras are sent.
            putExtra("roomID", "$room")
            putExtra("code", "welcome10")
            putExtra("buttonText", "Done")
        })
        // The sheet must have a view before its fields can be read.
        waitFor("the sheet") { host().childFragmentManager.fragments.any { it is BrazeBottomSheet && it.view != null } }
        // single() throws if there is not exactly one sheet, so a duplicate sheet fails the test.
        val sheet = host().childFragmentManager.fragments.filterIsInstance<BrazeBottomSheet>().single()
        // The close button appears only after redemption finishes.
        waitFor("the coupon redeemed") { sheet.closeButtonTextView.visibility == View.VISIBLE }
        assertEquals("Done", sheet.closeButtonTextView.text.toString())
        // The backend records "WELCOME10" for the lowercase "welcome10" that was sent, so the code
        // is upper-cased before it is applied.
        assertEquals(listOf("WELCOME10"), server.backend.couponsApplied(room))
    }
}
