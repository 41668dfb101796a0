/*
 * Stores, watches and removes the single draft row a room may hold in temporaryMessage. Writes go
 * through the insertion adapter and the delete statement built once in init, and each write runs
 * in its own transaction. observeMessages instead returns LiveData that queries the table again
 * whenever Room reports a change to it. The two writing methods first call
 * assertNotSuspendingTransaction, which requires that they are not called from inside a suspending
 * transaction.
 */
package com.solretor.talkspaceapp.chat

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.chat.TemporaryMessageRepository
import app.chat.TemporaryMessageRoomDb
import java.util.concurrent.Callable

/**
 * Room DAO over temporaryMessage, the unsent text draft kept per room. It keeps no state beyond
 * the shared statements built in init.
 */
class TemporaryMessageDaoImpl(
    private val __db: RoomDatabase
) : TemporaryMessageRepository() {
    private val __insertionAdapterOfTemporaryMessage: EntityInsertionAdapter<TemporaryMessageRoomDb>

    private val __preparedStmtOfDeleteByRoomId: SharedSQLiteStatement
    init {
        // The adapter compiles its insert statement once and reuses it for each insert call.
        this.__insertionAdapterOfTemporaryMessage = object : EntityInsertionAdapter<TemporaryMessageRoomDb>(__db) {
            override fun createQuery(): String {
                // roomId is the key, so a room's new draft replaces its old one.
                return "INSERT OR REPLACE INTO `temporaryMessage` (`roomId`,`messageText`) VALUES (?,?)"
            }

            public override fun bind(statement: SupportSQLiteStatement,
                    value: TemporaryMessageRoomDb) {
                // Placeholders are 1-based and follow the column list: index 1 is roomId and index
                // 2 is messageText.
                statement.bindLong(1, value.roomId.toLong())
                statement.bindString(2, value.messageText)
            }
        }
        this.__preparedStmtOfDeleteByRoomId = object : SharedSQLiteStatement(__db) {
            override fun createQuery(): String {
                val _query: String = "DELETE FROM temporaryMessage WHERE roomId = ?"
                return _query
            }
        }
    }

    /**
     * The insert is committed only if insert returns normally; if it throws, endTransaction runs
     * without setTransactionSuccessful and the write is rolled back.
     */
    override fun insertMessage(message: TemporaryMessageRoomDb) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfTemporaryMessage.insert(message)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun observeMessages(roomId: Int): LiveData<TemporaryMessageRoomDb> {
        val _sql: String = "SELECT * from temporaryMessage WHERE roomId = ? LIMIT 1"
        // acquire takes a pooled query with one argument slot. The slot is bound once here, and
        // every rerun of the callable reuses that binding, so the LiveData always follows the
        // roomId it was created for.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, roomId.toLong())
        // The LiveData reruns the query whenever temporaryMessage changes and emits null when no
        // draft is stored for the room.
        return __db.invalidationTracker.createLiveData(arrayOf<String>("temporaryMessage"), false, object : Callable<TemporaryMessageRoomDb?> {
            override fun call(): TemporaryMessageRoomDb? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfRoomId: Int = getColumnIndexOrThrow(_cursor, "roomId")
                    val _cursorIndexOfMessageText: Int = getColumnIndexOrThrow(_cursor, "messageText")
                    val _result: TemporaryMessageRoomDb?
                    if (_cursor.moveToFirst()) {
                        // If roomId 7 holds the text "hi", this yields TemporaryMessageRoomDb(7,
                        // "hi"). LIMIT 1 and moveToFirst mean at most the first row is read.
                        _result = TemporaryMessageRoomDb(_cursor.getInt(_cursorIndexOfRoomId), _cursor.getString(_cursorIndexOfMessageText))
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // The pooled query is kept as long as this callable exists, and it is handed back only
            // when the callable is garbage collected.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Deletes the room's draft. The shared statement is returned in finally even when the delete
     * throws.
     */
    override fun loadPage(roomId: Int) {
        __db.assertNotSuspendingTransaction()
        // The shared statement is acquired and bound before the transaction starts. For a room
        // with no draft, the delete affects zero rows and nothing fails.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByRoomId.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, roomId.toLong())
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __preparedStmtOfDeleteByRoomId.release(_stmt)
        }
    }
}
