/*
 * Implements CompareCarDao on a RoomDatabase by mapping each compare_car column to a
 * CompareCarEntity property. The constructor builds one insertion adapter, one deletion adapter
 * and two shared statements, and every later write reuses them inside a transaction. Read methods
 * acquire a pooled RoomSQLiteQuery, walk the Cursor and copy each row into a new entity. Their
 * finally blocks close the cursor and release the query even when mapping throws. is_shutdown
 * travels as 1 or 0, and every other column is a nullable string.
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

import com.eltalix.car.db.entity.CompareCarEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CompareCarDao_Impl implements CompareCarDao {
  /**
   * Database that every statement, query and transaction in this class runs on; each adapter below
   * is bound to it.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities with INSERT OR REPLACE, so a row whose key already exists is overwritten
   * instead of raising a conflict error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCompareCarEntity;

  /**
   * Deletes by model_id, the column this adapter uses to identify an entity's row.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCompareCarEntity;

  /**
   * Pooled statement for clear(); every acquire is paired with a release so the statement can be
   * reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Pooled statement for delete(String); the series id is rebound on each call before execution.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Builds the adapters and shared statements once, so later calls reuse their SQL text instead of
   * preparing new statements.
   */
  public CompareCarDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompareCarEntity = new EntityInsertionAdapter<CompareCarEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes placeholder indexes 1 to 15 used in bind below. A new column
        // must go into both the column list and bind at the same position.
        return "INSERT OR REPLACE INTO `compare_car`(`model_id`,`series_id`,`series_name`,`is_shutdown`,`model_name`,`model_year`,`production_state`,`sales_state`,`guide_price`,`promo_price`,`intake_type`,`soup`,`tor_l`,`displacement`,`full_path`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompareCarEntity value) {
        // A null field is bound with bindNull, so the row stores SQL NULL rather than text.
        if (value.getModelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getModelId());
        }
        if (value.getSeriesId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSeriesId());
        }
        if (value.getSeriesName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSeriesName());
        }
        final int _tmp;
        // The boolean is stored as 1 for true and 0 for false; the readers turn any nonzero value
        // back into true.
        _tmp = value.isShutdown() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getModelName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getModelName());
        }
        if (value.getModelYear() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModelYear());
        }
        if (value.getProductionState() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProductionState());
        }
        if (value.getSalesState() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSalesState());
        }
        if (value.getGuidePrice() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGuidePrice());
        }
        if (value.getPromoPrice() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPromoPrice());
        }
        if (value.getIntakeType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIntakeType());
        }
        if (value.getSoup() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSoup());
        }
        if (value.getTorL() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTorL());
        }
        if (value.getDisplacement() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDisplacement());
        }
        if (value.getFullPath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFullPath());
        }
      }
    };
    this.__deletionAdapterOfCompareCarEntity = new EntityDeletionOrUpdateAdapter<CompareCarEntity>(__db) {
      @Override
      public String createQuery() {
        // Only model_id is bound, so the other fields of the passed entity do not affect which row
        // goes. An entity with a null model_id matches nothing, because = NULL is never true in
        // SQL.
        return "DELETE FROM `compare_car` WHERE `model_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompareCarEntity value) {
        if (value.getModelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getModelId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM compare_car";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from compare_car where series_id= ?";
        return _query;
      }
    };
  }

  /**
   * Inserts all entities in one transaction, returning one row id per entity in the order given.
   * If any insert throws, none of them are kept.
   */
  @Override
  public long[] insert(CompareCarEntity... compareCarEntities) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfCompareCarEntity.insertAndReturnIdsArray(compareCarEntities);
      // Marking success before endTransaction makes endTransaction commit. When an exception skips
      // this line, endTransaction rolls the work back instead.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row matching the entity's model_id inside a transaction. Nothing is returned, so
   * deleting an absent row is silent.
   */
  @Override
  public void delete(CompareCarEntity compareCarEntity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCompareCarEntity.handle(compareCarEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the pool whether or not the delete succeeds.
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
   * Deletes every row with the given series id and returns the count, e.g. two models of one
   * series give 2. A null id is bound as NULL and matches nothing, giving 0.
   */
  @Override
  public int delete(String series_id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (series_id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, series_id);
      }
      // executeUpdateDelete yields the number of rows changed, which becomes the result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Returns the rows whose series_id is in ids, building the SQL per call with one placeholder per
   * element. For example, {"a", "b"} gives in (?,?) with a bound to index 1 and b to index 2. A
   * null array throws at ids.length, and null elements are bound as NULL, which matches no row.
   */
  @Override
  public List<CompareCarEntity> getCompareCarEntityByIds(String[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from compare_car where series_id in (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The IN list is the only parameter, so the argument count equals the element count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The query runs outside any transaction opened here; the finally below closes the cursor
    // before releasing the pooled query.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // IllegalArgumentException instead of reading a wrong field.
      final int _cursorIndexOfModelId = _cursor.getColumnIndexOrThrow("model_id");
      final int _cursorIndexOfSeriesId = _cursor.getColumnIndexOrThrow("series_id");
      final int _cursorIndexOfSeriesName = _cursor.getColumnIndexOrThrow("series_name");
      final int _cursorIndexOfShutdown = _cursor.getColumnIndexOrThrow("is_shutdown");
      final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("model_name");
      final int _cursorIndexOfModelYear = _cursor.getColumnIndexOrThrow("model_year");
      final int _cursorIndexOfProductionState = _cursor.getColumnIndexOrThrow("production_state");
      final int _cursorIndexOfSalesState = _cursor.getColumnIndexOrThrow("sales_state");
      final int _cursorIndexOfGuidePrice = _cursor.getColumnIndexOrThrow("guide_price");
      final int _cursorIndexOfPromoPrice = _cursor.getColumnIndexOrThrow("promo_price");
      final int _cursorIndexOfIntakeType = _cursor.getColumnIndexOrThrow("intake_type");
      final int _cursorIndexOfSoup = _cursor.getColumnIndexOrThrow("soup");
      final int _cursorIndexOfTorL = _cursor.getColumnIndexOrThrow("tor_l");
      final int _cursorIndexOfDisplacement = _cursor.getColumnIndexOrThrow("displacement");
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("full_path");
      // Sizing the list from the row count avoids growth while it fills.
      final List<CompareCarEntity> _result = new ArrayList<CompareCarEntity>(_cursor.getCount());
      // The cursor starts before the first row, so the loop visits each row exactly once.
      while(_cursor.moveToNext()) {
        final CompareCarEntity _item_1;
        _item_1 = new CompareCarEntity();
        final String _tmpModelId;
        _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
        _item_1.setModelId(_tmpModelId);
        final String _tmpSeriesId;
        _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        _item_1.setSeriesId(_tmpSeriesId);
        final String _tmpSeriesName;
        _tmpSeriesName = _cursor.getString(_cursorIndexOfSeriesName);
        _item_1.setSeriesName(_tmpSeriesName);
        final boolean _tmpIsShutdown;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShutdown);
        // Any nonzero stored value reads as true, matching the 1 or 0 written by the insertion
        // adapter.
        _tmpIsShutdown = _tmp != 0;
        _item_1.setShutdown(_tmpIsShutdown);
        final String _tmpModelName;
        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        _item_1.setModelName(_tmpModelName);
        final String _tmpModelYear;
        _tmpModelYear = _cursor.getString(_cursorIndexOfModelYear);
        _item_1.setModelYear(_tmpModelYear);
        final String _tmpProductionState;
        _tmpProductionState = _cursor.getString(_cursorIndexOfProductionState);
        _item_1.setProductionState(_tmpProductionState);
        final String _tmpSalesState;
        _tmpSalesState = _cursor.getString(_cursorIndexOfSalesState);
        _item_1.setSalesState(_tmpSalesState);
        final String _tmpGuidePrice;
        _tmpGuidePrice = _cursor.getString(_cursorIndexOfGuidePrice);
        _item_1.setGuidePrice(_tmpGuidePrice);
        final String _tmpPromoPrice;
        _tmpPromoPrice = _cursor.getString(_cursorIndexOfPromoPrice);
        _item_1.setPromoPrice(_tmpPromoPrice);
        final String _tmpIntakeType;
        _tmpIntakeType = _cursor.getString(_cursorIndexOfIntakeType);
        _item_1.setIntakeType(_tmpIntakeType);
        final String _tmpSoup;
        _tmpSoup = _cursor.getString(_cursorIndexOfSoup);
        _item_1.setSoup(_tmpSoup);
        final String _tmpTorL;
        _tmpTorL = _cursor.getString(_cursorIndexOfTorL);
        _item_1.setTorL(_tmpTorL);
        final String _tmpDisplacement;
        _tmpDisplacement = _cursor.getString(_cursorIndexOfDisplacement);
        _item_1.setDisplacement(_tmpDisplacement);
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _item_1.setFullPath(_tmpFullPath);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // After release the query belongs to the pool again and must not be touched.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same row mapping as getCompareCarEntityByIds, but over the whole table with a fixed
   * query and no arguments. An empty table yields an empty list, not null.
   */
  @Override
  public List<CompareCarEntity> getAll() {
    final String _sql = "select * from compare_car";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfModelId = _cursor.getColumnIndexOrThrow("model_id");
      final int _cursorIndexOfSeriesId = _cursor.getColumnIndexOrThrow("series_id");
      final int _cursorIndexOfSeriesName = _cursor.getColumnIndexOrThrow("series_name");
      final int _cursorIndexOfShutdown = _cursor.getColumnIndexOrThrow("is_shutdown");
      final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("model_name");
      final int _cursorIndexOfModelYear = _cursor.getColumnIndexOrThrow("model_year");
      final int _cursorIndexOfProductionState = _cursor.getColumnIndexOrThrow("production_state");
      final int _cursorIndexOfSalesState = _cursor.getColumnIndexOrThrow("sales_state");
      final int _cursorIndexOfGuidePrice = _cursor.getColumnIndexOrThrow("guide_price");
      final int _cursorIndexOfPromoPrice = _cursor.getColumnIndexOrThrow("promo_price");
      final int _cursorIndexOfIntakeType = _cursor.getColumnIndexOrThrow("intake_type");
      final int _cursorIndexOfSoup = _cursor.getColumnIndexOrThrow("soup");
      final int _cursorIndexOfTorL = _cursor.getColumnIndexOrThrow("tor_l");
      final int _cursorIndexOfDisplacement = _cursor.getColumnIndexOrThrow("displacement");
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("full_path");
      final List<CompareCarEntity> _result = new ArrayList<CompareCarEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CompareCarEntity _item;
        _item = new CompareCarEntity();
        final String _tmpModelId;
        _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
        _item.setModelId(_tmpModelId);
        final String _tmpSeriesId;
        _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        _item.setSeriesId(_tmpSeriesId);
        final String _tmpSeriesName;
        _tmpSeriesName = _cursor.getString(_cursorIndexOfSeriesName);
        _item.setSeriesName(_tmpSeriesName);
        final boolean _tmpIsShutdown;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShutdown);
        _tmpIsShutdown = _tmp != 0;
        _item.setShutdown(_tmpIsShutdown);
        final String _tmpModelName;
        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        _item.setModelName(_tmpModelName);
        final String _tmpModelYear;
        _tmpModelYear = _cursor.getString(_cursorIndexOfModelYear);
        _item.setModelYear(_tmpModelYear);
        final String _tmpProductionState;
        _tmpProductionState = _cursor.getString(_cursorIndexOfProductionState);
        _item.setProductionState(_tmpProductionState);
        final String _tmpSalesState;
        _tmpSalesState = _cursor.getString(_cursorIndexOfSalesState);
        _item.setSalesState(_tmpSalesState);
        final String _tmpGuidePrice;
        _tmpGuidePrice = _cursor.getString(_cursorIndexOfGuidePrice);
        _item.setGuidePrice(_tmpGuidePrice);
        final String _tmpPromoPrice;
        _tmpPromoPrice = _cursor.getString(_cursorIndexOfPromoPrice);
        _item.setPromoPrice(_tmpPromoPrice);
        final String _tmpIntakeType;
        _tmpIntakeType = _cursor.getString(_cursorIndexOfIntakeType);
        _item.setIntakeType(_tmpIntakeType);
        final String _tmpSoup;
        _tmpSoup = _cursor.getString(_cursorIndexOfSoup);
        _item.setSoup(_tmpSoup);
        final String _tmpTorL;
        _tmpTorL = _cursor.getString(_cursorIndexOfTorL);
        _item.setTorL(_tmpTorL);
        final String _tmpDisplacement;
        _tmpDisplacement = _cursor.getString(_cursorIndexOfDisplacement);
        _item.setDisplacement(_tmpDisplacement);
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _item.setFullPath(_tmpFullPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the single COUNT(*) value from the first row, falling back to 0 if the cursor has no
   * row.
   */
  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM compare_car";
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
