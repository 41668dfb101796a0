/*
 * Shows a coupon message row and copies the holder's couponCode to the clipboard when the coupon
 * container is tapped. The holder itself is the container's click listener, registered once in the
 * constructor, so onClick copies whatever couponCode holds at the moment of the tap.
 */
package app.chat.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solretor.talkspaceapp.R;

public class CouponMessageViewHolder extends MessageViewHolder implements View.OnClickListener {
    public View couponContainer;
    public TextView messageDate;
    public View topSeparator;
    public View bottomSeparator;
    public TextView contentText;
    public TextView couponText;
    /**
     * Read by onClick at tap time; starts as an empty string, so a tap before it is assigned
     * copies empty text.
     */
    public String couponCode = "";

    @Override
    public void setupViews(View view) {

    }

    public CouponMessageViewHolder(View view) {
        super(view);
        couponContainer = itemView.findViewById(R.id.message_coupon_container);
        // Registered once per holder, not per bind, so the same listener serves every message this
        // row shows.
        couponContainer.setOnClickListener(this);
        messageDate = itemView.findViewById(R.id.message_date_tv);
        topSeparator = itemView.findViewById(R.id.top_separator);
        bottomSeparator = itemView.findViewById(R.id.bottom_separator);
        contentText = itemView.findViewById(R.id.content_text);
        couponText = itemView.findViewById(R.id.content_text_coupon);

    }

    @Override
    public void showBottomSeparator() {
        bottomSeparator.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTopSeparator() {
        topSeparator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Gets the clipboard service from the tapped view's context, replaces the primary clip
        // with couponCode as plain text, then confirms with a short toast.
        ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Calmora message", couponCode);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(view.getContext(), "Coupon copied", Toast.LENGTH_SHORT).show();
    }
}
