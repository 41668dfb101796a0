package app.media.picker;

import android.view.View;

import zendesk.belvedere.MediaIntent;
import zendesk.belvedere.b_2;
import zendesk.belvedere.g_2;
import zendesk.belvedere.i_2;

/** Default click listener for the camera icon. Opens the media intent. */
public class CameraClickListener implements View.OnClickListener {
    public final i_2 host;

    public CameraClickListener(i_2 belvedere) {
        this.host = belvedere;
    }

    @Override
    public void onClick(View view) {
        // Opens the intent from host.a unchanged, passing host.c along.
        MediaIntent mediaIntent = ((g_2) host.a).a();
        b_2 config = host.c;
        mediaIntent.open(config);
    }
}
