/*
 * Implements LatlngPointDao against a RoomDatabase. The write path sends a list of points through
 * an insertion adapter inside one transaction. Each of the three read paths binds a userId, plus a
 * time window for the range query, to a pooled statement and runs it through
 * CoroutinesRoom.execute. It then maps the cursor rows to LatlngPoint objects. Every read looks up
 * columns by name and closes its cursor and releases its statement in a finally block.
 */
package cn.priravan.loc.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.priravan.loc.data.entity.LatlngPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class LatlngPointDaoImpl implements LatlngPointDao {
   /**
    * Shared by the insertion adapter and every query; all database work in this class goes through
    * it.
    */
   private final RoomDatabase __db;

   /**
    * Built once per DAO and reused for every insert call, so its statement text and its bind order
    * must stay in step.
    */
   private final EntityInsertionAdapter<LatlngPoint> __insertionAdapterOfLatlngPoint;

   public LatlngPointDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfLatlngPoint = new EntityInsertionAdapter<LatlngPoint>(__db) {
         public String createQuery() {
            // Seven placeholders, in the same order as the bind calls below; a row that hits an
            // existing key is replaced, not rejected.
            return "INSERT OR REPLACE INTO `LatlngPoint` (`id`,`lat`,`lng`,`accuracy`,`speed`,`userId`,`time`) VALUES (?,?,?,?,?,?,?)";
         }

         public void bind(SupportSQLiteStatement stmt, LatlngPoint value) {
            // Bind indexes start at 1 and follow the column list: 1 id, 2 lat, 3 lng, 4 accuracy,
            // 5 speed, 6 userId, 7 time.
            stmt.bindLong(1, value.getId());
            stmt.bindDouble(2, value.getLat());
            stmt.bindDouble(3, value.getLng());
            stmt.bindDouble(4, value.getAccuracy());
            stmt.bindDouble(5, value.getSpeed());
            // A null userId is stored as SQL NULL, and such a row can never be found by the userId
            // queries below, because NULL = NULL is not true in SQL.
            if (value.getUserId() == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.getUserId());
            }

            stmt.bindLong(7, value.getTime());
         }
      };
   }

   public Object insert(final List<? extends LatlngPoint> latlngs,
         Continuation<? super Unit> $completion) {
      // The true argument tells Room that the callable runs as a transactional write.
      return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
         public Unit call() throws Exception {
            __db.beginTransaction();
            try {
               __insertionAdapterOfLatlngPoint.insert(latlngs);
               // Reached only if every row was inserted; if insert throws, this is skipped and
               // endTransaction rolls back the whole batch, so no part of the list is kept.
               __db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               __db.endTransaction();
            }
         }
      }, $completion);
   }

   public Object getLatestPoint(String userId, Continuation<? super LatlngPoint> $completion) {
      final String _sql = "select * from LatlngPoint where ? = userId order by time desc limit 1";
      // Statement taken from Room's pool with one argument slot; it is released in the finally
      // block after the query has run.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      // The interface declares the parameter non-null, but a null here still binds SQL NULL, which
      // matches no rows and so yields a null result.
      if (userId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, userId);
      }

      return CoroutinesRoom.execute(__db, false, new Callable<LatlngPoint>() {
         public LatlngPoint call() throws Exception {
            // The false flag passed to execute means this read opens no transaction of its own.
            Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            LatlngPoint _tmpResult = null;
            try {
               // Looked up by name, so these throw if the result lacks any of the seven columns
               // instead of reading the wrong one.
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
               int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
               int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
               int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
               int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
               int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
               // With descending order and limit 1, the first row is the newest point; an empty
               // cursor leaves the result null.
               if (_cursor.moveToFirst()) {
                  _tmpResult = new LatlngPoint();
                  _tmpResult.setId(_cursor.getLong(_cursorIndexOfId));
                  _tmpResult.setLat(_cursor.getDouble(_cursorIndexOfLat));
                  _tmpResult.setLng(_cursor.getDouble(_cursorIndexOfLng));
                  _tmpResult.setAccuracy(_cursor.getFloat(_cursorIndexOfAccuracy));
                  _tmpResult.setSpeed(_cursor.getFloat(_cursorIndexOfSpeed));
                  _tmpResult.setUserId(_cursor.getString(_cursorIndexOfUserId));
                  _tmpResult.setTime(_cursor.getLong(_cursorIndexOfTime));
               }
            } finally {
               // Runs even when mapping throws, so the cursor is closed and the pooled statement
               // is returned in every case.
               _cursor.close();
               _statement.release();
            }

            return _tmpResult;
         }
      }, $completion);
   }

   public Object getPointsInRange(String userId, long startTime, long endTime,
         Continuation<? super List<? extends LatlngPoint>> $completion) {
      // Binds 1 userId, 2 startTime, 3 endTime. Example: startTime 1000 and endTime 2000 return
      // rows with time 1000 through 1999 in ascending order; equal start and end return an empty
      // list.
      final String _sql = "select * from LatlngPoint where ? = userId and ? <= time and ? > time order by time asc";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      if (userId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, userId);
      }

      _statement.bindLong(2, startTime);
      _statement.bindLong(3, endTime);
      return CoroutinesRoom.execute(__db, false, new Callable<List<? extends LatlngPoint>>() {
         public List<LatlngPoint> call() throws Exception {
            Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            List<LatlngPoint> _result;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
               int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
               int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
               int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
               int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
               int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
               // Sized from the cursor count; an empty range gives an empty list, never null.
               _result = new ArrayList<LatlngPoint>(_cursor.getCount());
               // moveToNext starts before the first row, so each row is visited once, in the
               // query's time order.
               while (_cursor.moveToNext()) {
                  LatlngPoint _item = new LatlngPoint();
                  _item.setId(_cursor.getLong(_cursorIndexOfId));
                  _item.setLat(_cursor.getDouble(_cursorIndexOfLat));
                  _item.setLng(_cursor.getDouble(_cursorIndexOfLng));
                  _item.setAccuracy(_cursor.getFloat(_cursorIndexOfAccuracy));
                  _item.setSpeed(_cursor.getFloat(_cursorIndexOfSpeed));
                  _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
                  _item.setTime(_cursor.getLong(_cursorIndexOfTime));
                  _result.add(_item);
               }
            } finally {
               _cursor.close();
               _statement.release();
            }

            return _result;
         }
      }, $completion);
   }

   public Object getEarliestPoint(String userId, Continuation<? super LatlngPoint> $completion) {
      // Same as getLatestPoint except the sort is ascending, so for a user with a single point
      // both methods return that same row.
      final String _sql = "select * from LatlngPoint where ? = userId order by time asc limit 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (userId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, userId);
      }

      return CoroutinesRoom.execute(__db, false, new Callable<LatlngPoint>() {
         public LatlngPoint call() throws Exception {
            Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            LatlngPoint _tmpResult = null;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
               int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
               int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
               int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
               int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
               int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
               if (_cursor.moveToFirst()) {
                  _tmpResult = new LatlngPoint();
                  _tmpResult.setId(_cursor.getLong(_cursorIndexOfId));
                  _tmpResult.setLat(_cursor.getDouble(_cursorIndexOfLat));
                  _tmpResult.setLng(_cursor.getDouble(_cursorIndexOfLng));
                  _tmpResult.setAccuracy(_cursor.getFloat(_cursorIndexOfAccuracy));
                  _tmpResult.setSpeed(_cursor.getFloat(_cursorIndexOfSpeed));
                  _tmpResult.setUserId(_cursor.getString(_cursorIndexOfUserId));
                  _tmpResult.setTime(_cursor.getLong(_cursorIndexOfTime));
               }
            } finally {
               _cursor.close();
               _statement.release();
            }

            return _tmpResult;
         }
      }, $completion);
   }
}
