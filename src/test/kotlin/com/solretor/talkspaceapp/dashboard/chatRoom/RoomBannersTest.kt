/*
 * Puts the seeded room into status 11 and marks the client for reactivation on the backend, then
 * enters the room and waits for both banners. With two banners, the manager's first entry is a
 * header. The test expands the header, taps the card-declined banner, and checks that it opens the
 * default web view with a manage-subscription extra. A second tap on the header collapses it.
 */
package com.solretor.talkspaceapp.dashboard.chatRoom

import app.chat.banner.CardDeclinedHolder
import app.chat.banner.MultipleBannersHeaderHolder
import app.ui.animation.BannerManager.BannerType
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A declined card and a lapsed subscription show as banners over the chat, stacked under a header. */
@RunWith(RobolectricTestRunner::class)
class RoomBannersTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun cardDeclinedAndReactivationBanners() {
        // Both backend states are set before the room is entered, so the banners are built from
        // them on entry.
        server.backend.setRoomStatus(server.seed.roomId, 11)
        server.backend.setReactivation(server.seed.clientId, true, server.seed.roomId)
        val fragment = enterRoom(server)
        val banners = fragment.notificationBannerManager
        waitFor("both banners") { banners.hasBanner(BannerType.CardDeclined) && banners.hasBanner(BannerType.Reactivation) }

        // The cast fails the test if the first entry is not the header, which is the case when the
        // banners are not grouped.
        val header = banners.banners.first() as MultipleBannersHeaderHolder
        assertTrue("pending tasks" in header.titleView.text)
        header.itemView.performClick()
        assertTrue(header.isExpanded)

        val card = banners.banners.filterIsInstance<CardDeclinedHolder>().single()
        // The card banner is tapped only after it reports not expanded.
        waitFor("the header settled") { !card.expanded }
        card.itemView.performClick()
        val page = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(DefaultWebViewActivity::class.java.name, page.component?.className)
        // No extra key is fixed here: any extra whose string form contains "manage-subscription"
        // passes.
        assertTrue(page.extras!!.keySet().any { "manage-subscription" in page.extras!!.get(it).toString() })

        // a second tap on the header stacks the banners again
        header.itemView.performClick()
        assertFalse(header.isExpanded)
    }
}
