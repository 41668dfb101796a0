/*
 * Reacts to the outcome of a Glide bitmap load for a media message holder. A failed load asks the
 * holder to show its error state. A ready bitmap clears the holder's error and border flags, hides
 * the error and loading containers, shows the image container and picks a star view from the
 * sender. Both callbacks return false, so Glide still hands the result or error to the target
 * itself.
 */
package app.chat.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener2 implements RequestListener<Bitmap> {

    public final MediaMessageViewHolder holder;

    public ImageLoadListener2(MediaMessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException error, Object model, Target<Bitmap> target, boolean isFirstResource) {
        holder.showMediaError();
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        holder.mediaError = false;
        holder.hasBorder = false;
        holder.errorContainer.setVisibility(View.GONE);
        holder.loadingContainer.setVisibility(View.GONE);
        holder.imageContainer.setVisibility(View.VISIBLE);

        // Messages from the local user show the left star and hide the right one; all others do
        // the reverse.
        if (holder.message.isSenderTheLocalUser()) {
            holder.starredRight.setVisibility(View.GONE);
            holder.starredLeft.setVisibility(View.VISIBLE);
        } else {
            holder.starredRight.setVisibility(View.VISIBLE);
            holder.starredLeft.setVisibility(View.GONE);
        }


        return false;
    }


}
