/*
 * Checks email and password login against the backend rule's seeded account. logIn builds the
 * login activity, fills both fields, taps Log in and waits for either a started activity or a
 * dialog. Each test then checks which outcome happened. Success must start the dashboard and store
 * the user in the local database. A wrong password or a too-low app version must show the matching
 * dialog and start nothing.
 */
package com.solretor.talkspaceapp.login

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.Backend
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.waitFor
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Log in with email and password against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val server = BackendRule()

    /** Types the credentials, taps Log in, and waits for the next screen or a dialog. */
    private fun logIn(password: String): LoginActivity {
        // setup() runs create, start and resume, so the fields exist before they are filled.
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.emailEditText.getEditText().setText(Backend.SEED_EMAIL)
        activity.passwordEditText.getEditText().setText(password)
        activity.loginButton.performClick()
        // Waiting on either outcome lets one helper serve both success and failure tests.
        waitFor("the next screen or a dialog") {
            shadowOf(activity).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null
        }
        return activity
    }

    @Test
    fun theSeededAccountReachesTheDashboard() {
        val activity = logIn(Backend.SEED_PASSWORD)
        // Reading nextStartedActivity consumes the recorded intent.
        assertEquals(DashboardNavHostActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // runBlocking is used because the DAO's loadUser is called from a coroutine context.
        val user = runBlocking { SolretorRoomDatabase.getDatabase().getUserDao().loadUser() }
        assertEquals(Backend.SEED_EMAIL, user!!.email)
    }

    @Test
    fun aWrongPasswordShowsTheErrorDialog() {
        val activity = logIn("Wrong-pass1")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's standard message view holds the text, so a dialog with a custom layout
        // would fail this lookup.
        assertEquals(activity.getString(R.string.warning_login_message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button offers password recovery in this case.
        assertEquals(activity.getString(R.string.forgot_password), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        // A null nextStartedActivity confirms the failed login did not navigate anywhere.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun anUnsupportedAppVersionShowsTheUpdateDialog() {
        // A required minimum of "99.0" is set so the running app counts as too old even though the
        // password is correct.
        server.backend.minimumAppVersion("99.0")
        val activity = logIn(Backend.SEED_PASSWORD)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.Please_update), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
