package app.data;

import android.content.Context;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.solretor.talkspaceapp.SolreTorApplication;
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage;
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessageDao;
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedList;

import app.deeplink.AppComponent;
import app.deeplink.ChatroomPrefGroup;
import app.messaging.MessageListHolder;

@Instrumented
public class ChatMessageRepository {

    public static ChatMessageRepository instance;
    public ChatroomPrefGroup dispatcher;
    public ChatRoomMessageDao messageDao;
    public final ChatDbHelper dbHelper;

    /**
     * The instance is created lazily on the first call, and later calls return the same instance.
     */
    public static ChatMessageRepository getInstance() {
        if (instance == null) {
            instance = new ChatMessageRepository();
        }
        return instance;
    }

    public ChatMessageRepository() {
        AppComponent appComponent = new AppComponent();
        dispatcher = appComponent.getChatroom();
        // The application instance must already be set before the first getInstance call, or this
        // line fails.
        Context context = SolreTorApplication.instance.getApplicationContext();
        dbHelper = new ChatDbHelper(context);
        messageDao = SolretorRoomDatabase.Companion.getDatabase().getChatRoomMessageDao();
    }

    /** The message store that also owns the downloaded media files. */
    public ChatRoomMessageDao getMediaStorage() {
        return messageDao;
    }

    /** The stored message with this server id, or null; reads on the calling thread. */
    public ChatRoomMessage getMessage(long messageId) {
        return messageDao.getSynchronous(messageId);
    }

    public ChatRoomMessage getMessageByMediaId(long mediaId) {
        return messageDao.getMessageByMediaIdLong(mediaId);
    }

    /**
     * Insert single chat message
     * @param sendEvent whether to post the inserted message as an event
     */
    public void insertMessage(ChatRoomMessage message, boolean sendEvent) {
        new StringBuilder().append("insertSingleMessage() called with: message = [").append(message).append("]");
        messageDao.insert(message);

        // The event is posted only after the insert, and it carries a list holding just this one
        // message.
        if (sendEvent) {
            LinkedList<ChatRoomMessage> list = new LinkedList<>();
            list.add(message);
            EventBus.getDefault().post(new MessageListHolder(list));
        }
    }

    /**
     * Inserts the specified message into the database. If <code>message</code>
     * doesn't have a localMessageId set, then we can assume it doesn't exist in the database and insert it, without
     * checking whether it already exists. Otherwise the stored message is safely updated.
     */
    public void saveMessage(ChatRoomMessage message, boolean isIncoming) {
        // A local id of 0 means the message was never stored. It is inserted asynchronously with
        // no lookup. Any other id updates the stored row, passing isIncoming through.
        if (message.getLocalMessageIdLong() == 0L) {
            messageDao.insertAsync(message);
            return;
        }
        messageDao.safelyUpdateChatRoomMessageWithThisLocalMessageId(message, isIncoming);
    }

    public interface Callback<T> {
        void onResult(T data);
    }
}
