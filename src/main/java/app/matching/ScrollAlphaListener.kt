/*
 * Fades the mini therapist image container as the profile scrolls, based on how far the text
 * view's top has moved out of its visible rect.
 */
package app.matching

import android.graphics.Rect
import android.view.ViewTreeObserver.OnScrollChangedListener
import android.widget.TextView
import androidx.core.math.MathUtils
import com.solretor.talkspaceapp.inPlatformMatching.activities.TherapistProfileActivity
import kotlin.math.abs

class ScrollAlphaListener(
    private val textView: TextView,
    private val scrollBounds: Rect,
    private val activity: TherapistProfileActivity
) : OnScrollChangedListener {
    override fun onScrollChanged() {
        textView.getLocalVisibleRect(scrollBounds)
        // The offset is clamped to 0..105 pixels and scaled, so a top of 42 gives 42/105 = 0.4,
        // and anything at or beyond 105 gives full opacity.
        val alpha = MathUtils.clamp(
            abs(scrollBounds.top),
            0,
            105
        ).toFloat() / 105
        activity.tpMiniTherapistImageContainer.alpha = alpha
    }
}
