/*
 * open sets the remote-config defaults that turn on the country and state fields, and optionally
 * email verification. It then builds the sign-up screen and waits for its overlay to hide. signUp
 * checks that the US is preselected, picks Oregon, fills a valid form, submits it and waits for a
 * started activity. Each test then checks which screen was started and which mails the backend
 * recorded. Another test leaves the nickname blank to reach the inline validation message.
 */
package com.solretor.talkspaceapp.signup

import android.view.View
import android.widget.TextView
import com.facebook.FacebookSdk
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.login.EmailVerificationSentActivity
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.ShadowRemoteConfig
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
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

/** Sign up with email, password, nickname, country and state. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowRemoteConfig::class], instrumentedPackages = ["com.google.firebase.remoteconfig"])
class SignUpTest {
    @get:Rule
    val server = BackendRule()

    private fun open(verify: Boolean = false): SignUpOneScreenActivity {
        // on a device the SDK's own content provider does this at start
        FacebookSdk.setApplicationId("0")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(SolreTorApplication.instance)
        // The defaults are set before the activity is built, so the screen sees these flags when
        // it is created.
        val defaults = SolreTorApplication.instance.remoteConfig.setDefaultsAsync(
            mapOf("has_country_and_state_on_sign_up" to true, "has_email_verification" to verify))
        // setDefaultsAsync returns a Task, so its isComplete is polled instead of blocking.
        waitFor("the config defaults") { defaults.isComplete }
        val activity = Robolectric.buildActivity(SignUpOneScreenActivity::class.java).setup().get()
        waitFor("the form") { activity.grayView.visibility == View.GONE }
        return activity
    }

    private fun signUp(activity: SignUpOneScreenActivity) {
        // The country must already be the US before any choice is made. Without this, the state
        // sheet's choice would not apply.
        assertEquals("US", activity.countryBottomSheetChoiceView.selectedChoice!!.first)
        activity.stateBottomSheetChoiceView.onSelection("OR" to "Oregon") // the state sheet's answer
        assertEquals("Oregon", activity.stateBottomSheetChoiceView.text)
        activity.emailEditText.getEditText().setText("new.client@example.com")
        activity.passwordEditText.getEditText().setText("Kettle-Orbit-93")
        activity.nicknameEditText.getEditText().setText("newbie")
        activity.signedUpButton.performClick()
        // peekNextStartedActivity leaves the intent in place, so callers can still take it with
        // nextStartedActivity.
        waitFor("the next screen") { shadowOf(activity).peekNextStartedActivity() != null }
    }

    @Test
    fun theFormRegistersTheUserAndLogsIn() {
        val activity = open()
        signUp(activity)
        assertEquals(DashboardNavHostActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // mailsSent records recipient addresses, so the new client's address must be among them.
        assertTrue(server.backend.mailsSent().contains("new.client@example.com"))
    }

    @Test
    fun anEmptyNicknameShowsItsInlineMessage() {
        val activity = open()
        activity.emailEditText.getEditText().setText("new.client@example.com")
        activity.passwordEditText.getEditText().setText("Kettle-Orbit-93")
        activity.signedUpButton.performClick()
        // No wait is used here: the test expects the validation message to be set synchronously by
        // the click.
        assertEquals("Nickname empty", activity.errorTextView.text.toString())
    }

    /** With email verification on, the verification screen names the address and resends to it. */
    @Test
    fun theVerificationScreenResendsTheEmail() {
        val activity = open(verify = true)
        signUp(activity)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(EmailVerificationSentActivity::class.java.name, intent.component!!.className)
        val sent = Robolectric.buildActivity(EmailVerificationSentActivity::class.java, intent).setup().get()
        assertTrue(sent.findViewById<TextView>(R.id.description_textView).text.contains("new.client@example.com"))
        sent.resendButtonBackgroundView.performClick()
        waitFor("the resend") { sent.resendButtonTextView.text == sent.getString(R.string.Email_resent) }
        // Two mails are expected for the address: one from sign-up and one from the resend.
        assertEquals(2, server.backend.mailsSent().count { it == "new.client@example.com" })
    }
}
