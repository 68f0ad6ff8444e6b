/*
 * Lazily builds one shared Room database file "car_db" on the application context; the
 * synchronized getter stops two threads building it twice, and missing migrations drop and
 * recreate the tables.
 */
package com.eltalix.car.db;

import android.arch.persistence.room.Room;

import com.eltalix.car.MyApplication;

public class AppDatabase {

    private static BaseAppDatabase instance;

    public static synchronized BaseAppDatabase getInstance() {
        if (instance == null) {
            instance = Room.databaseBuilder(MyApplication.getInstance(),
                    BaseAppDatabase.class, "car_db").fallbackToDestructiveMigration().build();
        }
        return instance;
    }

}
