/*
 * Keeps the home screen menu in a local cache under the key MAIN_MENU and refreshes it from the
 * server. readCachedMenu loads the cached list on an IO thread and passes it to the caller's
 * observer on the main thread. syncMenu fetches the menu through the web API and hands it to the
 * callback on the main thread. It also starts cacheMenus, so the next readCachedMenu returns the
 * last synced menu.
 */
package com.eltalix.car.repository;

import android.app.Activity;

import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.zenlaza.hylibrary.util.LogUtil;
import com.eltalix.car.bean.MainMenuBean;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.CacheDataHelper;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainMenuRepository {

    /**
     * Reports the outcome of syncMenu on the main thread, with either the fetched menu list or an
     * error message.
     */
    public interface OnSyncMenuCallback {
        void onSyncSuccess(ArrayList<MainMenuBean> menuBeans);

        void onSyncFailed(String errorMsg);
    }

    /**
     * 读取缓存的首页菜单
     *
     * @param activity
     */
    public static void readCachedMenu(final Activity activity,
                                      Observer<ArrayList<MainMenuBean>> observer) {
        // The helper's list is cast to ArrayList, so it must return an ArrayList for this key;
        // otherwise the cast throws on the IO thread instead of emitting.
        Observable.create(new Observable.OnSubscribe<ArrayList<MainMenuBean>>() {
            @Override
            public void call(Subscriber<? super ArrayList<MainMenuBean>> subscriber) {
                subscriber.onNext((ArrayList<MainMenuBean>)
                        CacheDataHelper.getCacheListData(activity, "MAIN_MENU", MainMenuBean.class));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 从服务器获取首页菜单并缓存到本地
     *
     * @param activity
     * @param callback
     */
    public static void syncMenu(final Activity activity, final OnSyncMenuCallback callback) {
        // The request runs on an IO thread, and both callback paths run on the main thread.
        MyRetrofit.getWebApi().getHomeMenu("loadMenus")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<ArrayList<MainMenuBean>>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<ArrayList<MainMenuBean>> result) {
                        // The cache write is only scheduled here and runs on its own IO thread, so
                        // the callback is called without waiting for it.
                        cacheMenus(activity, result.getData());
                        callback.onSyncSuccess(result.getData());
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        callback.onSyncFailed(errorMsg);
                    }
                });
    }


    /**
     * Stores the menu under the key that readCachedMenu reads. The emitted true is discarded, and
     * an exception from the cache helper is only logged, never passed to the sync callback.
     */
    private static void cacheMenus(final Activity activity, final ArrayList<MainMenuBean> menuBeans) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                CacheDataHelper.cacheData(activity, "MAIN_MENU", menuBeans);
                subscriber.onNext(true);
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e(throwable);
                    }
                });
    }
}
