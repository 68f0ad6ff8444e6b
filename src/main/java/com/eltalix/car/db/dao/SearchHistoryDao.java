/*
 * Declares Room operations on search_history, whose rows hold only a search_key. Inserts replace
 * existing rows, and deletes go by entity, by key or clear the table. Reads look up several keys
 * at once, every row, or the row count.
 */
package com.eltalix.car.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.eltalix.car.db.entity.SearchHistoryEntity;

import java.util.List;

@Dao
public interface SearchHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(SearchHistoryEntity... searchHistoryEntities);

    @Delete
    void delete(SearchHistoryEntity searchHistoryEntity);

    @Query("DELETE FROM search_history")
    void clear();

    /**
     * Returns how many rows were removed, 0 when the key is not stored.
     */
    @Query("delete from search_history where search_key= :searchKey")
    int delete(String searchKey);

    @Query("select * from search_history where search_key in (:searchKeys)")
    List<SearchHistoryEntity> getSearchHistoryEntityByIds(String[] searchKeys);

    //取表记录数
    @Query("SELECT COUNT(*) FROM search_history")
    int getCount();

    //获取所有
    @Query("select * from search_history")
    List<SearchHistoryEntity> getAll();


}
