package featurelauncher

import com.solretor.talkspaceapp.R
import java.util.LinkedList

/** One card of the "what's new" carousel: its title and text. */
class FeatureCard(val titleRes: Int, val textRes: Int)

/** The cards the "what's new" carousel shows, in order. */
object FeatureCardList {
    /** Both launches show the same cards; the list is a new LinkedList each time. */
    @JvmStatic
    fun getCards(normalLaunch: Boolean): List<FeatureCard> = LinkedList(
        listOf(
            FeatureCard(R.string.nfl_live_sessions_title, R.string.nfl_live_sessions_text),
            FeatureCard(R.string.nfl_progress_title, R.string.nfl_progress_text),
            FeatureCard(R.string.nfl_starred_title, R.string.nfl_starred_text)
        )
    )
}
