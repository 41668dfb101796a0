/*
 * Keeps a text message row's content and date views plus its top and bottom separators, found by
 * id at construction. The separator hooks are driven by updateClusterSeparators and can only make
 * a separator visible; no method here hides one.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solretor.talkspaceapp.R;

/**
 * ViewHolder for text messages with cluster separators.
 */
public class TextMessageViewHolder extends MessageViewHolder {

    public TextView contentText;
    public TextView dateText;
    public View topSeparator;
    public View bottomSeparator;

    public TextMessageViewHolder(@NonNull View itemView) {
        super(itemView);
        this.contentText = itemView.findViewById(R.id.content_text);
        this.dateText = itemView.findViewById(R.id.message_date_tv);
        this.topSeparator = itemView.findViewById(R.id.top_separator);
        this.bottomSeparator = itemView.findViewById(R.id.bottom_separator);
    }

    /**
     * Empty because the base constructor calls this before the constructor body has looked up any
     * view.
     */
    @Override
    public void setupViews(View view) {

    }

    @Override
    public void showBottomSeparator() {
        bottomSeparator.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTopSeparator() {
        topSeparator.setVisibility(View.VISIBLE);
    }
}
