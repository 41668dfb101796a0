/*
 * Inflates one welcome-video card and looks up each child view once, when the holder is built, so
 * the adapter can set text, visibility and images on them at every bind. Each cast assumes the
 * view with that id in the layout has the stated type. showPlaceholder loads a flat color into the
 * background image through Glide, with the same corner rounding the adapter uses for thumbnails.
 */
package app.brasalix

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.ui.state.StateListener
import app.util.createColorDrawable
import app.util.dpToPxInt
import app.util.findViewInHolder
import app.util.inflate
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication

class WelcomeVideoViewHolder(parent: ViewGroup, val brasaLixListener: StateListener) :
    RecyclerView.ViewHolder(R.layout.item_welcome_video.inflate(parent)) {

    val container = findViewInHolder(R.id.wv_container) as ConstraintLayout
    val background = findViewInHolder(R.id.wv_background) as AppCompatImageView
    val playButton = findViewInHolder(R.id.wv_play_button) as AppCompatImageView
    val titleText = findViewInHolder(R.id.wv_title_text) as TextView
    val durationText = findViewInHolder(R.id.wv_duration_text) as TextView
    val watchedText = findViewInHolder(R.id.wv_watched_text) as TextView
    val tipText = findViewInHolder(R.id.wv_tip_text) as TextView
    val loadingView = findViewInHolder(R.id.wv_loading_view) as ContentLoadingProgressBar
    val errorMessage = findViewInHolder(R.id.wv_error_message) as TextView

    /**
     * Going through Glide instead of setting the drawable directly replaces any pending thumbnail
     * request for this view, so a late thumbnail load cannot overwrite the placeholder.
     */
    fun showPlaceholder() {
        val cornerTransformation = RoundedCorners(12f.dpToPxInt())
        val options = RequestOptions().transform(cornerTransformation)

        Glide.with(SolreTorApplication.instance)
            .load(createColorDrawable(R.color.welcome_videos_not_ready_color))
            .apply(options)
            .into(background)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
