/*
 * Defines the Room row for the "search_history" table; each row holds only a search string, which
 * is also the primary key, so the same string cannot appear twice.
 */
package com.eltalix.car.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "search_history")
public class SearchHistoryEntity
{

    @PrimaryKey
    @ColumnInfo(name = "search_key")
    @NonNull
    private String searchKey;

    @NonNull
    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(@NonNull String searchKey) {
        this.searchKey = searchKey;
    }
}
