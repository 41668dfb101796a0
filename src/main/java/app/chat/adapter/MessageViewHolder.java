/*
 * Base class for chat row holders. It supplies text helpers for dates, HTML-like markup and link
 * spans, the rule for placing cluster separators, and a way to hand a media id to the visible chat
 * room's view model. Subclasses override setupViews and, when they have separator views, the two
 * separator hooks, whose defaults do nothing.
 */
package app.chat.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.datetime.DateFormatter;
import app.util.AppExtensionsKt;

import com.solretor.talkspaceapp.common.URLSpanNoUnderline;
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity;
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment;

public abstract class MessageViewHolder extends RecyclerView.ViewHolder {
    public int savedState = 0;

    public MessageViewHolder(View view) {
        super(view);
        // Runs before the subclass's field initializers and constructor body, so an override
        // cannot rely on fields the subclass assigns.
        setupViews(view);
    }

    /**
     * Passes the given id to the view model of the chat room fragment currently shown.
     * @param mediaId The id to pass on; nothing happens when it is null.
     */
    public void scrollToMessage(Long mediaId) {
        if (mediaId == null) {
            return;
        }

        Context context = itemView.getContext();
        AppCompatActivity activity = AppExtensionsKt.findActivity(context);
        // Does nothing, without any error, outside the dashboard activity or when its current
        // fragment is not the chat room.
        if (!(activity instanceof DashboardNavHostActivity)) {
            return;
        }

        Fragment currentFragment = ((DashboardNavHostActivity) activity).getCurrentFragment();
        if (!(currentFragment instanceof ChatRoomFragment)) {
            return;
        }

        ((ChatRoomFragment) currentFragment).viewModel.loadMedia(mediaId.longValue(), false);
    }

    /**
     * When show is true, formats the date with the shared pattern and shows the view; otherwise it
     * only hides the view. A null view is ignored in both cases.
     */
    public void setTimestampView(boolean show, TextView textView, String date) {
        if (show && textView != null) {
            textView.setText(DateFormatter.INSTANCE.formatDate(date, "yyyy-MM-dd HH:mm:ss", true));
            textView.setVisibility(View.VISIBLE);
        } else if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    @NonNull
    public String htmlToText(@NonNull String contentString) {
        return Html.fromHtml(contentString.replace("\\u2122", "™").replace("#bold#-", "<b>").replace("-#bold#", "</b>")
                .replace("\\n", "<br/>").replace("\n", "<br/>")).toString();
    }

    public String formatDate(@NonNull String date) {
        return DateFormatter.INSTANCE.formatDate(date, "yyyy-MM-dd HH:mm:ss", true);
    }

    /**
     * Uses the same markup rules as htmlToText but keeps the spans and converts only real
     * newlines; a null htmlString throws on the first replace.
     */
    public Spanned toSpannedHtml(String htmlString) {
        return Html.fromHtml(htmlString.replace("\\u2122", "™").replace("#bold#-", "<b>").replace("-#bold#", "</b>").replace("\n", "<br/>"));
    }

    public abstract void setupViews(@NonNull View view);


    /**
     * Only displayable current types get separators. Row 0 shows the bottom one, the last row
     * shows the top one only when the next type is not displayable, and any other row shows the
     * bottom one plus the top one when the next type is not displayable. Example: a middle row
     * whose next type is 15 shows both.
     */
    public void updateClusterSeparators(int position, int lastPosition, int currentMessageType, int nextMessageType) {
        if (isDisplayableType(currentMessageType)) {
            if (position == 0) {
                showBottomSeparator();
            } else if (position == lastPosition) {
                if (!isDisplayableType(nextMessageType)) {
                    showTopSeparator();
                }
            } else if (isDisplayableType(nextMessageType)) {
                showBottomSeparator();
            } else {
                showTopSeparator();
                showBottomSeparator();
            }
        }
    }

    /**
     * Left empty for holders that have no separator views.
     */
    public void showBottomSeparator() {
    }

    public void showTopSeparator() {
    }

    /**
     * Rebuilds the text with every URLSpan replaced by a URLSpanNoUnderline over the same range
     * and URL, then sets it back. The spans are collected before any edit, so removing them does
     * not disturb the loop.
     */
    public void replaceUrlSpans(TextView textView) {
        SpannableString spannable = new SpannableString(textView.getText());
        URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            int start = spannable.getSpanStart(urlSpan);
            int end = spannable.getSpanEnd(urlSpan);
            spannable.removeSpan(urlSpan);
            spannable.setSpan(new URLSpanNoUnderline(urlSpan.getURL()), start, end, 0);
        }
        textView.setText(spannable);
    }

    /**
     * Determines whether messages of a certain content type should be treated as displayable.
     *
     * @param contentType The content type of the current message.
     * @return false for the content types 1, 15, 16, 17 and 49; true for all others.
     */
    public static boolean isDisplayableType(int contentType) {
        switch (contentType) {
            case 1:
            case 15:
            case 16:
            case 17:
            case 49:
                return false;
        }
        return true;
    }
}
