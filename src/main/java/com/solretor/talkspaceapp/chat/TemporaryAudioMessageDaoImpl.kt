/*
 * Stores, reads and deletes rows of the temporaryAudioMessage table, mapping each row to a
 * MediaUri. Its field type maps to roomId, uri maps to uri and size maps to duration. The insert
 * adapter and the delete statement are built once in init and reused on each call. saveMessage and
 * setCurrentPage run their writes inside a transaction, while loadMessages returns LiveData that
 * reruns its query whenever the table is invalidated.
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
import app.chat.MediaUri
import app.chat.MessageDataSource
import java.util.concurrent.Callable

class TemporaryAudioMessageDaoImpl(
    private val __db: RoomDatabase
) : MessageDataSource() {
    /**
     * Binds MediaUri fields to positional parameters in column order: type to 1, uri to 2, size to
     * 3.
     */
    private val __insertionAdapterOfTemporaryAudioMessage: EntityInsertionAdapter<MediaUri>

    /**
     * Each acquire of this cached delete statement must be paired with a release, so it can be
     * handed out again.
     */
    private val __preparedStmtOfSetCurrentChat: SharedSQLiteStatement
    init {
        this.__insertionAdapterOfTemporaryAudioMessage = object : EntityInsertionAdapter<MediaUri>(__db) {
            override fun createQuery(): String {
                // With OR REPLACE, a row that conflicts with an existing key replaces the old row
                // instead of making the insert fail.
                return "INSERT OR REPLACE INTO `temporaryAudioMessage` (`roomId`,`uri`,`duration`) VALUES (?,?,?)"
            }

            public override fun bind(statement: SupportSQLiteStatement,
                    value: MediaUri) {
                statement.bindLong(1, value.type.toLong())
                // A null uri is bound as SQL NULL, since bindString takes a non-null String.
                if (value.uri == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, value.uri)
                }
                statement.bindLong(3, value.size.toLong())
            }
        }
        this.__preparedStmtOfSetCurrentChat = object : SharedSQLiteStatement(__db) {
            override fun createQuery(): String {
                val _query: String = "DELETE FROM temporaryAudioMessage WHERE roomId = ?"
                return _query
            }
        }
    }

    override fun saveMessage(activeChat: MediaUri) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfTemporaryAudioMessage.insert(activeChat)
            // Marking the transaction successful before endTransaction commits it; if insert
            // throws, this line is skipped and endTransaction rolls back.
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun loadMessages(roomId: Int): LiveData<MediaUri> {
        // LIMIT 1 means at most one row is mapped, even if several share the roomId.
        val _sql: String = "SELECT * from temporaryAudioMessage WHERE roomId = ? LIMIT 1"
        // The pooled query is sized for one argument and is returned to the pool only in finalize
        // below.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, roomId.toLong())
        // inTransaction is false. The Callable reruns on each invalidation of the table while the
        // LiveData is observed, and it emits null when no row matches.
        return __db.invalidationTracker.createLiveData(arrayOf<String>("temporaryAudioMessage"), false, object : Callable<MediaUri?> {
            override fun call(): MediaUri? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Columns are looked up by name, so the column order of SELECT * does not
                    // matter; a missing column throws.
                    val _cursorIndexOfRoomId: Int = getColumnIndexOrThrow(_cursor, "roomId")
                    val _cursorIndexOfUri: Int = getColumnIndexOrThrow(_cursor, "uri")
                    val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
                    val _result: MediaUri?
                    if (_cursor.moveToFirst()) {
                        _result = MediaUri()
                        _result.type = _cursor.getInt(_cursorIndexOfRoomId)
                        _result.uri = _cursor.getString(_cursorIndexOfUri)
                        _result.size = _cursor.getInt(_cursorIndexOfDuration)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // The statement is released only when the Callable is garbage collected, because the
            // LiveData may rerun the query many times.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    override fun setCurrentPage(roomId: Int) {
        __db.assertNotSuspendingTransaction()
        // The statement is acquired before binding and released in the finally block, so it goes
        // back even if the delete throws.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfSetCurrentChat.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, roomId.toLong())
        __db.beginTransaction()
        try {
            // Deletes every row with the bound roomId; if none match, nothing changes and the
            // transaction still commits.
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __preparedStmtOfSetCurrentChat.release(_stmt)
        }
    }
}
