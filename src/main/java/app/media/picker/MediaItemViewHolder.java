/*
 * Base for picker list items. Each item gets a view type, an optional media result, an unselected
 * start and a random id; subclasses fill a row in bind.
 */
package app.media.picker;

import android.view.View;

import java.util.UUID;

import zendesk.belvedere.MediaResult;

public abstract class MediaItemViewHolder {
    public final long stableId;
    public final int viewType;
    public boolean selected;

    public final MediaResult mediaResult;

    public MediaItemViewHolder(int viewType, MediaResult mediaResult) {
        this.viewType = viewType;
        this.mediaResult = mediaResult;
        // A random UUID's int hash widened to long: fixed for the object's life, though two items
        // can collide.
        stableId = UUID.randomUUID().hashCode();
        selected = false;
    }

    public abstract void bind(View rootView);
}
