/*
 * Routes a tap on an audio row by a fixed action id. Action 0 posts a ChatMessageHolder wrapping
 * the holder's message on the default EventBus. Any other id passes the holder's adapter position,
 * read at tap time, to onMessageClicked.
 */
package app.chat.adapter;

import android.view.View;

import app.messaging.ChatMessageHolder;

public final class HolderClickListener implements View.OnClickListener {
    public final int actionId;
    public final AudioMessageViewHolder holder;

    public HolderClickListener(AudioMessageViewHolder holder, int actionId) {
        this.actionId = actionId;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                org.greenrobot.eventbus.EventBus.getDefault().post(new ChatMessageHolder(holder.message));
                return;
            default:
                holder.longPressListener.onMessageClicked(holder.getBindingAdapterPosition());
                return;
        }
    }
}
