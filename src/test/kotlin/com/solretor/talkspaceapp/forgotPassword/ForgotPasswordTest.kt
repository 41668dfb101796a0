package com.solretor.talkspaceapp.forgotPassword

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.network2.NetworkClients
import backend.Backend
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.customViews.SolretorEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
    private lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend.start()
        backend.seed()
        NetworkClients.baseUrlOverride = backend.baseUrl
        NetworkClients.resetAll()
    }

    @After
    fun stopBackend() = backend.stop()

    private fun submit(email: String): ForgotPasswordActivity {
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        activity.findViewById<SolretorEditText>(R.id.forgotpassword_email_edittext).getEditText().setText(email)
        activity.findViewById<TextView>(R.id.forgotpasword_button).performClick()
        return activity
    }

    @Test
    fun aKnownEmailGetsTheResetDialogAndTheScreenCloses() {
        val activity = submit(Backend.SEED_EMAIL)
        val deadline = System.currentTimeMillis() + 10_000
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.reset_password_message, Backend.SEED_EMAIL),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(Backend.SEED_EMAIL in backend.mailsSent())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aMalformedEmailShowsInvalidEmail() {
        val activity = submit("not-an-email")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Invalid email", activity.findViewById<TextView>(R.id.forgotpassword_prompt).text.toString())
    }
}
