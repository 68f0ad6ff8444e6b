/*
 * Declares the Room database at schema version 1 with two tables, compared cars and search
 * history, and exposes one DAO for each table.
 */
package com.eltalix.car.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.eltalix.car.db.dao.CompareCarDao;
import com.eltalix.car.db.dao.SearchHistoryDao;
import com.eltalix.car.db.entity.CompareCarEntity;
import com.eltalix.car.db.entity.SearchHistoryEntity;

@Database(entities = {
        CompareCarEntity.class,
        SearchHistoryEntity.class
}, version = 1)
public abstract class BaseAppDatabase extends RoomDatabase {

    public abstract CompareCarDao compareCarDao();

    public abstract SearchHistoryDao searchHistoryDao();

}
