package com.solretor.talkspaceapp

import android.content.Intent
import android.widget.TextView
import app.flags.FeatureFlags
import com.solretor.talkspaceapp.passcode.PasscodeManagePasswordActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SolreTorApplication::class)
class PasscodeTest {
    @Test
    fun enteringTheSamePasscodeTwiceStoresItAndClosesTheScreen() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PasscodeManagePasswordActivity::class.java).putExtra("type", 0)
        val activity = Robolectric.buildActivity(PasscodeManagePasswordActivity::class.java, intent).setup().get()
        val ids = listOf(R.id.button1, R.id.button2, R.id.button3, R.id.button4)
        repeat(2) { ids.forEach { activity.findViewById<TextView>(it).performClick() } }
        assertTrue(FeatureFlags.instance.verifyPasscode("1234"))
        assertTrue(activity.isFinishing)
    }
}
