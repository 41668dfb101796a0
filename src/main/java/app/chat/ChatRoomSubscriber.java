/*
 * Listens on the default EventBus for one group's message events and re-posts them as sticky
 * events for the chat room, while steering the shared MessagePoller. The constructor registers
 * this object and takes the poller singleton, pointing it at the group. New and older message
 * batches are kept only when their first message's group id matches, ignoring case, and are
 * re-posted as MessageListHolder or MessageListState. An older batch also restarts polling. An
 * empty-database event is acted on once per subscriber, either refreshing the visible room or
 * observing the group's stored messages.
 */
package app.chat;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.solretor.talkspaceapp.SolreTorApplication;
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage;
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity;
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.delegate.SwitchingDelegate;
import app.data.ChatMessageRepository;
import app.data.ListObserver;
import app.messaging.DbEmptyEvent;
import app.messaging.MessageListContainer;
import app.messaging.MessageListHolder;
import app.messaging.MessageListState;
import app.messaging.MessageListWrapper;

public class ChatRoomSubscriber {

	public static ChatRoomSubscriber instance;
	public MessagePoller poller;
	public String groupId;
	/**
	 * Set by the first DbEmptyEvent and not cleared anywhere in this class, so later empty events
	 * are ignored for this subscriber's lifetime.
	 */
	public boolean emptyDbHandled = false;

	public boolean isActive() {
		// A freshly built poller has no thread or handler, so this stays false until restart has
		// created them and active is still set.
		return poller != null && (poller.pollThread != null && poller.handler != null && poller.active);
	}

	public ChatRoomSubscriber(String groupId, String memberId) {
		this.groupId = groupId;
		registerEventBus();
		poller = MessagePoller.getInstance(groupId, memberId);
	}

	public synchronized void registerEventBus() {
		if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
	}

	@Subscribe
	public void onDbEmptyEvent(DbEmptyEvent event) {
		if (emptyDbHandled) {
			return;
		}
		emptyDbHandled = true;
		// roomVisible chooses between refreshing the open room at once and waiting on the group's
		// stored messages.
		if (event.roomVisible) {
			DashboardNavHostActivity dashboard = SolreTorApplication.instance.getCurrentDashboard();
			// The flag is already set, so an event dropped here for lack of a dashboard is not
			// retried.
			if (dashboard == null) return;
			Fragment currentFragment = dashboard.getCurrentFragment();
			if (currentFragment instanceof ChatRoomFragment) {
				((ChatRoomFragment) currentFragment).refreshRoomStatus(groupId, false);
			}
		} else {
			ChatMessageRepository repository = ChatMessageRepository.getInstance();
			// Forwards whatever the observer delivers to a new SwitchingDelegate built around this
			// subscriber.
			ChatMessageRepository.Callback<Object> scheduler = data -> new SwitchingDelegate(this).onDbEmptyEvent(data);
			LiveData<List<ChatRoomMessage>> groupMessages = repository.messageDao.getAllMessagesForGroupIdString(groupId);
			// observeForever has no lifecycle owner, so this observer stays attached until
			// removeObserver is called on this LiveData.
			groupMessages.observeForever(new ListObserver(repository, groupMessages, scheduler));
		}
	}

	@Subscribe
	public void onHandleNewMessagesEvent(MessageListWrapper messageListWrapper) {
		List<ChatRoomMessage> messages = messageListWrapper.messages;
		if (messages == null || messages.isEmpty()) return;
		// Only the first message is checked, so a whole batch is accepted or dropped on its group
		// id.
		if (!messages.get(0).getGroupIdString().equalsIgnoreCase(this.groupId)) return;
		if (messages.size() == 0) return;
		// postSticky keeps the latest event of this type, so subscribers that register later still
		// receive it.
		EventBus.getDefault().postSticky
				(new MessageListHolder(messages));
	}

	@Subscribe
	public void onHandleOldMessagesEvent
			(MessageListContainer messageListContainer) {
		messageListContainer.messages.size();
		if (messageListContainer.messages.isEmpty()) return;
		if (!messageListContainer.messages.get(0).getGroupIdString().equalsIgnoreCase(groupId))
			return;
		messageListContainer.messages.size();
		List<ChatRoomMessage> messages = messageListContainer.messages;

		EventBus.getDefault().postSticky(new MessageListState(messages));

		if (poller != null) {
			// The poller is stopped, pointed at this group and marked active before restart, which
			// does nothing while inactive.
			poller.stop();
			poller.active = false;
			poller.groupId = this.groupId;
			poller.active = true;
			poller.restart();
//        Continue polling
		}
	}
}
