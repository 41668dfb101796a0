package app.chat.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solretor.talkspaceapp.R;

/**
 * Holder for a matching message. primary is read by MatchClickListener and sent as
 * current_therapist_is_primary; it is a Boolean, so it may hold null.
 */
public class MatchingMessageViewHolder extends MessageViewHolder {
    public TextView contentText;
    public TextView messageDate;
    public View topSeparator;
    public View bottomSeparator;
    public Button matchingButton;
    public final Boolean primary;

    @Override
    public void setupViews(View view) {


    }

    public MatchingMessageViewHolder(View view, Boolean primary) {
        super(view);
        contentText = itemView.findViewById(R.id.content_text);
        messageDate = itemView.findViewById(R.id.message_date_tv);
        matchingButton = itemView.findViewById(R.id.in_plat_matching_button);
        topSeparator = itemView.findViewById(R.id.top_separator);
        bottomSeparator = itemView.findViewById(R.id.bottom_separator);
        this.primary = primary;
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
