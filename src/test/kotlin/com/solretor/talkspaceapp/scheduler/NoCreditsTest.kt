/*
 * Opens the scheduler as a newly added client that the test expects to have no video credits. It
 * then checks the no-credits bottom sheet and the disabled 30-minute option. Tapping that option
 * must open a purchase sheet whose OK dismisses it without closing the scheduler. Finally, tapping
 * the no-credits sheet's container finishes the activity.
 */
package com.solretor.talkspaceapp.scheduler

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.bottomsheet.PurchaseCreditsBottomSheet
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.scheduler.uiUtils.NoCreditsAvailableBottomSheet
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A client without video credits is told so; an unavailable length offers the purchase sheet, whose OK closes it. */
@RunWith(RobolectricTestRunner::class)
class NoCreditsTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun noCreditsShowTheSheets() {
        // The new client's id, email and password are passed to openScheduler instead of the
        // seeded defaults.
        val userId = server.backend.addClient("nocredits@example.com", "Passw0rd!2024")
        val activity = openScheduler(server, userId, "nocredits@example.com", "Passw0rd!2024").get()
        val credits = activity.credits()
        // Both bottom sheets are looked up by tag in the credits screen's parent fragment manager.
        val sheets = credits.parentFragmentManager
        waitFor("the no-credits sheet") { sheets.findFragmentByTag("NoCreditsAvailableBottomSheet")?.view != null }
        val noCredits = sheets.findFragmentByTag("NoCreditsAvailableBottomSheet") as NoCreditsAvailableBottomSheet
        // The sheet's message is the first child of its container and must match the
        // scheduler_no_credits string.
        assertEquals(activity.getString(R.string.scheduler_no_credits), (noCredits.requireView().findViewById<View>(R.id.no_credits_container) as android.view.ViewGroup).getChildAt(0).let { (it as TextView).text.toString() })
        assertFalse(credits.min30RadioButton.isEnabled)
        assertEquals("No available credits", credits.requireView().findViewById<TextView>(R.id.subheader_30_min).text.toString())

        // The whole 30-minute area is tapped, not the disabled radio button.
        credits.requireView().findViewById<View>(R.id.selectable_view_30min).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val purchase = sheets.findFragmentByTag("PurchaseCreditsBottomSheet") as PurchaseCreditsBottomSheet
        purchase.requireView().findViewById<View>(R.id.bottom_sheet_ok_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A null lookup means OK dismissed the purchase sheet.
        assertNull(sheets.findFragmentByTag("PurchaseCreditsBottomSheet"))
        // The purchase sheet's OK leaves the scheduler open.
        assertFalse(activity.isFinishing)

        // closing the no-credits sheet closes the scheduler
        noCredits.requireView().findViewById<View>(R.id.no_credits_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // isFinishing becomes true once the activity has been asked to finish.
        assertTrue(activity.isFinishing)
    }
}
