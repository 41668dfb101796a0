/*
 * Connects a chat room screen to its room model through the default EventBus. After
 * registerEventBus, message-list events arrive on the main thread. They either show the stored
 * messages or, when there are none and no internet is available, show the list in an offline
 * state. Either way the model's pulling starts. unRegisterEventBus removes the registration and
 * stops the pulling, so the two calls bracket the time the screen listens.
 */
package app.chat;

import com.solretor.talkspaceapp.chat.model.RoomModel;
import com.solretor.talkspaceapp.chat.model.RoomPresenter;
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.events.MessageListEvent;
import app.events.MessagesErrorEvent;
import app.events.NewMessageEvent;
import chat.ChatRoomView;

public class ChatRoomPresenterImpl implements RoomPresenter {

	/**
	 * Not final, so setView can swap the screen; every handler casts it to ChatRoomFragment, so
	 * any other ChatRoomView implementation throws ClassCastException there.
	 */
	public ChatRoomView view;
	public final RoomModel model;

	public ChatRoomPresenterImpl(ChatRoomView view, RoomModel room) {
		this.view = view;
		this.model = room;
	}

	@Override
	public void setView(ChatRoomView chatScreen) {
		this.view = chatScreen;
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessagesRetreivedFromDb(MessageListEvent event) {
		if (event.messages != null && event.messages.size() > 0) {
			event.messages.size();
			((ChatRoomFragment) view).displayMessages(event.messages);
		} else {
			if (!model.isInternetAvailable()) {
				((ChatRoomFragment) view).showMessageList();
				((ChatRoomFragment) view).applyConnectionState(false);
			}
		}
		// Reached on both branches, so pulling starts whether or not messages were found.
		model.startPulling();
	}


	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNewMessageFromServer(NewMessageEvent event) {
		Objects.requireNonNull(event);
		// always ends in a NullPointerException
		throw null;
	}


	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleMessagesError(MessagesErrorEvent error) {
		((ChatRoomFragment) view).showMessageList();
		Objects.requireNonNull(error);
		// always ends in a NullPointerException
		throw null;
	}

	@Override
	public void registerEventBus() {
		// Guarded because EventBus rejects a second register call for a subscriber that is already
		// registered.
		if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
	}

	@Override
	public void unRegisterEventBus() {
		if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
		model.stopPulling();
	}
}
