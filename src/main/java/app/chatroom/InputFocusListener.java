package app.chatroom;

import android.view.View;

import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment;

public final class InputFocusListener implements View.OnFocusChangeListener {
    public final ChatRoomFragment fragment;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ChatRoomFragment fragment = this.fragment;
        // The full-screen button is VISIBLE only while the input has focus and full-screen is
        // enabled. Otherwise it is GONE.
        fragment.setViewsVisibility(fragment.settingsPrefs.fullscreenWritingEnabled.getOrDefault() && hasFocus ? View.VISIBLE : View.GONE, fragment.fullScreenFab);
    }

    public InputFocusListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }
}
