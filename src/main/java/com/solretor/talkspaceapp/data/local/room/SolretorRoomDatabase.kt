/*
 * Defines the app's Room database singleton and the ordered chain of schema migrations that carry
 * an on-device database forward from version 1, one version per step, up to version 17.
 * getDatabase() builds the database once under a lock and registers all sixteen migration objects.
 * Room then runs the steps it needs when the database is first opened. Most steps create tables or
 * append columns to chatRoomItemTable and chatRoomMessage, either with raw SQL or through
 * SchemaBuilder. Two steps move data: the 8 to 9 step rebuilds the message table and copies its
 * rows across, and the 10 to 11 step copies one user from a separate legacy SQLite database into
 * the new registeredUser table, then clears the legacy table.
 */
package com.solretor.talkspaceapp.data.local.room

import app.datetime.MessageAckDao
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.chat2.ChatRoomDao
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessageDao
import com.solretor.talkspaceapp.common.pojo.User
import app.util.log
import db.schema.SchemaBuilder
import db.schema.SchemaBuilder.BooleanColumnType
import db.schema.SchemaBuilder.FloatColumnType
import db.schema.SchemaBuilder.IntegerColumnType
import db.schema.SchemaBuilder.LongColumnType
import db.schema.SchemaBuilder.StringColumnType
import app.sla.dao.SlaDao
import app.chat.MessageDataSource
import app.chat.TemporaryMessageRepository
import user.LegacyUserDatabase
import app.data.UserDao

/**
 * Room generates the concrete subclass of this abstract database, including the bodies of the
 * abstract DAO accessors below, so none of them is implemented by hand.
 */
abstract class SolretorRoomDatabase : RoomDatabase() {

    abstract fun getAckDao(): MessageAckDao

    abstract fun getRoomDao(): ChatRoomDao

    abstract fun getChatRoomMessageDao(): ChatRoomMessageDao

    abstract fun getUserDao(): UserDao

    abstract fun getSlaDao(): SlaDao

    abstract fun getTemporaryMessageDao(): TemporaryMessageRepository

    abstract fun getTemporaryAudioMessageDao(): MessageDataSource

    companion object {
        @Volatile
        lateinit var INSTANCE: SolretorRoomDatabase

        /**
         * Version 1 to 2 adds the acks table, with one row per roomId holding four integer
         * counters. Here roomId is TEXT, whereas chatRoomItemTable later keys rooms by INTEGER.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE `acks` (`roomId` TEXT NOT NULL, `maxAckReceivedId` INTEGER NOT NULL, `maxAckReadId` INTEGER NOT NULL, `maxUserAckReceivedId` INTEGER NOT NULL, `maxUserAckReadId` INTEGER NOT NULL, PRIMARY KEY(`roomId`))")
            }
        }

        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Creates the room list table keyed by an integer roomId. Every column is NOT
                // NULL, so each later step that appends a NOT NULL column to this table has to
                // supply a default for rows already present.
                database.execSQL("CREATE TABLE `chatRoomItemTable` (`roomId` INTEGER NOT NULL, 'therapistFirstName' TEXT NOT NULL, 'therapistLastName' TEXT NOT NULL, 'therapistLicenses' TEXT NOT NULL, 'therapistType' TEXT NOT NULL, 'therapistImageURL' TEXT NOT NULL, 'therapistAvailability' TEXT NOT NULL, 'lastMessageID' INTEGER NOT NULL, 'lastMessagePreviewText' TEXT NOT NULL, 'lastMessageType' INTEGER NOT NULL, 'lastMessageCreatedAt' TEXT NOT NULL, 'roomType' TEXT NOT NULL, 'lastMessageUserId' INTEGER NOT NULL, 'isRead' INTEGER NOT NULL, 'isCouplesRoom' INTEGER NOT NULL, 'roomTitle' TEXT NOT NULL, PRIMARY KEY(`roomId`))")
            }
        }

        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite rejects ALTER TABLE ADD for a NOT NULL column that lacks a non-null
                // default, so the empty-string default is what lets existing rows pass; every room
                // present before this step reads clientsJsonString as ''.
                database.execSQL("ALTER TABLE `chatRoomItemTable` ADD 'clientsJsonString' TEXT NOT NULL DEFAULT ''")
            }
        }

        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                "Migrating Room DB: Adding expiration date to room".log()
                // Follows the same pattern as clientsJsonString: rooms that already exist get
                // expirationDate = '' rather than a date.
                database.execSQL("ALTER TABLE `chatRoomItemTable` ADD 'expirationDate' TEXT NOT NULL DEFAULT ''")
            }
        }

        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                "Migrating Room DB: Adding primaryClientUserID to room".log()
                // Every room that exists before this step reads primaryClientUserID as 0 until a
                // later write replaces it.
                database.execSQL("ALTER TABLE `chatRoomItemTable` ADD 'primaryClientUserID' INTEGER NOT NULL DEFAULT 0")
            }
        }

        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                "Migrating Room DB: Adding lastTherapistChange to room".log()
                // This column is nullable with a NULL default, so SQLite needs no other default
                // and existing rooms read lastTherapistChange back as null.
                database.execSQL("ALTER TABLE `chatRoomItemTable` ADD 'lastTherapistChange' TEXT DEFAULT NULL")
            }
        }

        val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Version 7 to 8 creates three tables through SchemaBuilder. For each table,
                // CreateTable starts a definition, the column() calls add to it, and execute() is
                // called last. The three builders are separate objects, so each one needs its own
                // execute() call.
                val temporaryMessageTable = SchemaBuilder(database, this).CreateTable("temporaryMessage")
                // With roomId as the primary key, temporaryMessage holds at most one row per room.
                temporaryMessageTable.column("roomId", IntegerColumnType(), primaryKey = true)
                temporaryMessageTable.column("messageText", StringColumnType())
                temporaryMessageTable.execute()

                // temporaryAudioMessage is also keyed by roomId, so each room has at most one
                // entry; uri and duration are its only other columns.
                val temporaryAudioMessageTable = SchemaBuilder(database, this).CreateTable("temporaryAudioMessage")
                temporaryAudioMessageTable.column("roomId", IntegerColumnType(), primaryKey = true)
                temporaryAudioMessageTable.column("uri", StringColumnType())
                temporaryAudioMessageTable.column("duration", IntegerColumnType())
                temporaryAudioMessageTable.execute()

                // First layout of chatRoomMessage, keyed by messageIdLong. Some columns receive a
                // constructor argument such as "-1", "0", "", -1L or an enum's text, and others
                // are flagged nullable = true. durationInMsString receives both.
                val messageTable = SchemaBuilder(database, this).CreateTable("chatRoomMessage")
                messageTable.column("messageIdLong", LongColumnType(), primaryKey = true)
                messageTable.column("couponCodeString", StringColumnType(), nullable = true)
                messageTable.column("planIdString", StringColumnType(), nullable = true)
                messageTable.column("offerIdString", StringColumnType(), nullable = true)
                messageTable.column("roomIdString", StringColumnType(), nullable = true)
                messageTable.column("senderUserName", StringColumnType(), nullable = true)
                messageTable.column("replyTo", StringColumnType(), nullable = true)
                // The stored text comes from the enum constant's toString(). Renaming
                // MessageDelivered.DEFAULT or overriding its toString() therefore changes what
                // this step writes, while databases already migrated keep the earlier text.
                messageTable.column("messageDeliveredString", StringColumnType(ChatRoomMessage.MessageDelivered.DEFAULT.toString()))
                messageTable.column("threadIdString", StringColumnType(), nullable = true)
                messageTable.column("therapistRequiredResponseDateString", StringColumnType(), nullable = true)
                messageTable.column("contextSwitch", StringColumnType(), nullable = true)
                messageTable.column("afterDateString", StringColumnType(), nullable = true)
                messageTable.column("groupIdString", StringColumnType("-1"))
                messageTable.column("userIdString", StringColumnType("-1"))
                messageTable.column("messageType", StringColumnType("0"))
                messageTable.column("mediaIdLong", LongColumnType(), nullable = true)
                messageTable.column("createdAtDateString", StringColumnType(""))
                messageTable.column("replyIdString", StringColumnType(), nullable = true)
                messageTable.column("avatarImageString", StringColumnType(), nullable = true)
                messageTable.column("userType", StringColumnType(), nullable = true)
                messageTable.column("userSubscriptionType", StringColumnType(), nullable = true)
                messageTable.column("senderDisplayName", StringColumnType(""))
                messageTable.column("createdFromDateString", StringColumnType(), nullable = true)
                messageTable.column("quickReplyCountString", StringColumnType(), nullable = true)
                messageTable.column("localMessageIdLong", LongColumnType(-1L))
                messageTable.column("localCreationTime", StringColumnType(), nullable = true)
                messageTable.column("durationInMsString", StringColumnType("0"), nullable = true)
                // mediaUrl, mediaType and mediaThumbUrl exist only in this version 8 layout. The
                // version 9 rebuild neither recreates nor copies them, while mediaIdLong carries
                // over.
                messageTable.column("mediaUrl", StringColumnType(), nullable = true)
                messageTable.column("mediaType", IntegerColumnType(0))
                messageTable.column("userSurveyIdString", StringColumnType(), nullable = true)
                messageTable.column("isSwitchTherapist", BooleanColumnType(false))
                messageTable.column("switchTherapistText", StringColumnType(), nullable = true)
                messageTable.column("isStarredInt", IntegerColumnType(), nullable = true)
                messageTable.column("starredDateString", StringColumnType(), nullable = true)
                messageTable.column("mediaThumbUrl", StringColumnType(), nullable = true)
                // This column has the same dependence on ClusterStatus.Undetermined.toString() as
                // messageDeliveredString has on its enum above.
                messageTable.column("clusterStatusString", StringColumnType(ChatRoomMessage.ClusterStatus.Undetermined.toString()))
                messageTable.column("currentProgressAudio", IntegerColumnType(0))
                messageTable.column("mc_customerMessageTitle", StringColumnType(""))
                messageTable.column("mc_messageContentString", StringColumnType(), nullable = true)
                messageTable.column("mc_button", StringColumnType(), nullable = true)
                messageTable.column("mc_therapistMessageContent", StringColumnType(), nullable = true)
                messageTable.column("mc_matchType", StringColumnType(), nullable = true)
                messageTable.column("mc_switchType", StringColumnType(), nullable = true)
                messageTable.column("mc_funnelVariation", StringColumnType(), nullable = true)
                messageTable.column("mc_matchId", LongColumnType(), nullable = true)
                messageTable.column("mc_videoCallId", IntegerColumnType(), nullable = true)
                messageTable.column("mc_tokenExpiresAt", StringColumnType(), nullable = true)
                messageTable.execute()
            }
        }

        val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The whole rebuild runs in one transaction. If any statement below throws,
                // setTransactionSuccessful() is never reached, and endTransaction() in the finally
                // block rolls back the rename, the new table and any copied rows, leaving the
                // version 8 data as it was.
                database.beginTransaction()
                try {
                    // Rebuild the message table without the old media columns and copy the rows over
                    database.execSQL("ALTER TABLE 'chatRoomMessage' RENAME TO 'chatRoomMessageOld'")

                    // This must come after the rename, because the new table takes the name
                    // chatRoomMessage that the old table has just given up. Its columns, in the
                    // same order, are those of the version 8 layout minus the three media columns
                    // noted there.
                    val messageTable = SchemaBuilder(database, this).CreateTable("chatRoomMessage")
                    messageTable.column("messageIdLong", LongColumnType(), primaryKey = true)
                    messageTable.column("couponCodeString", StringColumnType(), nullable = true)
                    messageTable.column("planIdString", StringColumnType(), nullable = true)
                    messageTable.column("offerIdString", StringColumnType(), nullable = true)
                    messageTable.column("roomIdString", StringColumnType(), nullable = true)
                    messageTable.column("senderUserName", StringColumnType(), nullable = true)
                    messageTable.column("replyTo", StringColumnType(), nullable = true)
                    messageTable.column("messageDeliveredString", StringColumnType(ChatRoomMessage.MessageDelivered.DEFAULT.toString()))
                    messageTable.column("threadIdString", StringColumnType(), nullable = true)
                    messageTable.column("therapistRequiredResponseDateString", StringColumnType(), nullable = true)
                    messageTable.column("contextSwitch", StringColumnType(), nullable = true)
                    messageTable.column("afterDateString", StringColumnType(), nullable = true)
                    messageTable.column("groupIdString", StringColumnType("-1"))
                    messageTable.column("userIdString", StringColumnType("-1"))
                    messageTable.column("messageType", StringColumnType("0"))
                    messageTable.column("mediaIdLong", LongColumnType(), nullable = true)
                    messageTable.column("createdAtDateString", StringColumnType(""))
                    messageTable.column("replyIdString", StringColumnType(), nullable = true)
                    messageTable.column("avatarImageString", StringColumnType(), nullable = true)
                    messageTable.column("userType", StringColumnType(), nullable = true)
                    messageTable.column("userSubscriptionType", StringColumnType(), nullable = true)
                    messageTable.column("senderDisplayName", StringColumnType(""))
                    messageTable.column("createdFromDateString", StringColumnType(), nullable = true)
                    messageTable.column("quickReplyCountString", StringColumnType(), nullable = true)
                    messageTable.column("localMessageIdLong", LongColumnType(-1L))
                    messageTable.column("localCreationTime", StringColumnType(), nullable = true)
                    messageTable.column("durationInMsString", StringColumnType("0"), nullable = true)
                    messageTable.column("userSurveyIdString", StringColumnType(), nullable = true)
                    messageTable.column("isSwitchTherapist", BooleanColumnType(false))
                    messageTable.column("switchTherapistText", StringColumnType(), nullable = true)
                    messageTable.column("isStarredInt", IntegerColumnType(), nullable = true)
                    messageTable.column("starredDateString", StringColumnType(), nullable = true)
                    messageTable.column("clusterStatusString", StringColumnType(ChatRoomMessage.ClusterStatus.Undetermined.toString()))
                    messageTable.column("currentProgressAudio", IntegerColumnType(0))
                    messageTable.column("mc_customerMessageTitle", StringColumnType(""))
                    messageTable.column("mc_messageContentString", StringColumnType(), nullable = true)
                    messageTable.column("mc_button", StringColumnType(), nullable = true)
                    messageTable.column("mc_therapistMessageContent", StringColumnType(), nullable = true)
                    messageTable.column("mc_matchType", StringColumnType(), nullable = true)
                    messageTable.column("mc_switchType", StringColumnType(), nullable = true)
                    messageTable.column("mc_funnelVariation", StringColumnType(), nullable = true)
                    messageTable.column("mc_matchId", LongColumnType(), nullable = true)
                    messageTable.column("mc_videoCallId", IntegerColumnType(), nullable = true)
                    messageTable.column("mc_tokenExpiresAt", StringColumnType(), nullable = true)
                    messageTable.execute()

                    // The replacement media columns are appended to the fresh table in a separate
                    // AddColumns step. None of them is in the copy list below, so every copied row
                    // leaves them at whatever the table assigns to columns that an insert omits.
                    val mediaColumns = SchemaBuilder(database, this).AddColumns("chatRoomMessage")
                    mediaColumns.addColumn("media_idLong", LongColumnType(-1L), true)
                    mediaColumns.addColumn("media_duration", FloatColumnType(-1.0f), true)
                    mediaColumns.addColumn("media_url", StringColumnType(), true)
                    mediaColumns.addColumn("media_title", StringColumnType(), true)
                    mediaColumns.addColumn("media_type", IntegerColumnType(-1), true)
                    mediaColumns.addColumn("media_status", StringColumnType(), true)
                    mediaColumns.addColumn("media_thumbnailUrl", StringColumnType(), true)
                    mediaColumns.addColumn("media_fileSizeInBytes", LongColumnType(), true)
                    mediaColumns.execute()

                    // Reads every row of the renamed table, including columns that the copy below
                    // never looks at.
                    val cursor = database.query("SELECT * FROM 'chatRoomMessageOld'")
                    // moveToFirst() and the do-while loop below both need at least one row, so an
                    // empty old table skips the copy entirely. The old table is still dropped
                    // afterwards.
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                        // Resolved once, before the loop. Each entry keeps the column name, its
                        // index in the old cursor and its storage type as read from the first row.
                        // Only the names listed here are copied; each row's own storage type picks
                        // the getter.
                        val columns = ArrayList<NamePositionType>()
                        // Each name listed here must exist in the version 8 table, because the
                        // index from getColumnIndex goes unchecked into getType and the getters.
                        cursor.getColumnIndex("messageIdLong").let { columns.add(NamePositionType("messageIdLong", it, cursor.getType(it))) }
                        cursor.getColumnIndex("couponCodeString").let { columns.add(NamePositionType("couponCodeString", it, cursor.getType(it))) }
                        cursor.getColumnIndex("planIdString").let { columns.add(NamePositionType("planIdString", it, cursor.getType(it))) }
                        cursor.getColumnIndex("offerIdString").let { columns.add(NamePositionType("offerIdString", it, cursor.getType(it))) }
                        cursor.getColumnIndex("roomIdString").let { columns.add(NamePositionType("roomIdString", it, cursor.getType(it))) }
                        cursor.getColumnIndex("senderUserName").let { columns.add(NamePositionType("senderUserName", it, cursor.getType(it))) }
                        cursor.getColumnIndex("replyTo").let { columns.add(NamePositionType("replyTo", it, cursor.getType(it))) }
                        cursor.getColumnIndex("messageDeliveredString").let { columns.add(NamePositionType("messageDeliveredString", it, cursor.getType(it))) }
                        cursor.getColumnIndex("threadIdString").let { columns.add(NamePositionType("threadIdString", it, cursor.getType(it))) }
                        cursor.getColumnIndex("therapistRequiredResponseDateString").let { columns.add(NamePositionType("therapistRequiredResponseDateString", it, cursor.getType(it))) }
                        cursor.getColumnIndex("contextSwitch").let { columns.add(NamePositionType("contextSwitch", it, cursor.getType(it))) }
                        cursor.getColumnIndex("afterDateString").let { columns.add(NamePositionType("afterDateString", it, cursor.getType(it))) }
                        cursor.getColumnIndex("groupIdString").let { columns.add(NamePositionType("groupIdString", it, cursor.getType(it))) }
                        cursor.getColumnIndex("userIdString").let { columns.add(NamePositionType("userIdString", it, cursor.getType(it))) }
                        cursor.getColumnIndex("messageType").let { columns.add(NamePositionType("messageType", it, cursor.getType(it))) }
                        cursor.getColumnIndex("mediaIdLong").let { columns.add(NamePositionType("mediaIdLong", it, cursor.getType(it))) }
                        cursor.getColumnIndex("createdAtDateString").let { columns.add(NamePositionType("createdAtDateString", it, cursor.getType(it))) }
                        cursor.getColumnIndex("replyIdString").let { columns.add(NamePositionType("replyIdString", it, cursor.getType(it))) }
                        cursor.getColumnIndex("avatarImageString").let { columns.add(NamePositionType("avatarImageString", it, cursor.getType(it))) }
                        cursor.getColumnIndex("userType").let { columns.add(NamePositionType("userType", it, cursor.getType(it))) }
                        cursor.getColumnIndex("userSubscriptionType").let { columns.add(NamePositionType("userSubscriptionType", it, cursor.getType(it))) }
                        cursor.getColumnIndex("senderDisplayName").let { columns.add(NamePositionType("senderDisplayName", it, cursor.getType(it))) }
                        cursor.getColumnIndex("createdFromDateString").let { columns.add(NamePositionType("createdFromDateString", it, cursor.getType(it))) }
                        cursor.getColumnIndex("quickReplyCountString").let { columns.add(NamePositionType("quickReplyCountString", it, cursor.getType(it))) }
                        cursor.getColumnIndex("localMessageIdLong").let { columns.add(NamePositionType("localMessageIdLong", it, cursor.getType(it))) }
                        cursor.getColumnIndex("localCreationTime").let { columns.add(NamePositionType("localCreationTime", it, cursor.getType(it))) }
                        cursor.getColumnIndex("durationInMsString").let { columns.add(NamePositionType("durationInMsString", it, cursor.getType(it))) }
                        cursor.getColumnIndex("userSurveyIdString").let { columns.add(NamePositionType("userSurveyIdString", it, cursor.getType(it))) }
                        cursor.getColumnIndex("isSwitchTherapist").let { columns.add(NamePositionType("isSwitchTherapist", it, cursor.getType(it))) }
                        cursor.getColumnIndex("switchTherapistText").let { columns.add(NamePositionType("switchTherapistText", it, cursor.getType(it))) }
                        cursor.getColumnIndex("isStarredInt").let { columns.add(NamePositionType("isStarredInt", it, cursor.getType(it))) }
                        cursor.getColumnIndex("starredDateString").let { columns.add(NamePositionType("starredDateString", it, cursor.getType(it))) }
                        cursor.getColumnIndex("clusterStatusString").let { columns.add(NamePositionType("clusterStatusString", it, cursor.getType(it))) }
                        cursor.getColumnIndex("currentProgressAudio").let { columns.add(NamePositionType("currentProgressAudio", it, cursor.getType(it))) }
                        cursor.getColumnIndex("mc_customerMessageTitle").let { columns.add(NamePositionType("mc_customerMessageTitle", it, cursor.getType(it))) }
                        cursor.getColumnIndex("mc_messageContentString").let { columns.add(NamePositionType("mc_messageContentString", it, cursor.getType(it))) }
                        cursor.getColumnIndex("mc_button").let { columns.add(NamePositionType("mc_button", it, cursor.getType(it))) }
                        cursor.getColumnIndex("mc_therapistMessageContent").let { columns.add(NamePositionType("mc_therapistMessageContent", it, cursor.getType(it))) }
                        cursor.getColumnIndex("mc_matchType").let { columns.add(NamePositionType("mc_matchType", it, cursor.getType(it))) }
                        cursor.getColumnIndex("mc_switchType").let { columns.add(NamePositionType("mc_switchType", it, cursor.getType(it))) }
                        cursor.getColumnIndex("mc_funnelVariation").let { columns.add(NamePositionType("mc_funnelVariation", it, cursor.getType(it))) }
                        cursor.getColumnIndex("mc_matchId").let { columns.add(NamePositionType("mc_matchId", it, cursor.getType(it))) }
                        cursor.getColumnIndex("mc_videoCallId").let { columns.add(NamePositionType("mc_videoCallId", it, cursor.getType(it))) }
                        cursor.getColumnIndex("mc_tokenExpiresAt").let { columns.add(NamePositionType("mc_tokenExpiresAt", it, cursor.getType(it))) }
                        // Inserts one row per old row. For example, an old row with messageIdLong
                        // stored as INTEGER 42, roomIdString as TEXT "7" and senderUserName as
                        // NULL yields ContentValues {messageIdLong=42, roomIdString="7"}.
                        // senderUserName is absent, so the new row takes the table's value for an
                        // omitted column.
                        do {
                            val values = ContentValues()
                            for (column in columns) {
                                // Null values are left out of the row
                                when (cursor.getType(column.position)) {
                                    // The storage type comes from the current row, not from
                                    // NamePositionType.type. A column that holds INTEGER in one
                                    // row and TEXT in another is therefore read with the matching
                                    // getter each time, and each value keeps its storage class.
                                    Cursor.FIELD_TYPE_INTEGER -> values.put(column.name, cursor.getLong(column.position))
                                    Cursor.FIELD_TYPE_FLOAT -> values.put(column.name, cursor.getFloat(column.position))
                                    Cursor.FIELD_TYPE_STRING -> values.put(column.name, cursor.getString(column.position))
                                    Cursor.FIELD_TYPE_BLOB -> values.put(column.name, cursor.getBlob(column.position))
                                }
                            }
                            // Under CONFLICT_REPLACE, an insert whose messageIdLong already exists
                            // overwrites that row instead of failing. messageIdLong was the old
                            // table's primary key too, so each old row becomes exactly one new
                            // row.
                            database.insert("chatRoomMessage", SQLiteDatabase.CONFLICT_REPLACE, values)
                        } while (cursor.moveToNext())
                    }
                    // The cursor is released before the drop, and the old table is dropped only
                    // after the loop has inserted every row.
                    cursor.close()
                    database.execSQL("DROP TABLE 'chatRoomMessageOld'")
                    // Marks the transaction for commit. It is the last statement in the try block,
                    // so a failure anywhere above leaves it uncalled and the work is rolled back.
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        }

        val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                "Migrating Room DB: Adding isEap to chatRoomItem".log()
                // The column has neither NOT NULL nor a default, so every existing room reads
                // isEap as NULL.
                database.execSQL("ALTER TABLE `chatRoomItemTable` ADD 'isEap' INTEGER")
            }
        }

        val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // therapistID is NOT NULL, so it needs the 0 default, and every existing room
                // receives that value.
                database.execSQL("ALTER TABLE `chatRoomItemTable` ADD 'therapistID' INTEGER NOT NULL DEFAULT 0")

                // registeredUser is keyed by an integer id. firstName and lastName are flagged
                // nullable, while nickname and email are not.
                val userTable = SchemaBuilder(database, this).CreateTable("registeredUser")
                userTable.column("id", IntegerColumnType(), primaryKey = true)
                userTable.column("nickname", StringColumnType())
                userTable.column("firstName", StringColumnType(), nullable = true)
                userTable.column("lastName", StringColumnType(), nullable = true)
                userTable.column("email", StringColumnType())
                userTable.column("emailVerificationStatus", StringColumnType(), nullable = true)
                userTable.execute()

                // Move the user from the legacy SQLite table into the Room table
                val readableDatabase = LegacyUserDatabase.getInstance().helper.readableDatabase
                // The query runs between beginTransaction and endTransaction on the legacy
                // readable handle. endTransaction runs in the finally block even if rawQuery
                // throws, and the rows are read from the cursor after that.
                readableDatabase.beginTransaction()
                val cursor: Cursor? = try {
                    readableDatabase.rawQuery("SELECT * FROM userTable", null)
                } finally {
                    readableDatabase.endTransaction()
                }
                // Only the first legacy row is read; any further rows are never read and are
                // cleared along with the rest below. A null cursor or an empty userTable yields
                // null, and nothing is inserted.
                val oldUser: User? = try { if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    val user = User()
                    // Each legacy column is found by name through getColumnIndex, so the column
                    // order in userTable does not matter.
                    user.setTokenId(cursor.getString(cursor.getColumnIndex("tokenId")))
                    user.setDeviceToken(cursor.getString(cursor.getColumnIndex("deviceToken")))
                    user.setPseudonym(cursor.getString(cursor.getColumnIndex("pseudonym")))
                    user.setUserId(cursor.getString(cursor.getColumnIndex("userId")))
                    user.setUserType(cursor.getString(cursor.getColumnIndex("userType")))
                    user.setEmail(cursor.getString(cursor.getColumnIndex("email")))
                    user.setFirstName(cursor.getString(cursor.getColumnIndex("firstName")))
                    user.setLastName(cursor.getString(cursor.getColumnIndex("lastName")))
                    user.setAvatarImage(cursor.getString(cursor.getColumnIndex("avatarImageName")))
                    user.setRegistrationDate(cursor.getString(cursor.getColumnIndex("registrationDate")))
                    user.setLastNotificationPullDate(cursor.getString(cursor.getColumnIndex("lastNotificationsPull")))
                    user.setLastRoomSyncDate(cursor.getString(cursor.getColumnIndex("lastSyncRoomsDate")))
                    // privateTalkId is the only value read as an Int; every other field is read as
                    // a string. Of the fields set on the User, the insert below uses userId,
                    // pseudonym, firstName, lastName and email.
                    user.setPrivateTalkId(cursor.getInt(cursor.getColumnIndex("privateTalkId")))
                    cursor.close()
                    user
                } else {
                    null
                }
                } finally {
                    cursor?.close()
                }
                if (oldUser != null) {
                    // toInt() throws NumberFormatException when the stored userId is not a decimal
                    // number within Int range. The exception leaves migrate() before the legacy
                    // table is cleared. For example, userId "123", pseudonym "p1" and null first
                    // name, last name and email insert the row (123, 'p1', '', '', '', '').
                    val id = oldUser.userId.toInt()
                    val nickname = oldUser.pseudonym ?: ""
                    val firstName = oldUser.firstName ?: ""
                    val lastName = oldUser.lastName ?: ""
                    val email: String? = oldUser.email
                    // The values go in as bound arguments, so quotes inside a name cannot break
                    // the statement. emailVerificationStatus is always the literal ''.
                    database.execSQL(
                        "INSERT INTO registeredUser (id, nickname, firstName, lastName, email, emailVerificationStatus) VALUES (?, ?, ?, ?, ?, '');",
                        arrayOf<Any?>(id, nickname, firstName, lastName, email ?: "")
                    )
                }
                // This runs whether or not a user was found, and only after the insert, so the
                // legacy row is still there if anything above throws. delete with a null where
                // clause removes every row of userTable. The legacy database is a separate file,
                // so this delete is not part of any rollback of the Room database.
                val writableDatabase = LegacyUserDatabase.getInstance().helper.writableDatabase
                writableDatabase.delete("userTable", null, null)
            }
        }

        val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Version 11 to 12 only appends roomStatus to the room table, with 0 as its
                // argument. Existing rows are kept in place and no data is copied.
                val roomColumns = SchemaBuilder(database, this).AddColumns("chatRoomItemTable")
                roomColumns.addColumn("roomStatus", IntegerColumnType(0), false)
                roomColumns.execute()
            }
        }

        val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Adds eight optional message columns in one builder; the single execute() call
                // below applies all of them.
                val messageColumns = SchemaBuilder(database, this).AddColumns("chatRoomMessage")
                messageColumns.addColumn("mc_roomIdLong", LongColumnType(), true)
                messageColumns.addColumn("mc_bookingIdString", StringColumnType(), true)
                messageColumns.addColumn("mc_startTime", StringColumnType(), true)
                messageColumns.addColumn("mc_creditMinutes", IntegerColumnType(), true)
                messageColumns.addColumn("mc_videoCreditType", StringColumnType(), true)
                messageColumns.addColumn("mc_therapistFirstName", StringColumnType(), true)
                messageColumns.addColumn("mc_primaryButtonText", StringColumnType(), true)
                messageColumns.addColumn("mc_secondaryButtonText", StringColumnType(), true)
                messageColumns.execute()
            }
        }

        val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val roomColumns = SchemaBuilder(database, this).AddColumns("chatRoomItemTable")
                // Unlike the optional message columns, therapistTitle is added with an
                // empty-string argument and false as addColumn's third argument.
                roomColumns.addColumn("therapistTitle", StringColumnType(""), false)
                roomColumns.execute()
            }
        }

        val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val messageColumns = SchemaBuilder(database, this).AddColumns("chatRoomMessage")
                // Adds only mc_caseId, a Long column passed true like the other optional message
                // columns.
                messageColumns.addColumn("mc_caseId", LongColumnType(), true)
                messageColumns.execute()
            }
        }

        val MIGRATION_15_16 = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val messageColumns = SchemaBuilder(database, this).AddColumns("chatRoomMessage")
                // Adds five more optional message columns, one of them the Long column
                // mc_therapistId; the rest are strings.
                messageColumns.addColumn("mc_modality", StringColumnType(), true)
                messageColumns.addColumn("mc_therapistId", LongColumnType(), true)
                messageColumns.addColumn("mc_pseudonym", StringColumnType(), true)
                messageColumns.addColumn("mc_userType", StringColumnType(), true)
                messageColumns.addColumn("mc_state", StringColumnType(), true)
                messageColumns.execute()
            }
        }

        val MIGRATION_16_17 = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val messageColumns = SchemaBuilder(database, this).AddColumns("chatRoomMessage")
                // Adds the last five optional message columns in this chain.
                messageColumns.addColumn("mc_header", StringColumnType(), true)
                messageColumns.addColumn("mc_customerMessageContent", StringColumnType(), true)
                // BooleanColumnType receives null here, whereas isSwitchTherapist in the version 8
                // layout received false.
                messageColumns.addColumn("mc_disableButtonForClient", BooleanColumnType(null), true)
                messageColumns.addColumn("mc_webviewURL", StringColumnType(), true)
                messageColumns.addColumn("mc_subMessageType", StringColumnType(), true)
                messageColumns.execute()
            }
        }

        /**
         * Returns the single database instance, building it on the first call. The outer check
         * skips the lock once INSTANCE is set. The inner check, made while holding the companion
         * object's monitor, stops a second thread that was waiting on the lock from building
         * another instance.
         */
        fun getDatabase(): SolretorRoomDatabase {
            if (!::INSTANCE.isInitialized) {
                synchronized(this) {
                    if (!::INSTANCE.isInitialized) {
                    // build() does not open the file; Room runs the registered migrations the
                    // first time the database is actually opened. For example, a device at version
                    // 4 steps through 4→5, 5→6 and so on through 16→17, one Migration object per
                    // step. If a step is missing from this list, Room has no path for databases
                    // below that version and cannot open them.
                    INSTANCE = Room.databaseBuilder(
                        SolreTorApplication.instance.applicationContext,
                        SolretorRoomDatabase::class.java,
                        "solretor_room_db"
                    )
                        .addMigrations(MIGRATION_1_2)
                        .addMigrations(MIGRATION_2_3)
                        .addMigrations(MIGRATION_3_4)
                        .addMigrations(MIGRATION_4_5)
                        .addMigrations(MIGRATION_5_6)
                        .addMigrations(MIGRATION_6_7)
                        .addMigrations(MIGRATION_7_8)
                        .addMigrations(MIGRATION_8_9)
                        .addMigrations(MIGRATION_9_10)
                        .addMigrations(MIGRATION_10_11)
                        .addMigrations(MIGRATION_11_12)
                        .addMigrations(MIGRATION_12_13)
                        .addMigrations(MIGRATION_13_14)
                        .addMigrations(MIGRATION_14_15)
                        .addMigrations(MIGRATION_15_16)
                        .addMigrations(MIGRATION_16_17)
                        .build()
                    }
                }
            }
            // After the first successful call, every caller receives this same object, so all DAOs
            // share one database connection pool.
            return INSTANCE
        }
    }

    /**
     * Column descriptor for the version 8 to 9 copy: name, index in the old cursor, and the
     * storage type of the first row.
     */
    data class NamePositionType(val name: String, val position: Int, val type: Int)
}
