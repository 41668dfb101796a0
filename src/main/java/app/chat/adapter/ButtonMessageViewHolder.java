/*
 * Binds a chat message that may carry an action button into a list row. The constructor looks up
 * the row's views once, and bindMessage resets and refills them on every bind, so a recycled row
 * does not keep an earlier message's button or separators. Missing content, or content without a
 * text string, shows a fixed fallback sentence instead of the message. showTopSeparator and
 * showBottomSeparator only have an effect when called after bindMessage, because bindMessage sets
 * both separators invisible.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.compose.host.AppUtils;
import app.text.MessageTextUtils;

import com.solretor.talkspaceapp.R;
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage;

public class ButtonMessageViewHolder extends MessageViewHolder {
    public TextView contentText;
    public TextView messageDate;
    public View topSeparator;
    public View bottomSeparator;
    public Button matchingButton;
    public static final int VIEW_TYPE = 0;

    @Override
    public void setupViews(View view) {


    }

    public ButtonMessageViewHolder(View view) {
        super(view);
        contentText = itemView.findViewById(R.id.content_text);
        messageDate = itemView.findViewById(R.id.message_date_tv);
        matchingButton = itemView.findViewById(R.id.in_plat_matching_button);
        topSeparator = itemView.findViewById(R.id.top_separator);
        bottomSeparator = itemView.findViewById(R.id.bottom_separator);
    }

    @Override
    public void showBottomSeparator() {
        bottomSeparator.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTopSeparator() {
        topSeparator.setVisibility(View.VISIBLE);
    }

    public void bindMessage(ChatRoomMessage message) {
        // Background and visibility are reset first, so the button appears only when this
        // message's content carries a label.
        matchingButton.setBackgroundResource(R.drawable.solretor_button_green);
        matchingButton.setVisibility(View.GONE);

        String date = formatDate(message.getCreatedAtDateString());
        messageDate.setText(date);
        messageDate.setVisibility(View.VISIBLE);
        if (message.getMessageContentObject() != null) {
            String msg;
            if (message.getMessageContentObject().getMessageContentString() != null) {
                // The content string goes through MessageTextUtils.getContent and then htmlToText
                // before it is shown.
                msg =  htmlToText(MessageTextUtils.getContent(message.getMessageContentObject().getMessageContentString()));
                // Newlines are removed without adding a space, so "Hi\nthere" is shown as
                // "Hithere".
                msg = msg.replace("\n", "");
                contentText.setText(msg);
            } else {
                contentText.setText("There was a problem with this message, please go to the web to view the content.");
            }
            // Only a null label hides the button; an empty-string label still makes it visible
            // with blank text.
            if (message.getMessageContentObject().getButton() != null){
                matchingButton.setVisibility(View.VISIBLE);
                matchingButton.setText(message.getMessageContentObject().getButton());
                matchingButton.setOnClickListener(v -> {
                });
            }
        } else {
            contentText.setText("There was a problem with this message, please go to the web to view the content.");
        }
        // INVISIBLE keeps the separators' space in the layout, unlike GONE.
        topSeparator.setVisibility(View.INVISIBLE);
        bottomSeparator.setVisibility(View.INVISIBLE);
        // Sets 32dp of padding on the left and right and none above or below, whether or not the
        // button is visible.
        matchingButton.setPadding(AppUtils.dpToPx(32),0,AppUtils.dpToPx(32),0);
    }

}
