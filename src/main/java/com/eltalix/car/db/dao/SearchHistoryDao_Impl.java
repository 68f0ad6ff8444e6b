/*
 * Implements SearchHistoryDao on a RoomDatabase for a table whose only column is search_key.
 * Because that key identifies a row, inserting a key already present replaces its row instead of
 * adding a duplicate. Writes run in a transaction, using adapters and statements built once in the
 * constructor and reused on every call. Reads acquire a pooled query, copy each cursor row into a
 * new SearchHistoryEntity, then close the cursor and release the query in finally.
 */
package com.eltalix.car.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.eltalix.car.db.entity.SearchHistoryEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SearchHistoryDao_Impl implements SearchHistoryDao {
  /**
   * Database shared by every statement, query and transaction below.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE keyed on search_key, so re-adding a search keeps a single row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSearchHistoryEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSearchHistoryEntity;

  /**
   * Pooled statement for clear(); each acquire is matched by a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Pooled statement for delete(String); the key is rebound on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public SearchHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistoryEntity = new EntityInsertionAdapter<SearchHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `search_history`(`search_key`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryEntity value) {
        if (value.getSearchKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSearchKey());
        }
      }
    };
    this.__deletionAdapterOfSearchHistoryEntity = new EntityDeletionOrUpdateAdapter<SearchHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // The entity's search_key alone selects the row, so a null key deletes nothing.
        return "DELETE FROM `search_history` WHERE `search_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryEntity value) {
        if (value.getSearchKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSearchKey());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM search_history";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from search_history where search_key= ?";
        return _query;
      }
    };
  }

  /**
   * Writes all entities in one transaction and returns one row id per entity in the order given.
   * If any insert throws, none are kept.
   */
  @Override
  public long[] insert(SearchHistoryEntity... searchHistoryEntities) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfSearchHistoryEntity.insertAndReturnIdsArray(searchHistoryEntities);
      // Success is marked before endTransaction so that it commits rather than rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SearchHistoryEntity searchHistoryEntity) {
    __db.beginTransaction();
    try {
      // A miss removes nothing and reports nothing, since this method returns void.
      __deletionAdapterOfSearchHistoryEntity.handle(searchHistoryEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    // Acquired before the transaction and released after endTransaction in finally, so the pooled
    // statement goes back even if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Deletes by key and returns the affected row count, 0 or 1 since search_key identifies the row.
   * A null key is bound as NULL and matches nothing.
   */
  @Override
  public int delete(String searchKey) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (searchKey == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, searchKey);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Builds in (?,?,...) with one placeholder per key, e.g. three keys give in (?,?,?) bound at
   * indexes 1 to 3. Keys that are not stored simply do not appear in the result. A null array
   * throws at searchKeys.length.
   */
  @Override
  public List<SearchHistoryEntity> getSearchHistoryEntityByIds(String[] searchKeys) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from search_history where search_key in (");
    final int _inputSize = searchKeys.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : searchKeys) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Looked up once by name before the loop; a missing column throws instead of returning wrong
      // data.
      final int _cursorIndexOfSearchKey = _cursor.getColumnIndexOrThrow("search_key");
      // Capacity comes from the row count so the list does not grow while filling.
      final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchHistoryEntity _item_1;
        _item_1 = new SearchHistoryEntity();
        final String _tmpSearchKey;
        _tmpSearchKey = _cursor.getString(_cursorIndexOfSearchKey);
        _item_1.setSearchKey(_tmpSearchKey);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every stored key wrapped in an entity, or an empty list for an empty table.
   */
  @Override
  public List<SearchHistoryEntity> getAll() {
    final String _sql = "select * from search_history";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSearchKey = _cursor.getColumnIndexOrThrow("search_key");
      final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchHistoryEntity _item;
        _item = new SearchHistoryEntity();
        final String _tmpSearchKey;
        _tmpSearchKey = _cursor.getString(_cursorIndexOfSearchKey);
        _item.setSearchKey(_tmpSearchKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Takes the first column of the first row, or 0 when the cursor has no row.
   */
  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM search_history";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
