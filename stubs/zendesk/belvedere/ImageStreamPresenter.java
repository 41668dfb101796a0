// Stands in for zendesk.belvedere.ImageStreamPresenter of the Zendesk Belvedere media picker (no registry serves
// it): joins the picker's model to the fragment its intents are opened from.
package zendesk.belvedere;

public class ImageStreamPresenter {
    public final ImageStreamModel model;
    public final ImageStream imageStream;

    public ImageStreamPresenter(ImageStreamModel model, ImageStream imageStream) {
        this.model = model;
        this.imageStream = imageStream;
    }
}
