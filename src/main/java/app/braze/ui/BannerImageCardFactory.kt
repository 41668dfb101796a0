/*
 * Shows Braze banner image content cards: createViewHolder inflates the banner layout into a
 * BannerImageViewHolder, and bindViewHolder fills that holder for one card. Binding lets the base
 * class bind first, then sets the image's screen-reader description from the card extra
 * "cardAccessibilityText" when that key exists, and then loads the card image.
 */
package app.braze.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.braze.models.cards.BannerImageCard
import com.braze.models.cards.Card
import com.braze.ui.contentcards.view.BaseContentCardView
import com.braze.ui.contentcards.view.ContentCardViewHolder
import com.solretor.talkspaceapp.R

/**
 * Custom Braze banner image content card that applies accessibility text from the card's extras for screen readers
 */
class BannerImageCardFactory(context: Context) : BaseContentCardView<BannerImageCard>(context) {

    override fun bindViewHolder(viewHolder: ContentCardViewHolder, card: Card) {
        // Throws ClassCastException if the adapter hands over any card type other than
        // BannerImageCard.
        val bannerImageCard = card as BannerImageCard
        super.bindViewHolder(viewHolder, card)
        // This cast holds only because createViewHolder below always returns a
        // BannerImageViewHolder.
        val bannerImageViewHolder = viewHolder as BannerImageViewHolder
        // When the key is absent, the image view's content description is left as it was.
        if (card.extras.containsKey("cardAccessibilityText")) {
            bannerImageViewHolder.imageView.contentDescription = (card.extras["cardAccessibilityText"])
        }
        // The base class fills the image view from the card's image URL, using the card's aspect
        // ratio.
        setOptionalCardImage(bannerImageViewHolder.imageView, bannerImageCard.aspectRatio, bannerImageCard.imageUrl, bannerImageCard)
    }

    override fun createViewHolder(viewGroup: ViewGroup): ContentCardViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        // Passing false for attachToRoot returns the card view unattached, so the list can attach
        // it itself.
        return BannerImageViewHolder(inflater.inflate(R.layout.com_braze_banner_image_content_card, viewGroup, false))
    }
    class BannerImageViewHolder(view: View) : ContentCardViewHolder(view, false) {
        val imageView: ImageView = view.findViewById(R.id.com_braze_content_cards_banner_image_card_image)
    }
}
