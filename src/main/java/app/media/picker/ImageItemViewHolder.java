/*
 * A picker list item that shows a fixed drawable and passes taps on its click area to the given
 * listener. It carries no media result.
 */
package app.media.picker;

import android.view.View;
import android.widget.ImageView;

import com.solretor.talkspaceapp.R;

import zendesk.belvedere.BelvedereUi;

public class ImageItemViewHolder extends MediaItemViewHolder {
    public final int imageResId;
    public final View.OnClickListener clickListener;

    public ImageItemViewHolder(
            int viewType, int imageResId, View.OnClickListener clickListener, BelvedereUi.UiConfig config) {
        super(viewType, null);
        this.imageResId = imageResId;
        this.clickListener = clickListener;
    }

    /**
     * Looks up both views under rootView on every call, so rootView must contain the image view
     * and the click area.
     */
    @Override
    public void bind(View rootView) {
        ((ImageView) rootView.findViewById(R.id.list_item_static_image))
                .setImageResource(imageResId);

        rootView
                .findViewById(R.id.list_item_static_click_area)
                .setOnClickListener(clickListener);
    }
}
