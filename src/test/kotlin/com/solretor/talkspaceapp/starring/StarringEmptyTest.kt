/*
 * Logs in with nothing starred, builds the starred-list activity, takes the list fragment as the
 * nav host's first child and waits until its empty-state image is visible.
 */
package com.solretor.talkspaceapp.starring

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.starring.ui.StarringListFragment
import com.solretor.talkspaceapp.starring.ui.StarringNavHostActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Empty: with nothing starred the starred-messages screen shows its empty state. */
@RunWith(RobolectricTestRunner::class)
class StarringEmptyTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun nothingStarredShowsTheEmptyState() {
        server.logIn()
        val activity = Robolectric.buildActivity(StarringNavHostActivity::class.java).setup().get()
        // first { it is NavHostFragment } throws NoSuchElementException when no nav host is
        // attached, so a missing host fails the test here rather than later.
        val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        val list = host.childFragmentManager.fragments.first() as StarringListFragment
        waitFor("the empty state") { list.requireView().findViewById<View>(R.id.empty_state_image).visibility == View.VISIBLE }
    }
}
