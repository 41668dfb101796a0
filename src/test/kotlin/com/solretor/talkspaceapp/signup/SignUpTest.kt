package com.solretor.talkspaceapp.signup

import android.view.View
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

/** L3: sign up with email, password, nickname, country and state. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowRemoteConfig::class], instrumentedPackages = ["com.google.firebase.remoteconfig"])
class SignUpTest {
    @get:Rule
    val server = BackendRule()

    private fun open(): SignUpOneScreenActivity {
        val defaults = SolreTorApplication.instance.remoteConfig.setDefaultsAsync(mapOf("has_country_and_state_on_sign_up" to true))
        waitFor("the config defaults") { defaults.isComplete }
        val activity = Robolectric.buildActivity(SignUpOneScreenActivity::class.java).setup().get()
        waitFor("the form") { activity.grayView.visibility == View.GONE }
        return activity
    }

    @Test
    fun theFormRegistersTheUserAndLogsIn() {
        val activity = open()
        assertEquals("US", activity.countryBottomSheetChoiceView.selectedChoice!!.first)
        activity.stateBottomSheetChoiceView.onSelection("OR" to "Oregon") // the state sheet's answer
        assertEquals("Oregon", activity.stateBottomSheetChoiceView.text)
        activity.emailEditText.getEditText().setText("new.client@example.com")
        activity.passwordEditText.getEditText().setText("Kettle-Orbit-93")
        activity.nicknameEditText.getEditText().setText("newbie")
        activity.signedUpButton.performClick()
        waitFor("the dashboard") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(DashboardNavHostActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(server.backend.mailsSent().contains("new.client@example.com"))
    }

    @Test
    fun anEmptyNicknameShowsItsInlineMessage() {
        val activity = open()
        activity.emailEditText.getEditText().setText("new.client@example.com")
        activity.passwordEditText.getEditText().setText("Kettle-Orbit-93")
        activity.signedUpButton.performClick()
        assertEquals("Nickname empty", activity.errorTextView.text.toString())
    }
}
