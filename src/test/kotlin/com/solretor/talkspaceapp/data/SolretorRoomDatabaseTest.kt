/*
 * Exercises the app's Room database in two ways. An in-memory instance checks that the message
 * DAO's inserts, queries and updates agree with one another. A file-backed run builds a version 8
 * database by hand, with a user in the legacy SQLite table, and then opens it through getDatabase
 * so that Room's registered migrations carry it to the newest version. openAt creates or upgrades
 * that file with a plain SQLite helper, so Room finds an existing file at the old version instead
 * of creating a new one.
 */
package com.solretor.talkspaceapp.data

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import user.LegacyUserDatabase

@RunWith(RobolectricTestRunner::class)
class SolretorRoomDatabaseTest {

    /**
     * Builds a message with an id, a room and an optional media id; its content is "message <id>",
     * so lookups can be checked by text.
     */
    private fun message(id: Long, room: String, mediaId: Long? = null) = ChatRoomMessage().apply {
        messageIdLong = id
        groupIdString = room
        mediaIdLong = mediaId
        messageContentObject.messageContentString = "message $id"
    }

    @Test
    fun messagesStoredThroughTheDaoComeBackThroughItsQueries() {
        // allowMainThreadQueries lets the synchronous DAO calls run on the test thread; the
        // in-memory database lasts until close.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SolretorRoomDatabase::class.java)
            .allowMainThreadQueries().build()
        val dao = db.getChatRoomMessageDao()
        dao.insert(listOf(message(12, "7", mediaId = 90), message(5, "7"), message(8, "3")))

        // Only the two room "7" messages come back, in ascending id order (5 before 12), although
        // 12 was inserted first.
        assertEquals(listOf(5L, 12L), dao.getAllMessagesForGroupIdStringSync("7").map { it.messageIdLong })
        assertEquals("message 12", dao.getMessageByMediaIdLong(90)!!.messageContentString)

        // Starring message 5 and setting the URL for media 90 both take effect: the starred list
        // holds only 5, and message 12, which carries media 90, gets the path.
        dao.starMessageOnDate(5, "2024-03-01 10:00:00")
        dao.updateMediaUrlByMediaIdString(90, "/files/photo.jpg")
        assertEquals(listOf(5L), dao.getAllStarredMessages().map { it.messageIdLong })
        assertEquals("/files/photo.jpg", dao.getSynchronous(12)!!.mediaUrl)

        // Setting isStarredInt to 0 unstars the message, which leaves the starred list empty.
        dao.updateIsStarredInt(5, 0)
        assertEquals(emptyList<Long>(), dao.getAllStarredMessages().map { it.messageIdLong })
        db.close()
    }

    @Test
    @Config(application = SolreTorApplication::class)
    fun versionOneDatabaseWithUserAndMessagesOpensAtVersion17() {
        val context = RuntimeEnvironment.getApplication()
        // The user still lives in the legacy SQLite table that MIGRATION_10_11 moves into Room.
        LegacyUserDatabase.getInstance().helper.writableDatabase.apply {
            execSQL("CREATE TABLE userTable (tokenId TEXT, deviceToken TEXT, pseudonym TEXT, userId TEXT, userType TEXT, email TEXT, firstName TEXT, lastName TEXT, avatarImageName TEXT, registrationDate TEXT, lastNotificationsPull TEXT, lastSyncRoomsDate TEXT, privateTalkId INTEGER)")
            execSQL("INSERT INTO userTable (userId, pseudonym, email, firstName, privateTalkId) VALUES ('4711', 'kim', 'kim@example.com', 'Kim', 0)")
        }
        // Version 1 held only the sla table; versions 2 to 8 come from the app's own migrations.
        openAt(context, 1) { execSQL("CREATE TABLE `sla` (`roomId` TEXT NOT NULL, `id` INTEGER NOT NULL, `status` TEXT NOT NULL, `replyBy` TEXT, `originalReplyBy` TEXT, `extendedCount` INTEGER, `missesCurrentWeek` INTEGER, `eligibleForCoupon` INTEGER, `therapistRespondedAt` TEXT, PRIMARY KEY(`roomId`))") }
        // Opened again at version 8, the helper calls onUpgrade from version 1. That runs the
        // app's migrations 1→2 through 7→8 in order on the same connection, and then inserts rows
        // shaped to the version 8 schema.
        openAt(context, 8) {
            listOf(SolretorRoomDatabase.MIGRATION_1_2, SolretorRoomDatabase.MIGRATION_2_3, SolretorRoomDatabase.MIGRATION_3_4,
                SolretorRoomDatabase.MIGRATION_4_5, SolretorRoomDatabase.MIGRATION_5_6, SolretorRoomDatabase.MIGRATION_6_7,
                SolretorRoomDatabase.MIGRATION_7_8).forEach { it.migrate(this) }
            insert("chatRoomMessage", SQLiteDatabase.CONFLICT_ABORT, ContentValues().apply {
                put("messageIdLong", 21L); put("groupIdString", "7"); put("mc_messageContentString", "first")
            })
            insert("chatRoomMessage", SQLiteDatabase.CONFLICT_ABORT, ContentValues().apply {
                // An id above Int.MAX_VALUE (2147483647) checks that the id column keeps 64-bit
                // values through the later migrations; the first row leaves isStarredInt unset, so
                // it reads back null.
                put("messageIdLong", 3_000_000_000L); put("groupIdString", "7"); put("isStarredInt", 1)
                put("mc_messageContentString", "second")
            })
        }

        // Room finds the file at version 8 and runs the remaining migrations up to its own
        // version.
        val database = SolretorRoomDatabase.getDatabase()
        val user = runBlocking { database.getUserDao().loadUser() }!!
        assertEquals(4711, user.id)
        assertEquals("kim@example.com", user.email)
        // The synchronous query runs on a separate thread, and get() blocks until it returns,
        // keeping it off the test thread.
        val messages = Executors.newSingleThreadExecutor().submit<List<ChatRoomMessage>> {
            database.getChatRoomMessageDao().getAllMessagesForGroupIdStringSync("7")
        }.get()
        assertEquals(listOf(21L, 3_000_000_000L), messages.map { it.messageIdLong })
        assertEquals(listOf("first", "second"), messages.map { it.messageContentString })
        assertEquals(listOf(null, 1), messages.map { it.isStarredInt })
        database.close()
    }

    /** Opens the app's database file at [version], creating it with [onCreate] or upgrading with it. */
    private fun openAt(context: android.content.Context, version: Int, block: SupportSQLiteDatabase.() -> Unit) {
        // One block serves both callbacks: it builds a fresh file on create and changes an
        // existing lower-version file on upgrade.
        val callback = object : SupportSQLiteOpenHelper.Callback(version) {
            override fun onCreate(db: SupportSQLiteDatabase) = db.block()
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = db.block()
        }
        // Touching writableDatabase opens the file, which fires the callback and stamps the
        // version; close releases the file for Room, whose name it must share.
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name("solretor_room_db").callback(callback).build()
        ).apply { writableDatabase; close() }
    }
}
