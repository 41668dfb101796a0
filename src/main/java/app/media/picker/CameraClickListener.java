package app.media.picker;

import android.view.View;

import zendesk.belvedere.ImageStream;
import zendesk.belvedere.ImageStreamPresenter;
import zendesk.belvedere.MediaIntent;

/** Default click listener for the camera icon. Opens the media intent. */
public class CameraClickListener implements View.OnClickListener {
    public final ImageStreamPresenter host;

    public CameraClickListener(ImageStreamPresenter belvedere) {
        this.host = belvedere;
    }

    @Override
    public void onClick(View view) {
        // Opens the model's camera intent unchanged, from host.imageStream.
        MediaIntent mediaIntent = host.model.getCameraIntent();
        ImageStream config = host.imageStream;
        mediaIntent.open(config);
    }
}
