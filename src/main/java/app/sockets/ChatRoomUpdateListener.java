/*
 * Shows typing indicators from socket events. The first event argument is read as a JSON object
 * and parsed into typing info. The dashboard must currently show a chat room whose id matches the
 * event's room id. In that case, the typer's display name goes to that room's adapter and a
 * refresh task is posted to the fragment's UI handler. Events for other rooms or screens are
 * dropped without effect.
 */
package app.sockets;

import androidx.fragment.app.Fragment;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.solretor.talkspaceapp.SolreTorApplication;
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity;
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivityKt;
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment;
import com.solretor.talkspaceapp.sockets.SocketManager;

import org.json.JSONObject;

import app.chat2.UserTypingSocketInfo;
import app.chatroom.ChatRoomRunnable;
import app.util.AppExtensionsKt;

import io.socket.emitter.Emitter;

public final class ChatRoomUpdateListener implements Emitter.Listener {
    public static final ChatRoomUpdateListener INSTANCE = new ChatRoomUpdateListener();

    @Override
    public final void call(Object... args) {
        SocketManager socketManager = SocketManager.instance;

        if (args != null && args.length != 0) {
            // Parsing and lookup exceptions are swallowed here, so they never propagate back into
            // the socket emitter.
            try {
                // A first argument that is not a JSONObject becomes null, and each later step
                // short-circuits on null, so nothing is shown.
                JSONObject jsonObject = args[0] instanceof JSONObject ? (JSONObject) args[0] : null;
                String jsonString = jsonObject != null ? JSONObjectInstrumentation.toString(jsonObject) : null;

                UserTypingSocketInfo data = jsonString != null ? AppExtensionsKt.fromJson(jsonString, UserTypingSocketInfo.class) : null;

                if (data != null) {
                    DashboardNavHostActivity dashboard = DashboardNavHostActivityKt.getCurrentDashboard(SolreTorApplication.instance);
                    Fragment currentFragment = dashboard == null ? null : dashboard.getCurrentFragment();

                    ChatRoomFragment fragment = currentFragment instanceof ChatRoomFragment ? (ChatRoomFragment) currentFragment : null;

                    if (fragment != null && data.getRoomIdLong() == fragment.roomId) {
                        fragment.roomAdapter.setTypingDisplayName(data.getDisplayName());
                        // The redraw goes through the fragment's uiHandler rather than running
                        // directly inside this callback.
                        fragment.uiHandler.post(new ChatRoomRunnable(fragment, 3));
                    }
                }
            } catch (Exception e) {
                // Ignore
            }
        }
    }
}
