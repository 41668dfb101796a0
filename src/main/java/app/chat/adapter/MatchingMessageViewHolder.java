/*
 * Row for a message that offers a match. The constructor caches the views and stores whether the
 * sender is primary, which MatchClickListener later sends with the overlay intent. bind fills in
 * the text and date, then installs a MatchClickListener built from the message content, or clears
 * the listener when there is no content, so a recycled row does not keep the previous message's
 * action. Separators are reset to invisible on every bind, so showTopSeparator or
 * showBottomSeparator must be called after bind.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solretor.talkspaceapp.R;
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage;
import com.solretor.talkspaceapp.common.pojo.MessageContentObject;

public class MatchingMessageViewHolder extends MessageViewHolder {
    public TextView contentText;
    public TextView messageDate;
    public View topSeparator;
    public View bottomSeparator;
    public Button matchingButton;
    /**
     * Boxed; read by MatchClickListener when it fills current_therapist_is_primary.
     */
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

    /**
     * The message text, its date and the button that opens the message's match; the label comes
     * from the content when it has one.
     */
    public void bind(ChatRoomMessage message) {
        MessageContentObject content = message.getMessageContentObject();
        messageDate.setText(formatDate(message.getCreatedAtDateString()));
        // Text comes from the message itself rather than from content, so it is set even when
        // content is null.
        contentText.setText(htmlToText(message.getMessageContentString()));
        if (content != null) {
            // Without a label the button keeps whatever text it already had.
            if (content.getButton() != null) {
                matchingButton.setText(content.getButton());
            }
            // Content must carry a match id: calling intValue on a null id throws
            // NullPointerException.
            matchingButton.setOnClickListener(new MatchClickListener(this, message, content.getMatchId().intValue(), content.getMatchType()));
        } else {
            matchingButton.setOnClickListener(null);
        }
        topSeparator.setVisibility(View.INVISIBLE);
        bottomSeparator.setVisibility(View.INVISIBLE);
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
