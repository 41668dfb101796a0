// Stands in for zendesk.belvedere.MediaResult of the Zendesk Belvedere media picker (no registry serves it): one
// picked media item, with the columns the picker reads from the media store.
package zendesk.belvedere;

import android.net.Uri;

public class MediaResult {
    public final Uri uri;
    public final String name;
    public final long size;
    public final long width;
    public final long height;

    public MediaResult(Uri uri, String name, long size, long width, long height) {
        this.uri = uri;
        this.name = name;
        this.size = size;
        this.width = width;
        this.height = height;
    }
}
