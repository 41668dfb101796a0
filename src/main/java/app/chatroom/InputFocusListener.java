package app.chatroom;

import android.view.View;

import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment;

public final class InputFocusListener implements View.OnFocusChangeListener {
    public final ChatRoomFragment fragment;

    @Override
    public final void onFocusChange(View view, boolean z) {
        ChatRoomFragment fragment = this.fragment;
        // The full-screen button is VISIBLE (0) only while the input has focus and full-screen is
        // enabled. Otherwise it is GONE (8).
        fragment.setViewsVisibility(fragment.settingsPrefs.fullscreenWritingEnabled.getOrDefault() && z ? 0 : 8, fragment.fullScreenFab);
    }

    public InputFocusListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }
}
