// Stands in for zendesk.belvedere.MediaIntent of the Zendesk Belvedere media picker (no registry serves it): an
// intent that picks or captures media, started for a result from the fragment that opens it.
package zendesk.belvedere;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class MediaIntent {
    private final int requestCode;
    private final Intent intent;

    public MediaIntent(int requestCode, Intent intent) {
        this.requestCode = requestCode;
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    public void open(Fragment fragment) {
        fragment.startActivityForResult(intent, requestCode);
    }
}
