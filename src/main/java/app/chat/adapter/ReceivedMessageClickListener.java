/*
 * Routes a click on a media message by a kind fixed at construction. Kind 0 passes the holder's
 * adapter position to its listener, and every other kind posts the holder's message, wrapped in a
 * ChatMessageHolder, to the default EventBus.
 */
package app.chat.adapter;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.messaging.ChatMessageHolder;

/**
 * Click listeners for the media message view holder, selected by kind.
 */
public final class ReceivedMessageClickListener implements View.OnClickListener {

    public final MediaMessageViewHolder holder;
    public final int kind;

    public ReceivedMessageClickListener(MediaMessageViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // The position is read at click time, so it reflects moves since binding.
                holder.listener.onMessageClick(holder.getAdapterPosition());
                break;
            default:
                EventBus.getDefault().post(new ChatMessageHolder(holder.message));
                break;
        }
    }
}
