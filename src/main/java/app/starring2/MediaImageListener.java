/*
 * Glide listener for a message's media image that tells the detail fragment when loading ends, on
 * success or failure. A failure also shows an error toast. Both callbacks return false, so Glide
 * still applies its normal result to the target: the image itself or the error drawable.
 */
package app.starring2;

import app.util.AppExtensionsKt;

import com.bumptech.glide.load.DataSource;
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage;
import com.solretor.talkspaceapp.common.pojo.Media;
import com.solretor.talkspaceapp.starring.ui.StarringDetailFragment;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class MediaImageListener implements RequestListener<Object> {
    public final StarringDetailFragment fragment;
    /**
     * Its media is looked up again on each callback and may be null.
     */
    public final ChatRoomMessage message;

    public MediaImageListener(ChatRoomMessage chatRoomMessage, StarringDetailFragment starringDetailFragment) {
        this.message = chatRoomMessage;
        this.fragment = starringDetailFragment;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target<Object> target, boolean isFirstResource) {
        Media media = this.message.getMedia();
        String url = media != null ? media.getUrl() : null;
        AppExtensionsKt.showToast("There has been an error loading the image, please try again later");
        // The fragment is notified on this path as well as on success, so it hears about every
        // completed load.
        this.fragment.onImageLoadFinished();
        // Returning false leaves Glide to put any error placeholder on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        Media media = this.message.getMedia();
        String url = media != null ? media.getUrl() : null;
        // Returning false below lets Glide set the loaded resource on the target itself.
        this.fragment.onImageLoadFinished();
        return false;
    }
}
