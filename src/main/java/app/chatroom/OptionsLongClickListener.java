/*
 * Long-click listener for the chat room with two behaviours chosen by the mode set at
 * construction. Mode 0 opens the room info screen from the fragment's room and current user. Any
 * other mode reveals the debug options layout and wires each of its rows to a
 * ChatRoomClickListener, with modes 4 through 13.
 */
package app.chatroom;

import android.content.Context;
import android.view.View;

import com.solretor.talkspaceapp.R;
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment;

public final class OptionsLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final ChatRoomFragment fragment;

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // Every branch returns true, so the long click is always consumed and no ordinary click
        // follows it.
        switch (mode) {
            case 0:
                ChatRoomFragment b = this.fragment;
                int i = ChatRoomFragment.DEFAULT_ROOM_ID;
                Context context = b.getContext();
                // A detached fragment has no context, and then nothing is shown.
                if (context != null) {
                    new RoomInfoScreen(context, b.roomInfo, b.currentUser).show();
                }
                return true;
            // Every mode other than 0 lands here, not just one particular value.
            default:
                ChatRoomFragment b2 = this.fragment;
                // Visibility 0 is View.VISIBLE; listeners are set again on each long click, each
                // replacing the one before.
                b2.setViewsVisibility(0, b2.debugIrsOptionsLayout);
                b2.debugIrsOptionsLayout.findViewById(R.id.clear_irs_override_textView).setOnClickListener(new ChatRoomClickListener(b2, 4));
                // The nine option rows map in order to modes 5 through 13, one step per row, after
                // the clear row's mode 4.
                b2.debugIrsOptionsLayout.findViewById(R.id.option01_textView).setOnClickListener(new ChatRoomClickListener(b2, 5));
                b2.debugIrsOptionsLayout.findViewById(R.id.option02_textView).setOnClickListener(new ChatRoomClickListener(b2, 6));
                b2.debugIrsOptionsLayout.findViewById(R.id.option03_textView).setOnClickListener(new ChatRoomClickListener(b2, 7));
                b2.debugIrsOptionsLayout.findViewById(R.id.option04_textView).setOnClickListener(new ChatRoomClickListener(b2, 8));
                b2.debugIrsOptionsLayout.findViewById(R.id.option05_textView).setOnClickListener(new ChatRoomClickListener(b2, 9));
                b2.debugIrsOptionsLayout.findViewById(R.id.option06_textView).setOnClickListener(new ChatRoomClickListener(b2, 10));
                b2.debugIrsOptionsLayout.findViewById(R.id.option07_textView).setOnClickListener(new ChatRoomClickListener(b2, 11));
                b2.debugIrsOptionsLayout.findViewById(R.id.option08_textView).setOnClickListener(new ChatRoomClickListener(b2, 12));
                b2.debugIrsOptionsLayout.findViewById(R.id.option09_textView).setOnClickListener(new ChatRoomClickListener(b2, 13));
                return true;
        }
    }

    public OptionsLongClickListener(ChatRoomFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
