/*
 * Checks the "what's new" screen. After the looper idles, the cards and dots should both number
 * three, with the live sessions card first. A smooth scroll to the second card should light its
 * dot and dim the first.
 */
package com.solretor.talkspaceapp.newFeatureLauncher

import android.os.Looper
import android.widget.TextView
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The "what's new" screen shows its feature cards with one dot each; settling on a card lights its dot. */
@RunWith(RobolectricTestRunner::class)
class NewFeatureLauncherTest {
    @Test
    fun cardsWithDots() {
        val activity = Robolectric.buildActivity(NewFeatureLauncherActivity::class.java).setup().get()
        // Idling lets the list and dots build, so view holders exist for the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, activity.cardList.adapter!!.itemCount)
        assertEquals(3, activity.dotContainer.childCount)
        val first = activity.cardList.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(activity.getString(R.string.nfl_live_sessions_title), first.findViewById<TextView>(R.id.nfl_card_title).text.toString())

        // The scroll settles asynchronously, so the dot update is awaited.
        activity.cardList.smoothScrollToPosition(1)
        waitFor("the second card's dot") { activity.dotViews[1].alpha == 1.0f }
        // 0.5 is the dimmed alpha of a dot whose card is not the current one.
        assertEquals(0.5f, activity.dotViews[0].alpha)
    }
}
