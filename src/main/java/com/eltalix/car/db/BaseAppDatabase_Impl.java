/*
 * Implements the Room database for the compared-car and search-history tables. createOpenHelper
 * wires a RoomOpenHelper delegate that creates or drops both tables, stores the schema identity
 * hash, forwards create and open events to registered callbacks, and after a migration checks each
 * table's layout against the expected one. The invalidation tracker watches both tables,
 * clearAllTables empties them in one transaction, and the two DAO getters build each DAO once and
 * reuse it.
 */
package com.eltalix.car.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.eltalix.car.db.dao.CompareCarDao;
import com.eltalix.car.db.dao.CompareCarDao_Impl;
import com.eltalix.car.db.dao.SearchHistoryDao;
import com.eltalix.car.db.dao.SearchHistoryDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class BaseAppDatabase_Impl extends BaseAppDatabase {
  // Built on first request and cached; volatile so the unlocked read in compareCarDao sees a fully
  // built instance made by another thread.
  private volatile CompareCarDao _compareCarDao;

  private volatile SearchHistoryDao _searchHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 here matches the schema version declared on BaseAppDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // model_id is the primary key and must be non-null; is_shutdown is the only other NOT NULL
        // column, stored as an integer, while every other column is nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `compare_car` (`model_id` TEXT NOT NULL, `series_id` TEXT, `series_name` TEXT, `is_shutdown` INTEGER NOT NULL, `model_name` TEXT, `model_year` TEXT, `production_state` TEXT, `sales_state` TEXT, `guide_price` TEXT, `promo_price` TEXT, `intake_type` TEXT, `soup` TEXT, `tor_l` TEXT, `displacement` TEXT, `full_path` TEXT, PRIMARY KEY(`model_id`))");
        // search_key is both the only column and the primary key, so each search term is stored at
        // most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`search_key` TEXT NOT NULL, PRIMARY KEY(`search_key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the schema identity hash; Room reads it back on later opens to confirm
        // the file matches this schema, and INSERT OR REPLACE keeps one row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"bfd5a38ed3a329654aaa4c3dac1cc522\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two entity tables and leaves room_master_table in place, so a destructive
        // rebuild can recreate them.
        _db.execSQL("DROP TABLE IF EXISTS `compare_car`");
        _db.execSQL("DROP TABLE IF EXISTS `search_history`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when the builder got no callbacks, hence the check before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection and starts the invalidation tracker on it before user
        // callbacks run, so those callbacks already see a tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected layout of compare_car: each Column gives name, SQL type, not-null flag and
        // primary-key position, where 1 marks model_id as the first key column and 0 means not in
        // the key.
        final HashMap<String, TableInfo.Column> _columnsCompareCar = new HashMap<String, TableInfo.Column>(15);
        _columnsCompareCar.put("model_id", new TableInfo.Column("model_id", "TEXT", true, 1));
        _columnsCompareCar.put("series_id", new TableInfo.Column("series_id", "TEXT", false, 0));
        _columnsCompareCar.put("series_name", new TableInfo.Column("series_name", "TEXT", false, 0));
        _columnsCompareCar.put("is_shutdown", new TableInfo.Column("is_shutdown", "INTEGER", true, 0));
        _columnsCompareCar.put("model_name", new TableInfo.Column("model_name", "TEXT", false, 0));
        _columnsCompareCar.put("model_year", new TableInfo.Column("model_year", "TEXT", false, 0));
        _columnsCompareCar.put("production_state", new TableInfo.Column("production_state", "TEXT", false, 0));
        _columnsCompareCar.put("sales_state", new TableInfo.Column("sales_state", "TEXT", false, 0));
        _columnsCompareCar.put("guide_price", new TableInfo.Column("guide_price", "TEXT", false, 0));
        _columnsCompareCar.put("promo_price", new TableInfo.Column("promo_price", "TEXT", false, 0));
        _columnsCompareCar.put("intake_type", new TableInfo.Column("intake_type", "TEXT", false, 0));
        _columnsCompareCar.put("soup", new TableInfo.Column("soup", "TEXT", false, 0));
        _columnsCompareCar.put("tor_l", new TableInfo.Column("tor_l", "TEXT", false, 0));
        _columnsCompareCar.put("displacement", new TableInfo.Column("displacement", "TEXT", false, 0));
        _columnsCompareCar.put("full_path", new TableInfo.Column("full_path", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompareCar = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompareCar = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompareCar = new TableInfo("compare_car", _columnsCompareCar, _foreignKeysCompareCar, _indicesCompareCar);
        // Reads the live layout from the file; any difference in columns, foreign keys or indices
        // fails the open, with both layouts in the message.
        final TableInfo _existingCompareCar = TableInfo.read(_db, "compare_car");
        if (! _infoCompareCar.equals(_existingCompareCar)) {
          throw new IllegalStateException("Migration didn't properly handle compare_car(com.eltalix.car.db.entity.CompareCarEntity).\n"
                  + " Expected:\n" + _infoCompareCar + "\n"
                  + " Found:\n" + _existingCompareCar);
        }
        // Same check for search_history, whose single column search_key is non-null at key
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(1);
        _columnsSearchHistory.put("search_key", new TableInfo.Column("search_key", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "search_history");
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          throw new IllegalStateException("Migration didn't properly handle search_history(com.eltalix.car.db.entity.SearchHistoryEntity).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
      }
    }, "bfd5a38ed3a329654aaa4c3dac1cc522", "8f85f64a77d2854a236006ec275ae3f3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the SQLite helper using the database name and the open
    // callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Change notifications cover both entity tables.
    return new InvalidationTracker(this, "compare_car","search_history");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, which
    // AppDatabase's builder does not.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `compare_car`");
      _db.execSQL("DELETE FROM `search_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages into the main file
      // and VACUUM then shrinks it; VACUUM cannot run inside a transaction, so it is skipped when
      // the caller holds an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CompareCarDao compareCarDao() {
    // Double-checked lazy creation: once the DAO exists the lock is skipped; inside the lock the
    // null check repeats so two racing threads don't each build one.
    if (_compareCarDao != null) {
      return _compareCarDao;
    } else {
      synchronized(this) {
        if(_compareCarDao == null) {
          _compareCarDao = new CompareCarDao_Impl(this);
        }
        return _compareCarDao;
      }
    }
  }

  @Override
  public SearchHistoryDao searchHistoryDao() {
    // Same lazy, locked creation as compareCarDao, for the search-history DAO.
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDao_Impl(this);
        }
        return _searchHistoryDao;
      }
    }
  }
}
