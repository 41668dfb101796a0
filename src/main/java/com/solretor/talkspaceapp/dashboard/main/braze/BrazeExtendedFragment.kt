/*
 * Shows content cards in a horizontal list with a transparent background, and supplies a binding
 * handler that picks a card view for each card type. The fragment lets the base class build its
 * list, then replaces the layout manager and background. In the handler, getItemViewType turns
 * each card's type into its int value and onCreateViewHolder turns that int back into a CardType.
 * Both view creation and binding go through one cache that holds a single view adapter per type.
 */
package com.solretor.talkspaceapp.dashboard.main.braze

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.braze.enums.CardType
import com.braze.models.cards.Card
import com.braze.ui.contentcards.ContentCardsFragment
import com.braze.ui.contentcards.handlers.IContentCardsViewBindingHandler
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.utils.SolretorLinearLayoutManager
import app.braze.ui.BannerImageCardFactory
import app.util.createColorDrawable
import com.braze.ui.contentcards.view.BaseContentCardView
import com.braze.ui.contentcards.view.ContentCardViewHolder
import com.braze.ui.contentcards.view.CaptionedImageContentCardView
import com.braze.ui.contentcards.view.ShortNewsContentCardView
import com.braze.ui.contentcards.view.TextAnnouncementContentCardView
import com.braze.ui.contentcards.view.DefaultContentCardView

class BrazeExtendedFragment : ContentCardsFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated so it replaces any layout manager the base class
        // assigned; if the recycler view is null, both lines are skipped.
        contentCardsRecyclerView?.layoutManager = SolretorLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        contentCardsRecyclerView?.background = createColorDrawable(R.color.transparent)
    }

    class DefaultContentCardsViewBindingHandler() : IContentCardsViewBindingHandler {
        /**
         * Filled lazily. It is not written to a parcel, so a handler rebuilt from a parcel starts
         * with an empty cache.
         */
        private val mContentCardViewCache: HashMap<CardType, BaseContentCardView<*>> = hashMapOf()

        /**
         * Ignores the parcel, because writeToParcel writes nothing; this just builds a fresh
         * handler.
         */
        constructor(parcel: Parcel) : this()

        override fun onCreateViewHolder(
            context: Context,
            cards: List<Card>,
            viewGroup: ViewGroup,
            viewType: Int
        ): ContentCardViewHolder {
            val cardType = CardType.fromValue(viewType)
            // The !! holds because getContentCardsViewFromCache adds an entry for the type before
            // reading it back.
            return getContentCardsViewFromCache(context, cardType)!!.createViewHolder(viewGroup)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(
            context: Context,
            cards: List<Card>,
            viewHolder: ContentCardViewHolder,
            adapterPosition: Int
        ) {
            val cardAtPosition = cards[adapterPosition]
            val contentCardView =
                getContentCardsViewFromCache(context, cardAtPosition.cardType) as? BaseContentCardView<Card>
            contentCardView?.bindViewHolder(viewHolder, cardAtPosition)
        }

        override fun getItemViewType(context: Context, cards: List<Card>, adapterPosition: Int): Int {
            // Returns CardType.value so that onCreateViewHolder can map it back with
            // CardType.fromValue; all cards of one type share a view type.
            return cards[adapterPosition].cardType.value
        }

        /**
         * Unlisted card types fall back to DefaultContentCardView. A cached adapter keeps the Context
         * from the first call for that type.
         */
        internal fun getContentCardsViewFromCache(context: Context, cardType: CardType): BaseContentCardView<*>? {
            // Example: the first BANNER card creates a BannerImageCardFactory with that call's
            // context and stores it, and later BANNER cards reuse that instance.
            if (!mContentCardViewCache.containsKey(cardType)) {
                val view = when (cardType) {
                    CardType.BANNER -> BannerImageCardFactory(context)
                    CardType.CAPTIONED_IMAGE -> CaptionedImageContentCardView(context)
                    CardType.SHORT_NEWS -> ShortNewsContentCardView(context)
                    CardType.TEXT_ANNOUNCEMENT -> TextAnnouncementContentCardView(context)
                    else -> DefaultContentCardView(context)
                }
                mContentCardViewCache[cardType] = view
            }
            return mContentCardViewCache[cardType]
        }

        companion object CREATOR : Parcelable.Creator<DefaultContentCardsViewBindingHandler> {
            override fun createFromParcel(parcel: Parcel): DefaultContentCardsViewBindingHandler {
                return DefaultContentCardsViewBindingHandler(parcel)
            }

            override fun newArray(size: Int): Array<DefaultContentCardsViewBindingHandler?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * 0 declares that the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {

        }
    }
}
