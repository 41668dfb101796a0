/*
 * Exposes the views of a dashboard tool row. Each view is found through findViewInHolder only on
 * first access and then cached. bind is not overridden, so filling the row is left to the caller.
 */
package app.ui.state

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.chat2.DashboardTool
import app.util.findViewInHolder
import com.solretor.talkspaceapp.R

class ToolViewHolder(
    parent: ViewGroup
) : BaseViewHolder<DashboardTool>(parent, R.layout.item_row_dashboard_tool) {

    /**
     * The cast throws ClassCastException on first access if the layout's view has another type.
     */
    val iconImageView: ImageView by lazy { findViewInHolder(R.id.icon_imageView) as ImageView }
    val titleTextView: TextView by lazy { findViewInHolder(R.id.title_textView) as TextView }
    val descriptionTextView: TextView by lazy { findViewInHolder(R.id.description_textView) as TextView }
    val comingSoonTextView: TextView by lazy { findViewInHolder(R.id.coming_soon_textView) as TextView }
    /**
     * No cast, so any View type is accepted here and in iconDotView.
     */
    val readDotView: View by lazy { findViewInHolder(R.id.read_dot_view) }
    val bubblesLinearLayout: LinearLayout by lazy { findViewInHolder(R.id.bubbles_linearLayout) as LinearLayout }
    val iconDotView: View by lazy { findViewInHolder(R.id.icon_dot_view) }
    val avatar01FrameLayout: FrameLayout by lazy { findViewInHolder(R.id.avatar01_frameLayout) as FrameLayout }
    /**
     * The layout must hold AppCompatImageView here, not just ImageView.
     */
    val avatar01ImageView: AppCompatImageView by lazy { findViewInHolder(R.id.avatar01_imageView) as AppCompatImageView }
    val avatar02FrameLayout: FrameLayout by lazy { findViewInHolder(R.id.avatar02_frameLayout) as FrameLayout }
    /**
     * The declared type is ImageView, but the cast still requires the layout's view to be an
     * AppCompatImageView.
     */
    val avatar02ImageView: android.widget.ImageView by lazy { findViewInHolder(R.id.avatar02_imageView) as androidx.appcompat.widget.AppCompatImageView }
}
