/*
 * Filters the cards the content cards UI will show. Every incoming card is first marked
 * non-dismissible. Only the first card whose extras map feed_type to "dashboard" is returned, as a
 * one-item list, or an empty list if none matches. The handler keeps no state, so its parcel
 * methods write and read nothing.
 */
package com.solretor.talkspaceapp.dashboard.main.braze

import android.os.Parcel
import android.os.Parcelable
import com.braze.models.cards.Card
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.ui.contentcards.handlers.IContentCardsUpdateHandler
import app.util.log

/**
 * Passes on only the dashboard card (extra feed_type "dashboard"), made non-dismissible.
 */
@Suppress("unused")
class DefaultContentCardsUpdateHandler() : IContentCardsUpdateHandler {

    constructor(parcel: Parcel) : this()

    override fun handleCardUpdate(event: ContentCardsUpdatedEvent): List<Card> {
        val cards = event.allCards

        "Numbers of cards: ${cards.size}".log(tag = "BRAZE")
        // Runs on all cards, including the ones the filter below drops.
        cards.forEach { it.isDismissibleByUser = false }

        // find stops at the first match, so a second dashboard card is never returned.
        val dashboardCard = cards.find { card ->
            card.extras.containsKey("feed_type") && card.extras["feed_type"] == "dashboard"
        }?.let { listOf(it) } ?: emptyList()

        return dashboardCard
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    companion object CREATOR : Parcelable.Creator<DefaultContentCardsUpdateHandler> {
        override fun createFromParcel(parcel: Parcel): DefaultContentCardsUpdateHandler {
            return DefaultContentCardsUpdateHandler(parcel)
        }

        override fun newArray(size: Int): Array<DefaultContentCardsUpdateHandler?> {
            return arrayOfNulls(size)
        }
    }
}
