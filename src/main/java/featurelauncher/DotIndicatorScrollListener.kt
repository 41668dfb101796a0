package featurelauncher

import androidx.recyclerview.widget.RecyclerView
import com.solretor.talkspaceapp.newFeatureLauncher.NewFeatureLauncherActivity

/** Lights the dot of the card the carousel settles on; the other dots stay dimmed. */
class DotIndicatorScrollListener(private val activity: NewFeatureLauncherActivity) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val center = activity.cardList.getCenterView() ?: return
        val position = recyclerView.getChildAdapterPosition(center)
        activity.dotViews.forEachIndexed { index, dot -> dot.alpha = if (index == position) 1.0f else 0.5f }
    }
}
