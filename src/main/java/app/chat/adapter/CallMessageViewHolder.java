/*
 * Holds the views of a call message row: the content text, date, call icon and two separator
 * views, each found by id in the constructor. The separator hooks, called from
 * MessageViewHolder.updateClusterSeparators, only ever make a separator visible; no method here
 * hides one again.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.solretor.talkspaceapp.R;

public class CallMessageViewHolder extends MessageViewHolder {


    public TextView contentText;
    public TextView dateText;
    public AppCompatImageView callImageView;
    // Separator for clustering layout
    public View topSeparator;
    public View bottomSeparator;


    public CallMessageViewHolder(@NonNull View itemView) {
        super(itemView);

        this.contentText = itemView.findViewById(R.id.content_text);
        this.dateText = itemView.findViewById(R.id.message_date_tv);
        this.callImageView = itemView.findViewById(R.id.call_image_view);
        this.topSeparator = itemView.findViewById(R.id.top_separator);
        this.bottomSeparator = itemView.findViewById(R.id.bottom_separator);

    }

    /**
     * Empty because the views are looked up in the constructor body, after the base constructor
     * has called this.
     */
    @Override
    public void setupViews(View view) {

    }
    @Override
    public void showBottomSeparator() {
        // Called when the row below should be visually separated.
        bottomSeparator.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTopSeparator() {
        topSeparator.setVisibility(View.VISIBLE);
    }

}
