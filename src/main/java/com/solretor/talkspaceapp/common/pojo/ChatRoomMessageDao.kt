/*
 * Room data access for stored chat messages, combining generated SQL queries with hand-written
 * methods built on them. Every insert uses REPLACE, so a row that conflicts with the new one is
 * overwritten. The async helpers launch inserts and deletes on the IO dispatcher in GlobalScope,
 * where nothing awaits or cancels them. Star state is rebuilt from server data inside one
 * transaction: every local star is cleared first, then the server's stars are set. The highest
 * messageIdLong of a room is read as the last row of the ascending per-group query.
 */
package com.solretor.talkspaceapp.common.pojo

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import stars.StarredMessage
import app.util.log
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Dao
abstract class ChatRoomMessageDao
{
    /**
     * Adopt starred messages from server, ensures there are no messages marked as starred on the device
     * that are not actually starred.
     * All local stars are cleared and what the server tells us is set; messages not yet
     * stored locally are inserted.
     * @param chatRoomMessageListFromServer
     *
     */
    @Transaction
    open fun adoptStarredMessagesFromServer(chatRoomMessageListFromServer: List<ChatRoomMessage>) {
        // Clearing first means any message the server no longer reports as starred ends up
        // unstarred once the transaction commits.
        unstarAllMessages()

        // distinct() drops entries that compare equal, so a message sent twice is inserted or
        // starred only once.
        chatRoomMessageListFromServer.distinct().forEach {
            val localMessage = getSynchronous(it.messageIdLong)
            if (localMessage == null) {
                // A message with no group but a real room is filed under its room id, so per-group
                // queries find it; roomIdLong 42 gives groupIdString "42".
                if (it.groupIdString == "-1" && it.roomIdLong != -1L)
                    it.groupIdString = it.roomIdLong.toString()
                insert(it)
            } else {
                // A row that already exists keeps its content; only its star flag and date change,
                // and a missing date is stored as an empty string.
                starMessageOnDate(it.messageIdLong, it.starredDateString ?: "")
            }
        }
    }

    /**
     * Adopt starred messages from server, ensures there are no messages marked as starred on the device
     * that are not actually starred.
     * All local stars are cleared and what the server tells us is set.
     * @param getStarsResponseFromServer
     *
     */
    @Transaction
    open fun adoptStarredMessagesFromServerByStarsResponseList(
        getStarsResponseFromServer: List<StarredMessage>
    ) {
        unstarAllMessages()

        // Unlike the method above, nothing is inserted here; a star for a message that is not
        // stored locally updates no rows and is lost.
        getStarsResponseFromServer.forEach {
            starMessageOnDate(it.messageIdLong, it.starredDateString)
        }
    }

    // Fire and forget: the caller gets no signal when the row is gone.
    fun deleteAsync(messageIdLong: Long) {
        GlobalScope.launch(Dispatchers.IO) {
            delete(messageIdLong)
        }
    }

    // Deletes the local files behind media messages but leaves the message rows in place; a failed
    // delete is only logged.
    fun deleteMediaFilesAsync() {
        GlobalScope.launch(Dispatchers.IO) {
            getMessagesWithMedia().forEach { message ->
                // remote urls have no local file to delete
                message.media?.url?.takeUnless { it.startsWith("http") }?.let { url ->
                    if (!File(url).delete()) "Unable to delete file: $url".log()
                }
                // Thumbnails follow the same rule as the main file: only paths not starting with
                // "http" are deleted.
                message.media?.thumbnailUrl?.takeUnless { it.startsWith("http") }?.let { thumbnailUrl ->
                    if (!File(thumbnailUrl).delete()) "Unable to delete file: $thumbnailUrl".log()
                }
            }
        }
    }

    // Returns null when no row has this id; the merge, star and update methods rely on that null
    // to tell new messages from stored ones.
    @Query("SELECT * FROM ChatRoomMessage WHERE messageIdLong= :messageIdLong LIMIT 1")
    abstract fun getSynchronous(messageIdLong: Long): ChatRoomMessage?

    @Query("SELECT * FROM ChatRoomMessage WHERE mediaIdLong= :mediaIdLong LIMIT 1")
    abstract fun getMessageByMediaIdLong(mediaIdLong: Long): ChatRoomMessage?

    @Query("SELECT * FROM ChatRoomMessage WHERE messageIdLong= :messageIdLong")
    abstract operator fun get(messageIdLong: Long): LiveData<ChatRoomMessage>

    // Ascending order puts the highest messageIdLong last, which is what the max-id methods below
    // read.
    @Query("SELECT * FROM ChatRoomMessage WHERE groupIdString = :groupIdString ORDER BY messageIdLong ASC")
    abstract fun getAllMessagesForGroupIdString(groupIdString: String): LiveData<List<ChatRoomMessage>>

    @Query("SELECT * FROM ChatRoomMessage WHERE groupIdString = :groupIdString ORDER BY messageIdLong ASC")
    abstract fun getAllMessagesForGroupIdStringSync(groupIdString: String): List<ChatRoomMessage>

    // Both IN lists filter together, so a row must match a listed type and a listed media id;
    // media ids are passed as strings.
    @Query(
        "SELECT * FROM ChatRoomMessage WHERE groupIdString = :groupIdString " +
                "AND messageTypeString IN (:messageTypeList) AND mediaIdLong IN (:mediaIdLongList)"
    )
    abstract fun getMediaMessagesForRoomIdString(
        groupIdString: String,
        messageTypeList: List<String>,
        mediaIdLongList: List<String>
    ): LiveData<List<ChatRoomMessage>>

    // A mediaIdLong of -1 is treated as no media, so only rows with a media id are returned.
    @Query("SELECT * FROM ChatRoomMessage WHERE groupIdString = :groupIdString AND mediaIdLong != '-1'")
    abstract fun getMediaMessagesForRoom(groupIdString: String): List<ChatRoomMessage>

    @Query("SELECT * FROM ChatRoomMessage WHERE isStarredInt= 1")
    abstract fun getAllStarredMessages(): List<ChatRoomMessage>

    @Query("DELETE FROM ChatRoomMessage WHERE messageIdLong = :messageIdLong")
    abstract fun delete(messageIdLong: Long)

    @Query("DELETE FROM ChatRoomMessage WHERE localMessageIdLong = :localMessageIdLong")
    abstract fun deleteByLocalMessageId(localMessageIdLong: Long)

    // Only the flag is reset; starredDateString keeps its old value until a later star overwrites
    // it.
    @Query("UPDATE ChatRoomMessage SET isStarredInt = 0 WHERE isStarredInt = 1")
    abstract fun unstarAllMessages()

    @Query("UPDATE ChatRoomMessage SET isStarredInt = :newValue WHERE messageIdLong = :messageIdLong")
    abstract fun updateIsStarredInt(messageIdLong: Long, newValue: Int)

    @Query("UPDATE ChatRoomMessage SET mediaUrl = :mediaUrl WHERE mediaIdLong = :mediaIdLong")
    abstract fun updateMediaUrlByMediaIdString(mediaIdLong: Long, mediaUrl: String)

    // Sets the flag and the date in one statement, so a starred row always gets the date it was
    // given.
    @Query("UPDATE ChatRoomMessage SET isStarredInt = 1, starredDateString = :starredDateString WHERE messageIdLong = :messageIdLong")
    abstract fun starMessageOnDate(messageIdLong: Long, starredDateString: String)

    // Loads every message of the room to read the last one; an empty room yields -1. With ids 5, 9
    // and 12 stored it returns 12.
    open fun getMaxMessageIdForRoom(roomIdString: String): Long {
        val lastMessage = getAllMessagesForGroupIdStringSync(roomIdString).lastOrNull()
        return lastMessage?.messageIdLong ?: -1
    }

    @Query("SELECT * FROM ChatRoomMessage WHERE mediaIdLong != '-1'")
    abstract fun getMessagesWithMedia(): List<ChatRoomMessage>

    @Query("SELECT * FROM ChatRoomMessage WHERE mediaIdLong != '-1'")
    abstract fun getAllMediaMessages(): List<ChatRoomMessage>

    open fun getMaxMessageIdForRoomLiveData(roomIdString: String): LiveData<Long> {
        val maxMessageId = MutableLiveData<Long>()
        // Room does not run LiveData queries on the calling thread, so on the main thread the
        // result is awaited through an observer; on any other thread the query runs directly and
        // postValue hands the result to the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            val allMessagesForGroupIdString = getAllMessagesForGroupIdString(roomIdString)
            // Declared as a nullable var so the lambda can refer to itself and remove itself after
            // the first list arrives.
            var observer: Observer<List<ChatRoomMessage>>? = null
            // observe once, then detach
            observer = Observer<List<ChatRoomMessage>> { chatRoomMessagesList ->
                observer?.let { allMessagesForGroupIdString.removeObserver(it) }
                maxMessageId.value = chatRoomMessagesList.lastOrNull()?.messageIdLong ?: -1
            }
            // observeForever has no lifecycle, so the self-removal above is the only thing that
            // stops this observer.
            allMessagesForGroupIdString.observeForever(observer)
        } else {
            val lastMessage = getAllMessagesForGroupIdStringSync(roomIdString).lastOrNull()
            maxMessageId.postValue(lastMessage?.messageIdLong ?: -1)
        }
        return maxMessageId
    }

    /**
     * Will overwrite existing ChatRoomMessage records
     */

    fun insertAsync(chatRoomMessage: ChatRoomMessage) {
        GlobalScope.launch(Dispatchers.IO) {
            insert(chatRoomMessage)
        }
    }

    /**
     * For all mutations to existing messages, call this!
     */

    @Transaction
    open fun safelyUpdateChatRoomMessageWithThisLocalMessageId(
        chatRoomMessage: ChatRoomMessage,
        overwriteMessageId: Boolean = true
    ) {
        // A message with localMessageIdLong 0 is ignored and nothing is written.
        if (chatRoomMessage.localMessageIdLong == 0L) {
            return
        }

        // With overwriteMessageId false, the stored row with the same local id keeps its
        // messageIdLong, which is copied onto the incoming message.
        if (!overwriteMessageId)
            getByLocalMessageId(chatRoomMessage.localMessageIdLong)?.apply {
                chatRoomMessage.messageIdLong = messageIdLong
            }

        // Another message already holding the target messageIdLong would be overwritten by the
        // REPLACE insert, so it is moved to the room's max id plus one; with a max of 12 it
        // becomes 13.
        val existing = getSynchronous(chatRoomMessage.messageIdLong)
            ?.takeIf { it.localMessageIdLong != chatRoomMessage.localMessageIdLong }
        if (existing != null) {
            existing.messageIdLong = getMaxMessageIdForRoom(chatRoomMessage.groupIdString) + 1
            insert(existing)
        }

        // Removes the previous row for this local id, so the message does not remain under its old
        // messageIdLong next to the new row.
        deleteByLocalMessageId(chatRoomMessage.localMessageIdLong)

        insert(chatRoomMessage)
    }

    @Query("SELECT * FROM ChatRoomMessage WHERE localMessageIdLong = :localMessageIdLong")
    abstract fun getByLocalMessageId(localMessageIdLong: Long): ChatRoomMessage?

    /**
     * Launch an insertion coroutine in the Global Coroutine scope and insert the
     * given list of [ChatRoomMessage]s into the local database.
     *
     * @param chatRoomMessageList The [ChatRoomMessage]s to insert into the local db.
     */

    fun insertAsync(chatRoomMessageList: List<ChatRoomMessage>) {
        // Each new message first takes the media of the stored message with the same id, so media
        // saved locally survives a server refresh that carries none.
        GlobalScope.launch(Dispatchers.IO) {
            // keep the media already stored locally for known messages
            chatRoomMessageList.forEach { newMessage ->
                getSynchronous(newMessage.messageIdLong)?.let { existingMessage ->
                    newMessage.media = existingMessage.media
                    newMessage.mediaIdLong = existingMessage.mediaIdLong
                }
                // A missing content object is logged and replaced by an empty one before insert.
                if (newMessage.messageContentObject == null) {
                    "messageContentObject == null in\n$newMessage".log()
                    newMessage.messageContentObject = MessageContentObject()
                }
                // A null customerMessageTitle is stored as an empty string.
                if (newMessage.messageContentObject!!.customerMessageTitle == null) {
                    newMessage.messageContentObject!!.customerMessageTitle = ""
                }
            }
            // The whole list is written in one call after all fixes, in a single transaction.
            insert(chatRoomMessageList)
        }
    }

    // REPLACE deletes any row that conflicts with this one before inserting it, so one call both
    // inserts and updates.
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(chatRoomMessage: ChatRoomMessage)

    // The list version writes every message in one transaction; a failure rolls back the whole
    // list.
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(chatRoomMessageList: List<ChatRoomMessage>)
}
