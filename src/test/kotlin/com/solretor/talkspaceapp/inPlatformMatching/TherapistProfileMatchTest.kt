/*
 * Opens the second match's profile from its card, then switches to the first match with a
 * thumbnail on that profile. Cards keep the order in which the names were offered, so card 1 holds
 * the second name and thumbnail tp_next_therapist_01 leads back to the first. Every name check
 * reaches the controller and its views through safe calls, so each check fails until the profile
 * has loaded and does not throw.
 */
package com.solretor.talkspaceapp.inPlatformMatching

import android.view.View
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.inPlatformMatching.activities.TherapistProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A matched therapist's card opens their profile with availability; a thumbnail shows another match. */
@RunWith(RobolectricTestRunner::class)
class TherapistProfileMatchTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun readMoreShowsTheProfileAndAThumbnailSwitchesMatch() {
        val cards = openMatches(server, "Riley Stone", "Casey Lin").cards
        assertEquals("Working today", cards.card(1).findViewById<android.widget.TextView>(R.id.ipm_therapist_availability_tv).text.toString())
        cards.card(1).findViewById<View>(R.id.ipm_readMore_buttn).performClick()

        val profile = started(TherapistProfileActivity::class.java)
        settle("Casey's profile") { profile.profileController?.nameText?.text?.contains("Casey Lin") == true }
        settle("the availability") { profile.profileController?.availabilityHolder?.itemView?.visibility == View.VISIBLE }

        val thumbnail = profile.findViewById<View>(R.id.tp_next_therapist_01)
        assertEquals(View.VISIBLE, thumbnail.visibility)
        thumbnail.performClick()
        settle("Riley's profile") { profile.profileController?.nameText?.text?.contains("Riley Stone") == true }
        // After the switch, the profile's current therapist id is the id at index 0 of its list.
        assertEquals(profile.therapistList[0].therapistId, profile.therapistId)
    }
}
