package com.solretor.talkspaceapp.firstTimeExperience

import android.os.Looper
import android.view.View
import app.data.ChatRoomDataSource
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher shows the intro to a new user and sends a stored user straight to the dashboard. */
@RunWith(RobolectricTestRunner::class)
class FirstTimeExperienceTest {

    private fun launch(): FirstTimeExperienceActivity {
        val activity = Robolectric.buildActivity(FirstTimeExperienceActivity::class.java).setup().get()
        // the remote config fetch fails without a network, then the stored user is looked up on IO
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.signUpButton.visibility == View.VISIBLE || shadowOf(activity).peekNextStartedActivity() != null) return activity
            Thread.sleep(50)
        }
        return activity
    }

    @Test
    fun freshStartShowsTheIntroWithItsButtons() {
        val activity = launch()
        assertEquals(View.VISIBLE, activity.signUpButton.visibility)
        assertEquals(View.VISIBLE, activity.viewPager.visibility)
        assertEquals(4, activity.viewPager.adapter!!.count)
    }

    @Test
    fun storedUserGoesToTheDashboard() {
        runBlocking {
            SolretorRoomDatabase.getDatabase().getUserDao().insertUser(ChatRoomDataSource(7, "Ada", "Ada", "L", "ada@example.com", null))
        }
        val activity = launch()
        assertEquals(DashboardNavHostActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
