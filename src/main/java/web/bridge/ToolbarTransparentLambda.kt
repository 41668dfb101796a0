/*
 * Sets the activity's toolbar background to the transparent color when invoked; the image view
 * passed in is not used.
 */
package web.bridge

import androidx.appcompat.widget.AppCompatImageView
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.ui.activities.BaseWebViewActivity
import app.util.color

class ToolbarTransparentLambda(
    private val activity: BaseWebViewActivity
) : Function1<AppCompatImageView, Unit> {
    override fun invoke(it: AppCompatImageView) {
        activity.toolbar.setBackgroundColor(color(R.color.transparent))
    }
}
