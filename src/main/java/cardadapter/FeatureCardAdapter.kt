/*
 * Shows a list of feature cards, picked once by whether the launch is normal, in a snapping
 * carousel. Each holder gets its pixel size and side margins when it is created, and binding sets
 * only its title and text resources.
 */
package cardadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.inPlatformMatching.SnappingRecyclerView
import com.solretor.talkspaceapp.newFeatureLauncher.NewFeatureLauncherActivity
import featurelauncher.FeatureCardList

/**
 * The "what's new" cards, each [cardWidth] by [cardHeight] pixels with [cardMargin] pixels on each
 * side, so one card sits centred in the carousel.
 */
class FeatureCardAdapter(
    private val activity: NewFeatureLauncherActivity,
    private val recyclerView: SnappingRecyclerView,
    private val cardWidth: Int,
    private val cardMargin: Int,
    private val cardHeight: Int,
    normalLaunch: Boolean
) : RecyclerView.Adapter<FeatureCardAdapter.CardHolder>() {

    /**
     * Picked once at construction and not changed by the adapter, so getItemCount stays fixed.
     */
    private val cards = FeatureCardList.getCards(normalLaunch)

    class CardHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feature_card, parent, false)) {
        val title: TextView = itemView.findViewById(R.id.nfl_card_title)
        val text: TextView = itemView.findViewById(R.id.nfl_card_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CardHolder(parent).apply {
        // The size is set on each holder rather than taken from the layout, so every card is
        // exactly cardWidth by cardHeight; for example, a width of 300 and a margin of 30 take 360
        // pixels per card.
        itemView.layoutParams = RecyclerView.LayoutParams(cardWidth, cardHeight).apply {
            leftMargin = cardMargin
            rightMargin = cardMargin
        }
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        holder.title.setText(cards[position].titleRes)
        holder.text.setText(cards[position].textRes)
    }

    override fun getItemCount() = cards.size
}
