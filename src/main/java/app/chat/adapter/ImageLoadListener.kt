/*
 * Reacts to the Glide load of a video thumbnail. On failure it puts the holder into its error
 * state. On success it hides the error, loading and download containers, shows the thumbnail and
 * picks a star side. Both callbacks return false, so Glide still delivers the result to its target
 * as usual.
 */
package app.chat.adapter

import android.graphics.Bitmap
import app.util.setGone
import app.util.setVisible
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener(private val holder: VideoMessageViewHolder) : RequestListener<Bitmap> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        holder.showError()
        return false
    }

    override fun onResourceReady(
        resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        holder.errorContainer.setGone()
        holder.loadingContainer.setGone()
        holder.downloadContainer.setGone()
        holder.thumbnailContainer.setVisible()
        // The local user's messages show the left star and everyone else's show the right one.
        if (holder.message?.isSenderTheLocalUser == true) {
            holder.starredRightView.setGone()
            holder.starredLeftView.setVisible()
        } else {
            holder.starredRightView.setVisible()
            holder.starredLeftView.setGone()
        }
        return false
    }
}
