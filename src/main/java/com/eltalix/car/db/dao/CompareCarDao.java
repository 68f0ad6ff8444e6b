/*
 * Declares the Room operations on the compare_car table. Inserts replace conflicting rows, and
 * deletes go by entity, by series id or clear the whole table. Reads return rows for a set of
 * series ids, every row, or the row count.
 */
package com.eltalix.car.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.eltalix.car.db.entity.CompareCarEntity;

import java.util.List;

@Dao
public interface CompareCarDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(CompareCarEntity... compareCarEntities);

    @Delete
    void delete(CompareCarEntity compareCarEntity);

    @Query("DELETE FROM compare_car")
    void clear();

    /**
     * Removes every row whose series_id matches and returns how many went, so one series id can
     * clear several models at once.
     */
    @Query("delete from compare_car where series_id= :series_id")
    int delete(String series_id);

    @Query("select * from compare_car where series_id in (:ids)")
    List<CompareCarEntity> getCompareCarEntityByIds(String[] ids);

    //取表记录数
    @Query("SELECT COUNT(*) FROM compare_car")
    int getCount();


    //获取所有
    @Query("select * from compare_car")
    List<CompareCarEntity> getAll();

}
