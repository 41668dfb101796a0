/*
 * Glide listener that tells the detail fragment when an image load ends, and shows an error toast
 * when it fails. Returning false from both callbacks keeps Glide's default handling of the target.
 */
package app.starring2;

import app.util.AppExtensionsKt;

import com.bumptech.glide.load.DataSource;
import com.solretor.talkspaceapp.starring.ui.StarringDetailFragment;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class StarringImageListener implements RequestListener<Object> {
    public final StarringDetailFragment fragment;

    public StarringImageListener(StarringDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target<Object> target, boolean isFirstResource) {
        AppExtensionsKt.showToast("There has been an error loading the image, please try again later");
        // The fragment is called on failure too, so it hears about every finished load.
        this.fragment.onImageLoadFinished();
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        // On success there is no toast, only the notification. Glide then sets the image.
        this.fragment.onImageLoadFinished();
        return false;
    }
}
