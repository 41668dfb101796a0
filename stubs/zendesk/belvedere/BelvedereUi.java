// Stands in for zendesk.belvedere.BelvedereUi of the Zendesk Belvedere media picker (no registry serves it): only its
// UiConfig, the picker's settings, which the image item holder takes.
package zendesk.belvedere;

public class BelvedereUi {
    public static class UiConfig {
    }
}
