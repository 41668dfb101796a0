/*
 * Drives ForgotPasswordActivity against the test backend from BackendRule. submit fills the email
 * and taps the button, and each test then waits or idles for the outcome. A known email must bring
 * the reset dialog and a sent mail, and the dialog's button finishes the screen. A malformed email
 * must leave the prompt reading "Invalid email".
 */
package com.solretor.talkspaceapp.forgotPassword

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.Backend
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.customViews.SolretorEditText
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = SolreTorApplication::class)
class ForgotPasswordTest {
    /**
     * The rule gives each test the backend whose sent mails are checked below.
     */
    @get:Rule
    val server = BackendRule()

    /**
     * submit returns as soon as the button is clicked; callers wait for the result themselves.
     */
    private fun submit(email: String): ForgotPasswordActivity {
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        // The text goes into the EditText inside the custom SolretorEditText, not into the wrapper
        // view.
        activity.findViewById<SolretorEditText>(R.id.forgotpassword_email_edittext).getEditText().setText(email)
        activity.findViewById<TextView>(R.id.forgotpasword_button).performClick()
        return activity
    }

    @Test
    fun aKnownEmailGetsTheResetDialogAndTheScreenCloses() {
        // SEED_EMAIL is the account the backend knows, so the reset request succeeds.
        val activity = submit(Backend.SEED_EMAIL)
        waitFor("the reset dialog") { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The expected message is built from the same string resource with the email as its
        // argument, so it follows the resource's wording.
        assertEquals(activity.getString(R.string.reset_password_message, Backend.SEED_EMAIL),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(Backend.SEED_EMAIL in server.backend.mailsSent())
        // The positive button closes the dialog, and after idling the activity is finishing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aMalformedEmailShowsInvalidEmail() {
        val activity = submit("not-an-email")
        // Only the main looper is idled, with no waitFor, so this message is expected without
        // waiting on the backend.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Invalid email", activity.findViewById<TextView>(R.id.forgotpassword_prompt).text.toString())
    }
}
