package com.solretor.talkspaceapp.selfSwitch

import android.content.Intent
import android.view.View
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Choose whether a new therapist may see the earlier messages; the choice then locks with its date. */
@RunWith(RobolectricTestRunner::class)
class SharingPreferencesTest {
    @get:Rule
    val server = BackendRule()

    /** The screen as the manifest starts it, with the room id extra it reads. */
    private fun open(roomId: Int): SharingPreferencesActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SharingPreferencesActivity::class.java)
            .putExtra("roomId", roomId.toString())
        return Robolectric.buildActivity(SharingPreferencesActivity::class.java, intent).setup().get()
    }

    @Test
    fun pickYesAndSubmit() {
        server.logIn()

        // an unknown room: the status request fails and says so
        open(999)
        waitFor("the error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("There was an error, please try again",
            ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(android.R.id.message).text.toString())

        val roomId = server.seed.roomId
        val screen = open(roomId)
        waitFor("the open choice") { screen.sharingButton.visibility == View.VISIBLE }
        screen.sharingPositiveRadioButton.performClick()
        screen.sharingButton.performClick()
        waitFor("the confirmed choice") { screen.sharingDateTextView.visibility == View.VISIBLE }
        assertEquals("YES", server.backend.sharing(roomId))
        assertTrue(screen.sharingDateTextView.text.startsWith("Confirmed on "))
        assertTrue(screen.sharingPositiveRadioButton.isChecked)
        assertFalse(screen.sharingPositiveRadioButton.isEnabled)
    }
}
