/*
 * Stores ChatRoomItem rows in one Room table and reads them back. insertAll and deleteNotIn are
 * blocking writes, and each runs inside its own transaction. A caller can upsert a fresh list of
 * rooms and then prune every row whose roomId is absent from that list. getAll and getByRoomId are
 * suspend-style reads: each acquires a pooled query, hands a Callable to CoroutinesRoom.execute
 * and returns either the result or the coroutine suspension marker. The column list in the insert
 * SQL, the bind indexes and the two read blocks describe the same 24 columns, so they must change
 * together.
 */
package app.chat2;

import com.solretor.talkspaceapp.dashboard.main.models.ChatRoomItem;
import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * DAO over chatRoomItemTable. Writes reuse one prepared insert; reads map each row's columns back
 * onto a ChatRoomItem, keeping SQL NULL as Java null for nullable fields.
 */
public final class ChatRoomDaoImpl implements ChatRoomDao {
    /**
     * Shared by every method here: the adapter is built against it, the writes open and end
     * transactions on it, and the reads query it from inside CoroutinesRoom.execute.
     */
    public final RoomDatabase __db;
    /**
     * Created once per DAO instance, so every insertAll call goes through this same adapter; its
     * SQL text and the order in which it binds fields are both defined in the constructor.
     */
    public final EntityInsertionAdapter<ChatRoomItem> __insertionAdapterOfDashboardRoom;
    
    /**
     * Takes the database first because the adapter is constructed against it; no query is run
     * here.
     */
    public ChatRoomDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDashboardRoom = new EntityInsertionAdapter<ChatRoomItem>(__db) {
            @Override
            public String createQuery() {
                // Lists 24 columns and 24 placeholders, and the nth column name pairs with bind
                // index n in bind, so adding or reordering a column means editing both in step.
                // With OR REPLACE, a row that breaks a uniqueness constraint of the table replaces
                // the stored row instead of failing. An item whose key already exists therefore
                // overwrites it, and if one list holds two such items the later one is what
                // remains.
                return "INSERT OR REPLACE INTO `chatRoomItemTable` (`roomId`,`therapistTitle`,`therapistFirstName`,`therapistLastName`,`therapistLicenses`,`therapistType`,`therapistImageURL`,`therapistAvailability`,`lastMessageID`,`lastMessagePreviewText`,`lastMessageType`,`lastMessageCreatedAt`,`roomType`,`lastMessageUserId`,`isRead`,`isCouplesRoom`,`roomTitle`,`clientsJsonString`,`lastTherapistChange`,`expirationDate`,`primaryClientUserID`,`therapistID`,`isEap`,`roomStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            
            @Override
            public void bind(SupportSQLiteStatement __statement, ChatRoomItem entity) {
                // roomId is a primitive, so it is bound directly with no null branch; the same
                // holds for the other bindLong calls on plain number fields.
                __statement.bindLong(1, entity.roomId);
                // bindNull is the call that stores SQL NULL, so each nullable string is checked
                // first; the reads turn that NULL back into Java null.
                if (entity.therapistTitle == null) {
                    __statement.bindNull(2);
                } else {
                    __statement.bindString(2, entity.therapistTitle);
                }
                if (entity.therapistFirstName == null) {
                    __statement.bindNull(3);
                } else {
                    __statement.bindString(3, entity.therapistFirstName);
                }
                if (entity.therapistLastName == null) {
                    __statement.bindNull(4);
                } else {
                    __statement.bindString(4, entity.therapistLastName);
                }
                if (entity.therapistLicenses == null) {
                    __statement.bindNull(5);
                } else {
                    __statement.bindString(5, entity.therapistLicenses);
                }
                if (entity.therapistType == null) {
                    __statement.bindNull(6);
                } else {
                    __statement.bindString(6, entity.therapistType);
                }
                if (entity.therapistImageURL == null) {
                    __statement.bindNull(7);
                } else {
                    __statement.bindString(7, entity.therapistImageURL);
                }
                if (entity.therapistAvailability == null) {
                    __statement.bindNull(8);
                } else {
                    __statement.bindString(8, entity.therapistAvailability);
                }
                __statement.bindLong(9, entity.lastMessageID);
                if (entity.lastMessagePreviewText == null) {
                    __statement.bindNull(10);
                } else {
                    __statement.bindString(10, entity.lastMessagePreviewText);
                }
                // lastMessageType is read back with getInt, so the int widened to long here
                // round-trips unchanged.
                __statement.bindLong(11, entity.lastMessageType);
                if (entity.lastMessageCreatedAt == null) {
                    __statement.bindNull(12);
                } else {
                    __statement.bindString(12, entity.lastMessageCreatedAt);
                }
                if (entity.roomType == null) {
                    __statement.bindNull(13);
                } else {
                    __statement.bindString(13, entity.roomType);
                }
                __statement.bindLong(14, entity.lastMessageUserId);
                // Booleans are stored as 1 or 0, and the reads treat any nonzero value as true.
                __statement.bindLong(15, entity.isRead ? 1L : 0L);
                __statement.bindLong(16, entity.isCouplesRoom ? 1L : 0L);
                if (entity.roomTitle == null) {
                    __statement.bindNull(17);
                } else {
                    __statement.bindString(17, entity.roomTitle);
                }
                if (entity.clientsJsonString == null) {
                    __statement.bindNull(18);
                } else {
                    __statement.bindString(18, entity.clientsJsonString);
                }
                if (entity.lastTherapistChange == null) {
                    __statement.bindNull(19);
                } else {
                    __statement.bindString(19, entity.lastTherapistChange);
                }
                if (entity.expirationDate == null) {
                    __statement.bindNull(20);
                } else {
                    __statement.bindString(20, entity.expirationDate);
                }
                // These two ids are written with bindLong but read back with getInt, so a round
                // trip is exact for values within int range.
                __statement.bindLong(21, entity.primaryClientUserID);
                __statement.bindLong(22, entity.therapistID);
                // isEap is a nullable Boolean, so three states are kept: null becomes SQL NULL,
                // true becomes 1 and false becomes 0. Unboxing entity.isEap is reached only after
                // its null check, so a null field does not throw here.
                final Integer isEapValue = entity.isEap == null ? null : (entity.isEap ? 1 : 0);
                if (isEapValue == null) {
                    __statement.bindNull(23);
                } else {
                    __statement.bindLong(23, isEapValue);
                }
                // Index 24 is the last placeholder in the createQuery text.
                __statement.bindLong(24, entity.roomStatus);
            }
        };
    }
    
    /**
     * Writes the whole list in one transaction. If any item's insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back the rows already written
     * in this call. An empty list opens and commits a transaction that writes nothing. The method
     * returns only after the commit.
     */
    @Override
    public void insertAll(final List<ChatRoomItem> rooms) {
        // Room check that throws if this blocking method is called from inside a suspending
        // transaction; it runs before beginTransaction, so no transaction is left open when it
        // fails.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The adapter runs the shared insert once per element, in list order, which is why the
            // last of several duplicates is the one kept.
            this.__insertionAdapterOfDashboardRoom.insert(rooms);
            // Reached only when every insert returned normally; it marks the transaction to be
            // committed at endTransaction.
            this.__db.setTransactionSuccessful();
        } finally {
            // Commits if the transaction was marked successful and rolls back otherwise; because
            // it runs in finally, the database is never left inside this transaction.
            this.__db.endTransaction();
        }
    }
    
    /**
     * Removes every row whose roomId is not in keepRoomIds. The SQL is built per call with one ?
     * per element. For [3, 7] the text ends in NOT IN (?,?), 3 is bound at index 1 and 7 at index
     * 2, and a stored row with roomId 5 is deleted while rows 3 and 7 stay. Passing the ids just
     * written by insertAll prunes rooms the caller no longer lists.
     */
    @Override
    public void deleteNotIn(final List<Long> keepRoomIds) {
        this.__db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM chatRoomItemTable WHERE chatRoomItemTable.roomId NOT IN (");
        // Writes n comma-separated question marks, so the statement text depends on the list size.
        // An empty list yields NOT IN (), which SQLite accepts and evaluates as true for each row,
        // so every row is deleted.
        StringUtil.appendPlaceholders(_stringBuilder,
                keepRoomIds.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiling and binding happen before the transaction opens; only the execution below runs
        // inside it.
        final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : keepRoomIds) {
            // A null id is bound as SQL NULL. Under SQL's three-valued logic, NOT IN against a
            // list containing NULL is never true, so a single null element means no row is
            // deleted.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            // Advances in step with the list, so the nth element always lands on placeholder n.
            _argIndex++;
        }
        // Same bracket as insertAll. setTransactionSuccessful follows only a statement step that
        // returned normally, and endTransaction runs in finally on every path.
        this.__db.beginTransaction();
        try {
            // Returns the number of rows removed, but the count is discarded and the method
            // reports nothing back.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
    
    /**
     * Suspend-style read of every row. The returned Object is either the finished list or the
     * coroutine suspension marker, following the Kotlin continuation convention, and the list
     * itself reaches the caller through continuation. The list is never null: an empty table gives
     * an empty list.
     */
    @Override
    public Object getAll(final Continuation<? super List<ChatRoomItem>> continuation) {
        final String _sql = "SELECT * FROM chatRoomItemTable";
        // Takes a pooled query object sized for zero bind arguments; the finally block in call
        // releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false runs call outside a transaction; execute resumes the continuation with call's
        // result or with the exception it throws.
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal,
                new Callable<List<ChatRoomItem>>() {
                    @Override
                    public List<ChatRoomItem> call() throws Exception {
                        // The cursor is opened inside call, so the query runs where execute
                        // schedules the Callable, not at the point getAll is invoked.
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            // Column positions are looked up once by name before the loop, so the
                            // order of columns returned by SELECT * does not matter. A missing
                            // column throws IllegalArgumentException here, before any row is
                            // mapped.
                            final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "roomId");
                            final int _cursorIndexOfTherapistTitle = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "therapistTitle");
                            final int _cursorIndexOfTherapistFirstName = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "therapistFirstName");
                            final int _cursorIndexOfTherapistLastName = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "therapistLastName");
                            final int _cursorIndexOfTherapistLicenses = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "therapistLicenses");
                            final int _cursorIndexOfTherapistType = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "therapistType");
                            final int _cursorIndexOfTherapistImageURL = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "therapistImageURL");
                            final int _cursorIndexOfTherapistAvailability = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "therapistAvailability");
                            final int _cursorIndexOfLastMessageID = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "lastMessageID");
                            final int _cursorIndexOfLastMessagePreviewText = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "lastMessagePreviewText");
                            final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "lastMessageType");
                            final int _cursorIndexOfLastMessageCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "lastMessageCreatedAt");
                            final int _cursorIndexOfRoomType = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "roomType");
                            final int _cursorIndexOfLastMessageUserId = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "lastMessageUserId");
                            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "isRead");
                            final int _cursorIndexOfIsCouplesRoom = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "isCouplesRoom");
                            final int _cursorIndexOfRoomTitle = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "roomTitle");
                            final int _cursorIndexOfClientsJsonString = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "clientsJsonString");
                            final int _cursorIndexOfLastTherapistChange = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "lastTherapistChange");
                            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "expirationDate");
                            final int _cursorIndexOfPrimaryClientUserID = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "primaryClientUserID");
                            final int _cursorIndexOfTherapistID = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "therapistID");
                            final int _cursorIndexOfIsEap = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "isEap");
                            final int _cursorIndexOfRoomStatus = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "roomStatus");
                            // Presized to the cursor's row count, so adding every row needs no
                            // regrowth.
                            final List<ChatRoomItem> _result = new ArrayList<>(_cursor.getCount());
                            // The cursor starts before the first row, so moveToNext visits each
                            // row once and the body never runs for an empty table.
                            while (_cursor.moveToNext()) {
                                final ChatRoomItem _item;
                                // A fresh object per row, so no instance is shared between list
                                // elements.
                                _item = new ChatRoomItem();
                                final long _tmpRoomId;
                                // Plain number columns are read without an isNull check, unlike
                                // the strings; the insert always binds a value for them.
                                _tmpRoomId = _cursor.getLong(_cursorIndexOfRoomId);
                                _item.roomId = _tmpRoomId;
                                final String _tmpTherapistTitle;
                                // Nullable string columns are tested with isNull first, so a
                                // stored NULL comes back as Java null rather than going through
                                // getString.
                                if (_cursor.isNull(_cursorIndexOfTherapistTitle)) {
                                    _tmpTherapistTitle = null;
                                } else {
                                    _tmpTherapistTitle = _cursor.getString(_cursorIndexOfTherapistTitle);
                                }
                                _item.setTherapistTitle(_tmpTherapistTitle);
                                final String _tmpTherapistFirstName;
                                if (_cursor.isNull(_cursorIndexOfTherapistFirstName)) {
                                    _tmpTherapistFirstName = null;
                                } else {
                                    _tmpTherapistFirstName = _cursor.getString(_cursorIndexOfTherapistFirstName);
                                }
                                _item.setTherapistFirstName(_tmpTherapistFirstName);
                                final String _tmpTherapistLastName;
                                if (_cursor.isNull(_cursorIndexOfTherapistLastName)) {
                                    _tmpTherapistLastName = null;
                                } else {
                                    _tmpTherapistLastName = _cursor.getString(_cursorIndexOfTherapistLastName);
                                }
                                _item.setTherapistLastName(_tmpTherapistLastName);
                                final String _tmpTherapistLicenses;
                                if (_cursor.isNull(_cursorIndexOfTherapistLicenses)) {
                                    _tmpTherapistLicenses = null;
                                } else {
                                    _tmpTherapistLicenses = _cursor.getString(_cursorIndexOfTherapistLicenses);
                                }
                                _item.setTherapistLicenses(_tmpTherapistLicenses);
                                final String _tmpTherapistType;
                                if (_cursor.isNull(_cursorIndexOfTherapistType)) {
                                    _tmpTherapistType = null;
                                } else {
                                    _tmpTherapistType = _cursor.getString(_cursorIndexOfTherapistType);
                                }
                                _item.setTherapistType(_tmpTherapistType);
                                final String _tmpTherapistImageURL;
                                if (_cursor.isNull(_cursorIndexOfTherapistImageURL)) {
                                    _tmpTherapistImageURL = null;
                                } else {
                                    _tmpTherapistImageURL = _cursor.getString(_cursorIndexOfTherapistImageURL);
                                }
                                _item.setTherapistImageURL(_tmpTherapistImageURL);
                                final String _tmpTherapistAvailability;
                                if (_cursor.isNull(_cursorIndexOfTherapistAvailability)) {
                                    _tmpTherapistAvailability = null;
                                } else {
                                    _tmpTherapistAvailability = _cursor.getString(_cursorIndexOfTherapistAvailability);
                                }
                                _item.setTherapistAvailability(_tmpTherapistAvailability);
                                final long _tmpLastMessageID;
                                _tmpLastMessageID = _cursor.getLong(_cursorIndexOfLastMessageID);
                                _item.lastMessageID = _tmpLastMessageID;
                                final String _tmpLastMessagePreviewText;
                                if (_cursor.isNull(_cursorIndexOfLastMessagePreviewText)) {
                                    _tmpLastMessagePreviewText = null;
                                } else {
                                    _tmpLastMessagePreviewText = _cursor.getString(_cursorIndexOfLastMessagePreviewText);
                                }
                                _item.setLastMessagePreviewText(_tmpLastMessagePreviewText);
                                final int _tmpLastMessageType;
                                _tmpLastMessageType = _cursor.getInt(_cursorIndexOfLastMessageType);
                                _item.lastMessageType = _tmpLastMessageType;
                                final String _tmpLastMessageCreatedAt;
                                if (_cursor.isNull(_cursorIndexOfLastMessageCreatedAt)) {
                                    _tmpLastMessageCreatedAt = null;
                                } else {
                                    _tmpLastMessageCreatedAt = _cursor.getString(_cursorIndexOfLastMessageCreatedAt);
                                }
                                _item.setLastMessageCreatedAt(_tmpLastMessageCreatedAt);
                                final String _tmpRoomType;
                                if (_cursor.isNull(_cursorIndexOfRoomType)) {
                                    _tmpRoomType = null;
                                } else {
                                    _tmpRoomType = _cursor.getString(_cursorIndexOfRoomType);
                                }
                                _item.setRoomType(_tmpRoomType);
                                final long _tmpLastMessageUserId;
                                _tmpLastMessageUserId = _cursor.getLong(_cursorIndexOfLastMessageUserId);
                                _item.lastMessageUserId = _tmpLastMessageUserId;
                                final boolean _tmpIsRead;
                                final int _tmp;
                                // Rebuilds the flag from its 1/0 storage: 0 gives false, 1 gives
                                // true, and any other nonzero value also gives true.
                                _tmp = _cursor.getInt(_cursorIndexOfIsRead);
                                _tmpIsRead = _tmp != 0;
                                _item.isRead = _tmpIsRead;
                                final boolean _tmpIsCouplesRoom;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfIsCouplesRoom);
                                _tmpIsCouplesRoom = _tmp_1 != 0;
                                _item.isCouplesRoom = _tmpIsCouplesRoom;
                                final String _tmpRoomTitle;
                                if (_cursor.isNull(_cursorIndexOfRoomTitle)) {
                                    _tmpRoomTitle = null;
                                } else {
                                    _tmpRoomTitle = _cursor.getString(_cursorIndexOfRoomTitle);
                                }
                                _item.setRoomTitle(_tmpRoomTitle);
                                final String _tmpClientsJsonString;
                                if (_cursor.isNull(_cursorIndexOfClientsJsonString)) {
                                    _tmpClientsJsonString = null;
                                } else {
                                    _tmpClientsJsonString = _cursor.getString(_cursorIndexOfClientsJsonString);
                                }
                                _item.setClientsJsonString(_tmpClientsJsonString);
                                final String _tmpLastTherapistChange;
                                if (_cursor.isNull(_cursorIndexOfLastTherapistChange)) {
                                    _tmpLastTherapistChange = null;
                                } else {
                                    _tmpLastTherapistChange = _cursor.getString(_cursorIndexOfLastTherapistChange);
                                }
                                // Assigned as a field rather than through a setter, unlike the
                                // neighbouring strings.
                                _item.lastTherapistChange = _tmpLastTherapistChange;
                                final String _tmpExpirationDate;
                                if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                                    _tmpExpirationDate = null;
                                } else {
                                    _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
                                }
                                _item.setExpirationDate(_tmpExpirationDate);
                                final int _tmpPrimaryClientUserID;
                                _tmpPrimaryClientUserID = _cursor.getInt(_cursorIndexOfPrimaryClientUserID);
                                _item.primaryClientUserID = _tmpPrimaryClientUserID;
                                final int _tmpTherapistID;
                                _tmpTherapistID = _cursor.getInt(_cursorIndexOfTherapistID);
                                _item.therapistID = _tmpTherapistID;
                                final Boolean _tmpIsEap;
                                final Integer _tmp_2;
                                // isEap keeps its three states on the way back: NULL gives null, 0
                                // gives false, and any nonzero value such as 1 gives true. The
                                // Integer step carries the NULL case, which getInt alone cannot
                                // report.
                                if (_cursor.isNull(_cursorIndexOfIsEap)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsEap);
                                }
                                _tmpIsEap = _tmp_2 == null ? null : _tmp_2 != 0;
                                _item.isEap = _tmpIsEap;
                                final int _tmpRoomStatus;
                                _tmpRoomStatus = _cursor.getInt(_cursorIndexOfRoomStatus);
                                _item.roomStatus = _tmpRoomStatus;
                                // Rows are appended in cursor order; the query has no ORDER BY, so
                                // that order is whatever SQLite returns.
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, continuation);
    }
    
    /**
     * Suspend-style lookup of one room. The id is bound before execute, so the query is fully
     * prepared when call runs. Returns null through the continuation when no row has that roomId,
     * and LIMIT 1 means at most one row is read even if several rows share the id.
     */
    @Override
    public Object getByRoomId(final long roomId, final Continuation<? super ChatRoomItem> continuation) {
        // In SQLite, == is the same comparison as =.
        final String _sql = "SELECT * FROM chatRoomItemTable WHERE roomId == ? LIMIT 1";
        // Sized for one bind argument, the roomId placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bind indexes start at 1, and _argIndex holds that first index.
        _statement.bindLong(_argIndex, roomId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal,
                new Callable<ChatRoomItem>() {
                    @Override
                    public ChatRoomItem call() throws Exception {
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "roomId");
                            final int _cursorIndexOfTherapistTitle = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "therapistTitle");
                            final int _cursorIndexOfTherapistFirstName = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "therapistFirstName");
                            final int _cursorIndexOfTherapistLastName = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "therapistLastName");
                            final int _cursorIndexOfTherapistLicenses = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "therapistLicenses");
                            final int _cursorIndexOfTherapistType = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "therapistType");
                            final int _cursorIndexOfTherapistImageURL = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "therapistImageURL");
                            final int _cursorIndexOfTherapistAvailability = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "therapistAvailability");
                            final int _cursorIndexOfLastMessageID = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "lastMessageID");
                            final int _cursorIndexOfLastMessagePreviewText = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "lastMessagePreviewText");
                            final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "lastMessageType");
                            final int _cursorIndexOfLastMessageCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "lastMessageCreatedAt");
                            final int _cursorIndexOfRoomType = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "roomType");
                            final int _cursorIndexOfLastMessageUserId = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "lastMessageUserId");
                            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "isRead");
                            final int _cursorIndexOfIsCouplesRoom = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "isCouplesRoom");
                            final int _cursorIndexOfRoomTitle = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "roomTitle");
                            final int _cursorIndexOfClientsJsonString = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "clientsJsonString");
                            final int _cursorIndexOfLastTherapistChange = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "lastTherapistChange");
                            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "expirationDate");
                            final int _cursorIndexOfPrimaryClientUserID = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "primaryClientUserID");
                            final int _cursorIndexOfTherapistID = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "therapistID");
                            final int _cursorIndexOfIsEap = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "isEap");
                            final int _cursorIndexOfRoomStatus = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "roomStatus");
                            final ChatRoomItem _result;
                            // moveToFirst is false on an empty result, which leads to the null
                            // branch; otherwise only the first row is mapped.
                            if (_cursor.moveToFirst()) {
                                // Field for field the same mapping as in getAll, including the
                                // three-state isEap and the nonzero-as-true flags; an edit to one
                                // copy needs the same edit in the other.
                                _result = new ChatRoomItem();
                                final long _tmpRoomId;
                                _tmpRoomId = _cursor.getLong(_cursorIndexOfRoomId);
                                _result.roomId = _tmpRoomId;
                                final String _tmpTherapistTitle;
                                if (_cursor.isNull(_cursorIndexOfTherapistTitle)) {
                                    _tmpTherapistTitle = null;
                                } else {
                                    _tmpTherapistTitle = _cursor.getString(_cursorIndexOfTherapistTitle);
                                }
                                _result.setTherapistTitle(_tmpTherapistTitle);
                                final String _tmpTherapistFirstName;
                                if (_cursor.isNull(_cursorIndexOfTherapistFirstName)) {
                                    _tmpTherapistFirstName = null;
                                } else {
                                    _tmpTherapistFirstName = _cursor.getString(_cursorIndexOfTherapistFirstName);
                                }
                                _result.setTherapistFirstName(_tmpTherapistFirstName);
                                final String _tmpTherapistLastName;
                                if (_cursor.isNull(_cursorIndexOfTherapistLastName)) {
                                    _tmpTherapistLastName = null;
                                } else {
                                    _tmpTherapistLastName = _cursor.getString(_cursorIndexOfTherapistLastName);
                                }
                                _result.setTherapistLastName(_tmpTherapistLastName);
                                final String _tmpTherapistLicenses;
                                if (_cursor.isNull(_cursorIndexOfTherapistLicenses)) {
                                    _tmpTherapistLicenses = null;
                                } else {
                                    _tmpTherapistLicenses = _cursor.getString(_cursorIndexOfTherapistLicenses);
                                }
                                _result.setTherapistLicenses(_tmpTherapistLicenses);
                                final String _tmpTherapistType;
                                if (_cursor.isNull(_cursorIndexOfTherapistType)) {
                                    _tmpTherapistType = null;
                                } else {
                                    _tmpTherapistType = _cursor.getString(_cursorIndexOfTherapistType);
                                }
                                _result.setTherapistType(_tmpTherapistType);
                                final String _tmpTherapistImageURL;
                                if (_cursor.isNull(_cursorIndexOfTherapistImageURL)) {
                                    _tmpTherapistImageURL = null;
                                } else {
                                    _tmpTherapistImageURL = _cursor.getString(_cursorIndexOfTherapistImageURL);
                                }
                                _result.setTherapistImageURL(_tmpTherapistImageURL);
                                final String _tmpTherapistAvailability;
                                if (_cursor.isNull(_cursorIndexOfTherapistAvailability)) {
                                    _tmpTherapistAvailability = null;
                                } else {
                                    _tmpTherapistAvailability = _cursor.getString(_cursorIndexOfTherapistAvailability);
                                }
                                _result.setTherapistAvailability(_tmpTherapistAvailability);
                                final long _tmpLastMessageID;
                                _tmpLastMessageID = _cursor.getLong(_cursorIndexOfLastMessageID);
                                _result.lastMessageID = _tmpLastMessageID;
                                final String _tmpLastMessagePreviewText;
                                if (_cursor.isNull(_cursorIndexOfLastMessagePreviewText)) {
                                    _tmpLastMessagePreviewText = null;
                                } else {
                                    _tmpLastMessagePreviewText = _cursor.getString(_cursorIndexOfLastMessagePreviewText);
                                }
                                _result.setLastMessagePreviewText(_tmpLastMessagePreviewText);
                                final int _tmpLastMessageType;
                                _tmpLastMessageType = _cursor.getInt(_cursorIndexOfLastMessageType);
                                _result.lastMessageType = _tmpLastMessageType;
                                final String _tmpLastMessageCreatedAt;
                                if (_cursor.isNull(_cursorIndexOfLastMessageCreatedAt)) {
                                    _tmpLastMessageCreatedAt = null;
                                } else {
                                    _tmpLastMessageCreatedAt = _cursor.getString(_cursorIndexOfLastMessageCreatedAt);
                                }
                                _result.setLastMessageCreatedAt(_tmpLastMessageCreatedAt);
                                final String _tmpRoomType;
                                if (_cursor.isNull(_cursorIndexOfRoomType)) {
                                    _tmpRoomType = null;
                                } else {
                                    _tmpRoomType = _cursor.getString(_cursorIndexOfRoomType);
                                }
                                _result.setRoomType(_tmpRoomType);
                                final long _tmpLastMessageUserId;
                                _tmpLastMessageUserId = _cursor.getLong(_cursorIndexOfLastMessageUserId);
                                _result.lastMessageUserId = _tmpLastMessageUserId;
                                final boolean _tmpIsRead;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfIsRead);
                                _tmpIsRead = _tmp != 0;
                                _result.isRead = _tmpIsRead;
                                final boolean _tmpIsCouplesRoom;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfIsCouplesRoom);
                                _tmpIsCouplesRoom = _tmp_1 != 0;
                                _result.isCouplesRoom = _tmpIsCouplesRoom;
                                final String _tmpRoomTitle;
                                if (_cursor.isNull(_cursorIndexOfRoomTitle)) {
                                    _tmpRoomTitle = null;
                                } else {
                                    _tmpRoomTitle = _cursor.getString(_cursorIndexOfRoomTitle);
                                }
                                _result.setRoomTitle(_tmpRoomTitle);
                                final String _tmpClientsJsonString;
                                if (_cursor.isNull(_cursorIndexOfClientsJsonString)) {
                                    _tmpClientsJsonString = null;
                                } else {
                                    _tmpClientsJsonString = _cursor.getString(_cursorIndexOfClientsJsonString);
                                }
                                _result.setClientsJsonString(_tmpClientsJsonString);
                                final String _tmpLastTherapistChange;
                                if (_cursor.isNull(_cursorIndexOfLastTherapistChange)) {
                                    _tmpLastTherapistChange = null;
                                } else {
                                    _tmpLastTherapistChange = _cursor.getString(_cursorIndexOfLastTherapistChange);
                                }
                                _result.lastTherapistChange = _tmpLastTherapistChange;
                                final String _tmpExpirationDate;
                                if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                                    _tmpExpirationDate = null;
                                } else {
                                    _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
                                }
                                _result.setExpirationDate(_tmpExpirationDate);
                                final int _tmpPrimaryClientUserID;
                                _tmpPrimaryClientUserID = _cursor.getInt(_cursorIndexOfPrimaryClientUserID);
                                _result.primaryClientUserID = _tmpPrimaryClientUserID;
                                final int _tmpTherapistID;
                                _tmpTherapistID = _cursor.getInt(_cursorIndexOfTherapistID);
                                _result.therapistID = _tmpTherapistID;
                                final Boolean _tmpIsEap;
                                final Integer _tmp_2;
                                if (_cursor.isNull(_cursorIndexOfIsEap)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsEap);
                                }
                                _tmpIsEap = _tmp_2 == null ? null : _tmp_2 != 0;
                                _result.isEap = _tmpIsEap;
                                final int _tmpRoomStatus;
                                _tmpRoomStatus = _cursor.getInt(_cursorIndexOfRoomStatus);
                                _result.roomStatus = _tmpRoomStatus;
                            } else {
                                // No matching row, so the caller receives null rather than an
                                // exception.
                                _result = null;
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, continuation);
    }
}
