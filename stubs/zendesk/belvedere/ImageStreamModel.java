// Stands in for zendesk.belvedere.ImageStreamModel of the Zendesk Belvedere media picker (no registry serves it):
// makes the media intents the picker's camera and Google Photos icons open.
package zendesk.belvedere;

import android.content.Intent;
import android.provider.MediaStore;

public class ImageStreamModel {
    static final int CAMERA_REQUEST_CODE = 1602;
    static final int GOOGLE_PHOTOS_REQUEST_CODE = 1603;

    public MediaIntent getCameraIntent() {
        return new MediaIntent(CAMERA_REQUEST_CODE, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    public MediaIntent getGooglePhotosIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.setPackage("com.google.android.apps.photos");
        return new MediaIntent(GOOGLE_PHOTOS_REQUEST_CODE, intent);
    }
}
