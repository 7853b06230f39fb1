/*
 * Room data access for the msg table. Every write runs through CoroutinesRoom.execute and opens
 * its own transaction, so a batch either lands whole or not at all. The insert and update adapters
 * and the delete statement are built once in the constructor and reused on every call. getMessages
 * blocks the caller, while countUnread and the writes suspend and finish through the Continuation.
 * Every query compares targetId with a bound user id, so a null id matches no row.
 */
package cn.priravan.loc.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.priravan.loc.data.entity.Msg;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class MsgDaoImpl implements MsgDao {
   /**
    * The database that owns the transactions and statement pools that every method uses.
    */
   private final RoomDatabase __db;

   private final EntityInsertionAdapter<Msg> __insertionAdapterOfMsg;

   private final EntityDeletionOrUpdateAdapter<Msg> __updateAdapterOfMsg;

   private final SharedSQLiteStatement __preparedStmtOfDeleteByTarget;

   /**
    * Only builds the SQL holders; no SQL runs here.
    */
   public MsgDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      // OR REPLACE: inserting a Msg whose id already exists deletes the stored row and writes the
      // new one, so every column is overwritten, hasRead included.
      this.__insertionAdapterOfMsg = new EntityInsertionAdapter<Msg>(__db) {
         public String createQuery() {
            // The placeholders give the bind indices 1 to 7 used in bind below.
            return "INSERT OR REPLACE INTO `msg` (`id`,`type`,`content`,`extras`,`targetId`,`hasRead`,`time`) VALUES (?,?,?,?,?,?,?)";
         }

         public void bind(SupportSQLiteStatement stmt, Msg value) {
            bindMsg(stmt, value);
         }
      };
      // OR ABORT: a constraint failure aborts the statement and throws, which rolls back the
      // surrounding transaction. A Msg whose id has no row updates nothing and raises no error.
      this.__updateAdapterOfMsg = new EntityDeletionOrUpdateAdapter<Msg>(__db) {
         public String createQuery() {
            // The eighth placeholder is the primary key of the row to update.
            return "UPDATE OR ABORT `msg` SET `id` = ?,`type` = ?,`content` = ?,`extras` = ?,`targetId` = ?,`hasRead` = ?,`time` = ? WHERE `id` = ?";
         }

         public void bind(SupportSQLiteStatement stmt, Msg value) {
            bindMsg(stmt, value);
            // The WHERE key is bound from the same id as column 1, so an update never changes a
            // row's id.
            stmt.bindLong(8, value.getId());
         }
      };
      // With the parameter on the left, a null id makes the comparison NULL, and the delete
      // removes nothing.
      this.__preparedStmtOfDeleteByTarget = new SharedSQLiteStatement(__db) {
         public String createQuery() {
            return "delete from msg where ? = targetId";
         }
      };
   }

   /**
    * Binds the seven columns in table order; null texts are stored as SQL NULL.
    */
   private static void bindMsg(SupportSQLiteStatement stmt, Msg value) {
      // This order must match the column order of both queries above; swapping two lines would
      // quietly store values in the wrong columns wherever the types fit.
      stmt.bindLong(1, value.getId());
      stmt.bindLong(2, value.getType());
      if (value.getContent() == null) {
         stmt.bindNull(3);
      } else {
         stmt.bindString(3, value.getContent());
      }

      if (value.getExtras() == null) {
         stmt.bindNull(4);
      } else {
         stmt.bindString(4, value.getExtras());
      }

      if (value.getTargetId() == null) {
         stmt.bindNull(5);
      } else {
         stmt.bindString(5, value.getTargetId());
      }

      // hasRead is stored as it is; countUnread treats every value other than 1 as unread.
      stmt.bindLong(6, value.getHasRead());
      stmt.bindLong(7, value.getTime());
   }

   /**
    * The explicit begin and end make the whole list one transaction, so an exception part way
    * through rolls back the rows written before it. An empty list writes nothing.
    */
   public Object insert(final List<? extends Msg> messages,
         Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
         public Unit call() throws Exception {
            __db.beginTransaction();
            try {
               __insertionAdapterOfMsg.insert(messages);
               __db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               __db.endTransaction();
            }
         }
      }, $completion);
   }

   /**
    * Returns the rows newest first by time. Example: rows for user u at times 100 and 300 come
    * back as 300 then 100. Another user's rows are left out, and a null userId gives an empty
    * list.
    */
   public List<Msg> getMessages(String userId) {
      final String _sql = "select * from msg where ? = targetId order by time desc";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (userId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, userId);
      }

      // A blocking query: it must not run inside a suspending transaction of the same database.
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         // Column indices are looked up once by name; a missing column throws instead of reading
         // the wrong one.
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
         final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
         final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
         final int _cursorIndexOfHasRead = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRead");
         final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
         // Sized from the row count so the list does not grow while it fills.
         final List<Msg> _result = new ArrayList<Msg>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            final Msg _item = new Msg();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            _item.setContent(_cursor.getString(_cursorIndexOfContent));
            _item.setExtras(_cursor.getString(_cursorIndexOfExtras));
            _item.setTargetId(_cursor.getString(_cursorIndexOfTargetId));
            _item.setHasRead(_cursor.getInt(_cursorIndexOfHasRead));
            _item.setTime(_cursor.getLong(_cursorIndexOfTime));
            _result.add(_item);
         }
         return _result;
      } finally {
         // The cursor is closed and the pooled statement returned even if mapping throws; the
         // statement must not be used after release.
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * The statement is bound here but runs inside the callable, which releases it once the count is
    * read, and false opens no transaction for this read. Example: rows with hasRead 0, 1 and 2
    * count as 2 unread.
    */
   public Object countUnread(String userId, Continuation<? super Integer> $completion) {
      final String _sql = "select count(*) from msg where ? = targetId and hasRead != 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (userId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, userId);
      }

      return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
         public Integer call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
               // count(*) always gives one row; the null branches only guard a malformed cursor.
               final Integer _result;
               if (_cursor.moveToFirst()) {
                  if (_cursor.isNull(0)) {
                     _result = null;
                  } else {
                     _result = _cursor.getInt(0);
                  }
               } else {
                  _result = null;
               }
               return _result;
            } finally {
               _cursor.close();
               _statement.release();
            }
         }
      }, $completion);
   }

   /**
    * Every message is updated in one transaction. handleMultiple returns the number of affected
    * rows, which is dropped here.
    */
   public Object updateAll(final List<? extends Msg> messages,
         Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
         public Unit call() throws Exception {
            __db.beginTransaction();
            try {
               __updateAdapterOfMsg.handleMultiple(messages);
               __db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               __db.endTransaction();
            }
         }
      }, $completion);
   }

   /**
    * Single-row form of updateAll, with the same transaction and abort rules.
    */
   public Object update(final Msg msg, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
         public Unit call() throws Exception {
            __db.beginTransaction();
            try {
               __updateAdapterOfMsg.handle(msg);
               __db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               __db.endTransaction();
            }
         }
      }, $completion);
   }

   /**
    * The value is bound before the transaction begins. The release in the finally block comes
    * after endTransaction, so the statement stays held until the delete has finished, whether it
    * commits or fails.
    */
   public Object deleteByTarget(final String userId, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
         public Unit call() throws Exception {
            // The shared statement is reused across calls, so it is acquired per call and
            // released in the finally block.
            final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTarget.acquire();
            if (userId == null) {
               _stmt.bindNull(1);
            } else {
               _stmt.bindString(1, userId);
            }

            __db.beginTransaction();
            try {
               _stmt.executeUpdateDelete();
               __db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               __db.endTransaction();
               __preparedStmtOfDeleteByTarget.release(_stmt);
            }
         }
      }, $completion);
   }
}
