/*
 * Renders one goal card in one of three load states, reusing its views across binds. bind first
 * sets the card's side margins from its place in the row. It then chooses, per status, which of
 * the title, spinner and empty message show, and loads a background into the image view through
 * Glide. ERROR and LOADING both paint a flat rounded placeholder colour; READY paints one of
 * twelve rounded background images picked by position.
 */
package app.goal.ui

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import goals.GoalItem
import com.solretor.talkspaceapp.dralaLio.LoadState as LoadStatus
import app.util.createColorDrawable
import app.util.dpToPxInt
import app.util.setGone
import app.util.inflate
import app.util.setInvisible
import app.util.setMargins
import app.util.setVisible

class GoalViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    R.layout.item_treatment_goal.inflate(parent)
) {

    private val container: ConstraintLayout = itemView.findViewById(R.id.cpv_container)
    private val titleText: TextView = itemView.findViewById(R.id.cpv_title_text)
    private val loadingView: ContentLoadingProgressBar = itemView.findViewById(R.id.cpv_loading_view)
    private val emptyText: TextView = itemView.findViewById(R.id.cpv_empty_text)
    private val emptyTextIcon: AppCompatImageView = itemView.findViewById(R.id.cpv_empty_text_icon)
    private val background: AppCompatImageView = itemView.findViewById(R.id.cpv_background)
    /**
     * Cycled by adapter position, so the artwork repeats every twelve cards.
     */
    private val backgrounds: ArrayList<Int> = arrayListOf(
        R.drawable.cpv_background_01,
        R.drawable.cpv_background_02,
        R.drawable.cpv_background_03,
        R.drawable.cpv_background_04,
        R.drawable.cpv_background_05,
        R.drawable.cpv_background_06,
        R.drawable.cpv_background_07,
        R.drawable.cpv_background_08,
        R.drawable.cpv_background_09,
        R.drawable.cpv_background_10,
        R.drawable.cpv_background_11,
        R.drawable.cpv_background_12
    )

    fun bind(treatmentGoal: GoalItem?, status: LoadStatus, isFirst: Boolean, isLast: Boolean) {
        // Outer cards get 16dp toward the row edge and 7dp between neighbours; a lone card that is
        // both first and last gets 16dp on both sides.
        if (isFirst) {
            container.setMargins(start = 16f.dpToPxInt(), end = if (isLast) 16f.dpToPxInt() else 7f.dpToPxInt(), relative = true)
        } else if (isLast) {
            container.setMargins(start = 7f.dpToPxInt(), end = 16f.dpToPxInt(), relative = true)
        } else {
            container.setMargins(start = 7f.dpToPxInt(), end = 7f.dpToPxInt(), relative = true)
        }

        when (status) {
            LoadStatus.ERROR -> {
                loadPlaceholder()
                loadingView.hide()
                titleText.setInvisible()

                // Only the first card shows the error message and icon, so the row shows it once
                // while the other cards stay blank placeholders.
                if (isFirst) {
                    emptyText.setVisible()
                    emptyTextIcon.setVisible()
                } else {
                    emptyText.setGone()
                    emptyTextIcon.setGone()
                }
            }
            LoadStatus.READY -> {
                // A null item in READY leaves the views as the last bind set them.
                treatmentGoal?.let { treatmentGoal ->
                    loadingView.setGone()
                    emptyText.setGone()
                    emptyTextIcon.setGone()
                    titleText.text = treatmentGoal.title

                    // Rounding matches the placeholder's 12dp, so swapping from placeholder to
                    // image keeps the card shape.
                    val roundedCorner = RoundedCorners(12f.dpToPxInt())
                    val options = RequestOptions().transform(roundedCorner)
                    val requestManager = Glide.with(SolreTorApplication.instance)
                    // Position 13 gives 13 % 12 = 1, the second drawable.
                    val backgroundResource = backgrounds[adapterPosition % backgrounds.size]
                    // Loading into the same image view replaces any earlier Glide request for it,
                    // so a recycled card does not keep an old background.
                    requestManager
                        .load(backgroundResource)
                        .apply(options)
                        .into(background)

                    titleText.setVisible()
                }
            }
            LoadStatus.LOADING -> {
                loadPlaceholder()
                titleText.setInvisible()
                emptyText.setGone()
                emptyTextIcon.setGone()

                // The spinner shows only on the first placeholder card; the rest stay plain
                // placeholders.
                if (isFirst) {
                    loadingView.show()
                } else {
                    loadingView.setGone()
                }
            }
        }
    }

    /**
     * Shared by ERROR and LOADING: fills the background with a flat colour drawable rounded to the
     * same 12dp as the real backgrounds.
     */
    private fun loadPlaceholder() {
        val roundedCorner = RoundedCorners(12f.dpToPxInt())
        val options = RequestOptions().transform(roundedCorner)
        Glide.with(SolreTorApplication.instance)
            .load(createColorDrawable(R.color.welcome_videos_not_ready_color))
            .apply(options)
            .into(background)
    }
}
