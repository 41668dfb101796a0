/*
 * Holds the views of a separator row: top and bottom separator lines, a title, content text and a
 * date. The constructor finds each view by id, and setupViews does nothing. The two show methods
 * only make their separator visible; nothing in this class sets them back to hidden.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.TextView;

import com.solretor.talkspaceapp.R;

public class SeparatorViewHolder extends MessageViewHolder {
    public View topSeparator;
    public TextView contentTitle;
    public TextView contentText;
    public TextView messageDateText;
    public View bottomSeparator;

    public SeparatorViewHolder(View itemView) {
        super(itemView);
        topSeparator = itemView.findViewById(R.id.top_separator);
        contentTitle = itemView.findViewById(R.id.content_text_title);
        contentText = itemView.findViewById(R.id.content_text);
        messageDateText = itemView.findViewById(R.id.message_date_tv);
        bottomSeparator = itemView.findViewById(R.id.bottom_separator);
    }

    @Override
    public void setupViews(View itemView) {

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
