/*
 * Concrete Room database behind AppDatabase. createOpenHelper wires a RoomOpenHelper delegate that
 * creates the two tables on first open, checks their shape on every open and forwards lifecycle
 * events to registered callbacks. The invalidation tracker watches the same two tables, so
 * observed queries rerun after writes. clearAllTables wipes both tables in one transaction and
 * then compacts the file. The DAO accessors lazily create one DAO per table, bound to this
 * instance, and the DAOs then use it for their queries and transactions.
 */
package cn.priravan.loc.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO is created once, on first use, and then shared.
   */
  private volatile LatlngPointDao _latlngPointDao;

  private volatile MsgDao _msgDao;

  // Room calls this once while it builds the database. Delegate version 1 must equal the @Database
  // version. An existing file at another version is sent to migrations, or to dropAllTables when
  // destructive fallback is allowed, before it is validated.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two hashes must equal the one written into room_master_table below: on every open Room
    // compares them and refuses a database created from another schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs only when the file is first created, before the onCreate callbacks. In LatlngPoint,
      // AUTOINCREMENT means SQLite never hands out an id again once its row is deleted. Ids in msg
      // are supplied by the caller, and an equal id replaces the row on insert.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The schema. The column lists match the bind and read orders of LatlngPointDaoImpl and
        // MsgDaoImpl.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LatlngPoint` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `accuracy` REAL NOT NULL, `speed` REAL NOT NULL, `userId` TEXT, `time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `msg` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `content` TEXT, `extras` TEXT, `targetId` TEXT, `hasRead` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b286684df53b1a01b1c7e19cbb91670')");
      }

      // Used for destructive migration: both tables are dropped, so every row is lost. Registered
      // callbacks hear of it only after the drop, and Room then recreates the tables through
      // createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LatlngPoint`");
        _db.execSQL("DROP TABLE IF EXISTS `msg`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a new file, so callbacks can seed rows into tables that
      // already exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is set before the tracker and the callbacks run, so both see the open
      // connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // The invalidation tracker needs the open database before any observed query runs.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Clears full-text sync triggers before any migration runs; neither table here is a
      // full-text table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is restored after migration, because no views or full-text tables exist.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      /**
       * Compares each table as SQLite reports it with what the entities expect: column names,
       * type affinities, NOT NULL and primary key positions.
       */
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are the name, the affinity, NOT NULL, the position in the primary key
        // (1 for id, 0 for the rest) and the default value. Example: if the file's userId column
        // were NOT NULL, Found would differ from Expected at that column and the open would fail.
        final HashMap<String, TableInfo.Column> _columnsLatlngPoint = new HashMap<String, TableInfo.Column>(7);
        _columnsLatlngPoint.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatlngPoint.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatlngPoint.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatlngPoint.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatlngPoint.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatlngPoint.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatlngPoint.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLatlngPoint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLatlngPoint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLatlngPoint = new TableInfo("LatlngPoint", _columnsLatlngPoint, _foreignKeysLatlngPoint, _indicesLatlngPoint);
        // TableInfo.read asks SQLite for the table as it really is; a missing table reads as empty
        // and fails the compare.
        final TableInfo _existingLatlngPoint = TableInfo.read(_db, "LatlngPoint");
        // Returns at the first mismatch, so a bad LatlngPoint table hides any problem in msg.
        if (! _infoLatlngPoint.equals(_existingLatlngPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "LatlngPoint(cn.priravan.loc.data.entity.LatlngPoint).\n"
                  + " Expected:\n" + _infoLatlngPoint + "\n"
                  + " Found:\n" + _existingLatlngPoint);
        }
        final HashMap<String, TableInfo.Column> _columnsMsg = new HashMap<String, TableInfo.Column>(7);
        _columnsMsg.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("extras", new TableInfo.Column("extras", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("targetId", new TableInfo.Column("targetId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("hasRead", new TableInfo.Column("hasRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsg.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMsg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMsg = new TableInfo("msg", _columnsMsg, _foreignKeysMsg, _indicesMsg);
        final TableInfo _existingMsg = TableInfo.read(_db, "msg");
        if (! _infoMsg.equals(_existingMsg)) {
          return new RoomOpenHelper.ValidationResult(false, "msg(cn.priravan.loc.data.entity.Msg).\n"
                  + " Expected:\n" + _infoMsg + "\n"
                  + " Found:\n" + _existingMsg);
        }
        // Both tables match, so the open goes on.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9b286684df53b1a01b1c7e19cbb91670", "1be278129c576bcda7676e88f7cbbd07");
    // The helper configuration carries only the file name and this callback; the factory passed in
    // through the builder picks the SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // There are no full-text shadow tables or views, so both maps stay empty. Only LatlngPoint and
  // msg are tracked, and writes to them notify observers of those tables.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LatlngPoint","msg");
  }

  @Override
  public void clearAllTables() {
    // The method blocks, so it refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE keeps the LatlngPoint AUTOINCREMENT counter, so ids after a clear continue from the
      // old maximum.
      _db.execSQL("DELETE FROM `LatlngPoint`");
      _db.execSQL("DELETE FROM `msg`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint moves write-ahead log pages into the main file before VACUUM rebuilds
      // the file to reclaim space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction. If the caller holds an outer transaction,
      // endTransaction above left it open, so the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Neither DAO uses a type converter.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LatlngPointDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MsgDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  // No auto-migrations exist at version 1, so both this set and the list below are empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Double-checked locking: the volatile read skips the lock once the field is set, and the
  // re-check under the lock keeps two threads from building two instances.
  @Override
  public LatlngPointDao latlngPointDao() {
    if (_latlngPointDao != null) {
      return _latlngPointDao;
    } else {
      synchronized(this) {
        if(_latlngPointDao == null) {
          _latlngPointDao = new LatlngPointDaoImpl(this);
        }
        return _latlngPointDao;
      }
    }
  }

  // Same lazy pattern as latlngPointDao, and it shares the same lock on this instance.
  @Override
  public MsgDao msgDao() {
    if (_msgDao != null) {
      return _msgDao;
    } else {
      synchronized(this) {
        if(_msgDao == null) {
          _msgDao = new MsgDaoImpl(this);
        }
        return _msgDao;
      }
    }
  }
}
