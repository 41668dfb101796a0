/*
 * Runs a repeating two-second task on its own HandlerThread. The task asks the current
 * ChatRoomFragment to refresh the room status for groupId. The singleton from getInstance is
 * shared, and later calls re-target it at another group and set it active again. restart tears
 * down any running thread, creates a new one and schedules the task; stop quits the thread and
 * drops the handler, so the task stops re-posting. While the socket is connected and ready, the
 * refresh waits until the back-off reaches two minutes.
 */
package app.chat;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.fragment.app.Fragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.solretor.talkspaceapp.SolreTorApplication;
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity;
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment;
import com.solretor.talkspaceapp.sockets.SocketManager;

public class MessagePoller {

	public static MessagePoller instance;
	public String groupId;
	/**
	 * With the socket usable, ticks 1 to 60 each add 2000, reaching 120000. Tick 61 then refreshes
	 * and resets to 0, giving one refresh about every 122 seconds.
	 */
	public long backoffMs = 0;
	public boolean active;
	public Handler handler = null;
	public HandlerThread pollThread = null;


	public static synchronized MessagePoller getInstance(String groupId, String memberId) {
		if (instance == null) {
			instance = new MessagePoller(groupId);
		} else {
			instance.groupId = groupId;
			instance.active = true;
		}
		return instance;
	}

	public MessagePoller(String groupId) {
		this.groupId = groupId;
		this.active = true;
	}

	public final Runnable pollTask = new Runnable() {
		@Override
		public void run() {
			// While the socket is usable, the room is refreshed only after two minutes of back-off
			if (!(SocketManager.socket != null
					&& FirebaseRemoteConfig.getInstance().getBoolean("android_enable_socket_prod")
					&& SocketManager.INSTANCE.isConnected() && SocketManager.ready) || backoffMs >= 120000) {
				DashboardNavHostActivity dashboard = SolreTorApplication.instance.getCurrentDashboard();
				Fragment currentFragment = dashboard == null ? null : dashboard.getCurrentFragment();
				if (currentFragment instanceof ChatRoomFragment) {
					((ChatRoomFragment) currentFragment).refreshRoomStatus(groupId, true);
				}
				backoffMs = 0;
			} else {
				backoffMs += 2000;
			}
			// The task re-posts itself only while active with a handler; stop nulls the handler,
			// which ends the chain.
			if (active && handler != null) {
				handler.postDelayed(this, 2000);
			}
		}
	};

	public void restart() {
		if (active) {
			// Stopping first means an earlier thread is quit and the block below builds a fresh
			// one.
			stop();
			synchronized (this) {
				if (pollThread == null) {
					pollThread = new HandlerThread("PollingThread");
					pollThread.start();
					handler = new Handler(pollThread.getLooper());
				}
			}
			active = true;
			if (handler != null) {
				handler.postDelayed(pollTask, 2000);
			}
		}
	}

	/**
	 * Synchronized with the thread creation in restart so the fields are swapped under one lock.
	 */
	public final synchronized void stop() {
		if (pollThread != null) {
			HandlerThread tmp = pollThread;
			pollThread = null;
			tmp.quit();
		}
		if (handler != null) {
			handler.removeCallbacks(pollTask);
			handler = null;
		}
	}
}
