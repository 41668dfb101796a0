/*
 * Watches the result of starring one message at a known adapter position and, on failure, tells
 * the user and flips that message's star flag in place.
 */
package app.chatroom;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage;
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment;

import app.resource.Resource;
import app.resource.ResourceStatus;

public final class StarMessageObserver implements Observer {
    public final ChatRoomFragment.MessageListener holder;
    public final ChatRoomMessage message;
    public final int position;

    @Override
    public final void onChanged(Object obj) {
        ChatRoomFragment.MessageListener holder = this.holder;
        ChatRoomMessage message = this.message;
        int position = this.position;
        Resource resource = (Resource) obj;
        holder.getClass();
        String.valueOf(resource.status);
        // Only ERROR acts; loading and success updates change nothing.
        if (resource.status == ResourceStatus.ERROR) {
            Toast.makeText(holder.fragment.hostActivity, "There was a problem starring that message, please try again later", Toast.LENGTH_SHORT).show();
            // The star flag is toggled and that single row is redrawn, so the list shows the
            // toggled state at once.
            message.toggleIsStarred();
            holder.fragment.roomAdapter.notifyItemChanged(position);
        }
    }

    public StarMessageObserver(ChatRoomFragment.MessageListener holder, ChatRoomMessage message, int position) {
        this.holder = holder;
        this.message = message;
        this.position = position;
    }
}
