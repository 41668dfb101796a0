/*
 * On a click, takes the model's Google Photos media intent, targets it at the Photos package with
 * a GET_CONTENT action, and opens it from the presenter's image stream. When the model returns no
 * intent, the click does nothing.
 */
package app.media.picker;

import android.content.Intent;
import android.view.View;

import zendesk.belvedere.ImageStreamPresenter;
import zendesk.belvedere.MediaIntent;

/**
 * Clicking the Google Photos icon opens the media intent with Google Photos as its target.
 */
public class PhotosClickListener implements View.OnClickListener {
    public final ImageStreamPresenter host;

    public PhotosClickListener(ImageStreamPresenter belvedere) {
        this.host = belvedere;
    }

    @Override
    public void onClick(View view) {
        MediaIntent mediaIntent = host.model.getGooglePhotosIntent();
        if (mediaIntent != null) {
            Intent intent = mediaIntent.getIntent();
            intent.setPackage("com.google.android.apps.photos");
            intent.setAction("android.intent.action.GET_CONTENT");
            mediaIntent.open(host.imageStream);
        }
    }
}
