/*
 * Chat-list row for a message with a body, a date and a single button, without a title. bind fills
 * the views from the message, falling back to fixed English texts. It also sets a click listener
 * that reads the message's click action at click time and hands it to validateClickAction,
 * together with a URL for URL actions. Separators are reset to INVISIBLE on each bind, so the show
 * methods must run after bind.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solretor.talkspaceapp.R;
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage;
import com.solretor.talkspaceapp.common.pojo.ClickAction;
import com.solretor.talkspaceapp.common.pojo.ClickActionPayloadObject;
import com.solretor.talkspaceapp.common.pojo.MessageContentObject;

import app.compose.host.AppUtils;
import app.text.MessageTextUtils;

public class MatchingMessageViewHolder2 extends MessageViewHolder {
    public static final int DEFAULT_TYPE = 0;

    public TextView contentText;
    public TextView messageDate;
    public Button matchingButton;
    public View topSeparator;
    public View bottomSeparator;

    public MatchingMessageViewHolder2(View itemView) {
        super(itemView);

        contentText = itemView.findViewById(R.id.content_text);
        messageDate = itemView.findViewById(R.id.message_date_tv);
        matchingButton = itemView.findViewById(R.id.in_plat_matching_button);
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
     * Every touched view is reset here because holders are reused for different messages.
     */
    public void bind(ChatRoomMessage message) {
        matchingButton.setBackgroundResource(R.drawable.solretor_button_green);
        messageDate.setText(formatDate(message.getCreatedAtDateString()));
        messageDate.setVisibility(View.VISIBLE);

        // This is the default label, replaced only by a non-null button value from the content
        // object.
        String buttonText = "Privacy Preferences";
        if (message.getMessageContentObject() != null) {
            if (message.getMessageContentObject().getMessageContentString() != null) {
                String v = MessageTextUtils.getContent(message.getMessageContentObject().getMessageContentString());
                CharSequence html = htmlToText(v);
                String text = html.toString();
                // Line breaks are removed after HTML conversion, so the body shows as a single run
                // of text.
                text = text.replace("\n", "");
                contentText.setText(text);
            } else {
                contentText.setText("There was a problem with this message, please go to the web to view the content.");
            }

            if (message.getMessageContentObject().getButton() != null) {
                buttonText = message.getMessageContentObject().getButton();

            }

        } else {
            contentText.setText("There was a problem with this message, please go to the web to view the content.");
        }

        matchingButton.setVisibility(View.VISIBLE);
        matchingButton.setText(buttonText);
        // The lambda captures the message and re-checks its content object and click action on
        // each click; if either is null, the click does nothing.
        matchingButton.setOnClickListener(viewClicked -> {
            if (message.getMessageContentObject() != null && message.getMessageContentObject().getClickAction() != null) {
                MessageContentObject messageContentObject = message.getMessageContentObject();
                ClickAction clickAction = messageContentObject.getClickAction();
                // Only URL actions carry a URL, taken from the payload when present. Any other
                // action, or a URL action without a payload, passes null.
                boolean urlAction = ClickAction.URL.equals(clickAction);
                String url = null;
                if (urlAction) {
                    ClickActionPayloadObject clickActionPayloadObject = messageContentObject.getClickActionPayload();
                    if (clickActionPayloadObject != null) {
                        url = clickActionPayloadObject.getUrl();
                    }
                }
                ExtensionsKt.validateClickAction(viewClicked, clickAction, url);
            }
        });

        topSeparator.setVisibility(View.INVISIBLE);
        bottomSeparator.setVisibility(View.INVISIBLE);

        // 32 dp is converted to pixels for the horizontal padding; the vertical padding is set to
        // zero.
        int padding = AppUtils.dpToPx(32);
        matchingButton.setPadding(padding, 0, padding, 0);
    }

}
