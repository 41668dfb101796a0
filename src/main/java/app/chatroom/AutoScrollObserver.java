/*
 * Watches the chat adapter for inserted rows and decides whether to scroll the list down to them
 * or show the new-message arrow instead. It reads the fragment's recycler view, adapter and layout
 * manager on each insertion, so those must be set before rows arrive.
 */
package app.chatroom;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretor.talkspaceapp.SolreTorApplication;
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment;

import app.chat.MessageAdapter;

public class AutoScrollObserver extends RecyclerView.AdapterDataObserver {
    public final ChatRoomFragment fragment;

    public AutoScrollObserver(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        // No list view yet (for example, before the view is built), so there is nothing to scroll.
        if (this.fragment.messagesRecyclerView == null) return;

        // With fewer than five items the list is short enough to always follow new rows.
        if (this.fragment.roomAdapter.getItemCount() < 5) {
            this.fragment.messagesRecyclerView.smoothScrollToPosition(positionStart);
            return;
        }

        MessageAdapter adapter = this.fragment.roomAdapter;
        // The item second from the end is compared with the current user's id as a string; when it
        // is the user's own message, the list follows.
        if (adapter.getItem(adapter.getItemCount() - 2).getUserIdString().equals(String.valueOf(SolreTorApplication.instance.getCurrentUserId()))) {
            this.fragment.messagesRecyclerView.smoothScrollToPosition(positionStart);
            return;
        }

        // Example: last visible item 10, insert at 11 gives 1 and scrolls; insert at 13 gives 3
        // and shows the arrow instead.
        if (positionStart - ((LinearLayoutManager) this.fragment.messageLayoutManager).findLastVisibleItemPosition() <= 1) {
            this.fragment.messagesRecyclerView.smoothScrollToPosition(positionStart);
        } else {
            ChatRoomFragment fragment1 = this.fragment;
            fragment1.getClass();
            // Any exception from showing the arrow is swallowed, so a failed arrow never breaks
            // the adapter's notify call.
            try {
                fragment1.showNewMessageArrow();
            } catch (Exception ignore) { }
        }
    }
}
