/*
 * Stores, clears and reads search keys through SearchHistoryDao. Each call is wrapped in an
 * Observable that runs on one shared single-thread scheduler. Because that executor has only one
 * thread, a getHistory queued after addKey or clearHistory sees their result. Failures are only
 * logged, and addKey and clearHistory give the caller nothing back.
 */
package com.eltalix.car.repository;

import com.eltalix.car.db.AppDatabase;
import com.eltalix.car.db.dao.SearchHistoryDao;
import com.eltalix.car.db.entity.SearchHistoryEntity;
import com.zenlaza.hylibrary.util.LogUtil;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * The search keys kept in Room (SearchHistoryDao). The database work runs on one background
 * thread in the order it was asked for, since Room refuses the main thread; getHistory answers on
 * the main thread.
 */
public class SearchHistoryRepository {

    /**
     * With one thread, every database task in this class runs one at a time, in the order it was
     * submitted.
     */
    private static final Scheduler DB_THREAD = Schedulers.from(Executors.newSingleThreadExecutor());

    /**
     * Shared error handler; when the query fails, getHistory's callback is not called.
     */
    private static final Action1<Throwable> LOG_ERROR = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            LogUtil.e(throwable);
        }
    };

    private static SearchHistoryDao dao() {
        return AppDatabase.getInstance().searchHistoryDao();
    }

    public static void addKey(final String key) {
        Observable.fromCallable(new Callable<long[]>() {
            @Override
            public long[] call() {
                SearchHistoryEntity entity = new SearchHistoryEntity();
                entity.setSearchKey(key);
                // The returned ids are discarded by the empty success action.
                return dao().insert(entity);
            }
        }).subscribeOn(DB_THREAD).subscribe(Actions.empty(), LOG_ERROR);
    }

    public static void clearHistory() {
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                dao().clear();
                // Only a value to emit; nothing reads it.
                return true;
            }
        }).subscribeOn(DB_THREAD).subscribe(Actions.empty(), LOG_ERROR);
    }

    public static void getHistory(Action1<List<SearchHistoryEntity>> callback) {
        Observable.fromCallable(new Callable<List<SearchHistoryEntity>>() {
            @Override
            public List<SearchHistoryEntity> call() {
                // Runs on DB_THREAD; the list is then handed to callback on the main thread.
                return dao().getAll();
            }
        }).subscribeOn(DB_THREAD)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback, LOG_ERROR);
    }
}
