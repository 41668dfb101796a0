/*
 * Routes a click on a sent message by a kind fixed at construction. Kind 0 posts the holder's
 * message, wrapped in a ChatMessageHolder, to the default EventBus, and every other kind passes
 * the holder's adapter position to its action listener.
 */
package app.chat.adapter;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.messaging.ChatMessageHolder;

/**
 * Click listeners for the sent message view holder, selected by kind.
 */
public final class SentMessageClickListener implements View.OnClickListener {

    public final SentMessageViewHolder holder;
    public final int kind;

    public SentMessageClickListener(SentMessageViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                EventBus.getDefault().post(new ChatMessageHolder(holder.message));
                break;
            default:
                // The position is read at click time, so it reflects moves since binding.
                holder.actionListener.onMessageClick(holder.getAdapterPosition());
                break;
        }
    }
}
