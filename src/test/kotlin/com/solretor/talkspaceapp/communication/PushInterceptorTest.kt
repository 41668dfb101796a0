/*
 * Counts how many ordered push broadcasts reach a receiver registered by the test while a
 * RootActivity screen is open and after it is destroyed.
 */
package com.solretor.talkspaceapp.communication

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.ui.activities.media.DisplayMediaActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** While a screen built on RootActivity is open, the ordered push broadcast stops there; once it closes, it goes on. */
@RunWith(RobolectricTestRunner::class)
class PushInterceptorTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun pushBroadcastIsSwallowedWhileTheScreenIsOpen() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Counts deliveries that got past every receiver ahead of this one in the ordered
        // broadcast.
        var reached = 0
        val later = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { reached++ }
        }
        // Exported so the broadcast sent with the platform's push action reaches it.
        ContextCompat.registerReceiver(context, later, IntentFilter("com.google.android.c2dm.intent.RECEIVE"), ContextCompat.RECEIVER_EXPORTED)
        fun push() {
            // No permission is required of receivers, so only the screen's interception can stop
            // it.
            context.sendOrderedBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE"), null)
            // Robolectric delivers broadcasts on the main looper, so the count is read only after
            // idling it.
            shadowOf(Looper.getMainLooper()).idle()
        }

        server.logIn()
        // DisplayMediaActivity stands for any RootActivity screen; the media_id extra 1 lets it
        // set up.
        val viewer = Robolectric.buildActivity(DisplayMediaActivity::class.java, Intent().putExtra("media_id", 1L)).setup()
        push()
        assertEquals(0, reached)

        // Taken all the way to destroy, after which the next push must go through.
        viewer.pause().stop().destroy()
        push()
        assertEquals(1, reached)
    }
}
