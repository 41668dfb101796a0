// Stands in for zendesk.belvedere.ImageStream of the Zendesk Belvedere media picker (no registry serves it): the
// fragment that media intents are opened from, so their results come back to it.
package zendesk.belvedere;

import androidx.fragment.app.Fragment;

public class ImageStream extends Fragment {
}
