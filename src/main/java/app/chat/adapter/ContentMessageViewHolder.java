/*
 * Abstract chat-list row that shows a message's title, plain-text body, creation date and one
 * action button. Subclasses supply the button's default label and its click listener, and may add
 * more binding in onBindExtra, which bind calls last. Each bind resets both separators to
 * INVISIBLE, so showTopSeparator and showBottomSeparator only take effect when called after bind
 * for the same row.
 */
package app.chat.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solretor.talkspaceapp.R;
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage;
import com.solretor.talkspaceapp.common.pojo.MessageContentObject;

import app.compose.host.AppUtils;
import app.text.MessageTextUtils;

public abstract class ContentMessageViewHolder extends MessageViewHolder {

    public TextView titleText;
    public TextView contentText;
    public TextView dateText;
    public Button actionButton;
    public View topSeparator;
    public View bottomSeparator;
    /** The message last bound, for the click handler. */
    public ChatRoomMessage message;

    public ContentMessageViewHolder(View itemView) {
        super(itemView);

        titleText = itemView.findViewById(R.id.content_title);
        contentText = itemView.findViewById(R.id.content_text);
        dateText = itemView.findViewById(R.id.message_date_tv);
        actionButton = itemView.findViewById(R.id.in_plat_matching_button);
        topSeparator = itemView.findViewById(R.id.top_separator);
        bottomSeparator = itemView.findViewById(R.id.bottom_separator);
    }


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

    /**
     * Every view it touches is rewritten because a recycled holder still carries the previous
     * message's state. The button label and click listener are rebuilt from this message each
     * time.
     */
    public void bind(ChatRoomMessage message) {
        this.message = message;
        actionButton.setBackgroundResource(R.drawable.solretor_button_green);
        dateText.setText(formatDate(message.getCreatedAtDateString()));
        dateText.setVisibility(View.VISIBLE);

        // This label is kept when there is no content object or its button field is null; an empty
        // button string still replaces it.
        String buttonText = defaultButtonText();

        MessageContentObject messageContentObject = message.getMessageContentObject();
        // With no content object, the fallback problem text is shown and the title hidden, while
        // the button keeps the default label.
        if (messageContentObject == null) {
            contentText.setText(itemView.getContext().getString(R.string.message_problem_02));
            titleText.setVisibility(View.GONE);
        }
        else {
            String messageContentString = messageContentObject.getMessageContentString();
            if (messageContentString == null) {
                contentText.setText(itemView.getContext().getString(R.string.message_problem_02));
            } else {
                // The raw string is reduced by MessageTextUtils, turned from HTML into text, then
                // stripped of line breaks, so a body that renders as "Hi\nthere" displays as
                // "Hithere".
                String v = MessageTextUtils.getContent(messageContentString);
                CharSequence html = htmlToText(v);
                String text = html.toString();
                text = text.replace("\n", "");
                contentText.setText(text);
            }

            if (messageContentObject.getButton() != null) {
                buttonText = messageContentObject.getButton();
            }

            String customerMessageTitle = messageContentObject.getCustomerMessageTitle();
            // isEmpty treats null and "" alike, so the title is hidden in both cases.
            if (TextUtils.isEmpty(customerMessageTitle)) {
                titleText.setVisibility(View.GONE);
            }
            else {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(customerMessageTitle);
            }
        }

        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(buttonText);
        actionButton.setOnClickListener(createClickListener(message));

        topSeparator.setVisibility(View.INVISIBLE);
        bottomSeparator.setVisibility(View.INVISIBLE);

        int padding = AppUtils.dpToPx(32);
        actionButton.setPadding(padding, 0, padding, 0);

        onBindExtra(message);
    }

    public void onBindExtra(ChatRoomMessage message) {
    }

    public abstract View.OnClickListener createClickListener(ChatRoomMessage message);

    public abstract String defaultButtonText();

}
