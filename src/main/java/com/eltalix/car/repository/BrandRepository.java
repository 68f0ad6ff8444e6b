/*
 * Keeps the brand list, grouped by letter, in a local cache under the key BRAND_WITH_LETTER and
 * refreshes it from the server. readCachedBrand loads the cached list on an IO thread and hands it
 * to the caller's observer on the main thread. syncBrand fetches the list through the web API and
 * delivers it to the callback on the main thread. Meanwhile it writes the list to the same cache
 * key through cacheBrands, so a later readCachedBrand sees the last synced list.
 */
package com.eltalix.car.repository;

import android.app.Activity;

import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.zenlaza.hylibrary.util.LogUtil;
import com.eltalix.car.bean.BrandsWithLetterBean;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.CacheDataHelper;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BrandRepository {

    /**
     * Reports the outcome of syncBrand on the main thread: success carries the server's list, and
     * failure carries the error message.
     */
    public interface OnSyncBrandCallback {
        void onSyncSuccess(List<BrandsWithLetterBean> brandsWithLetterBeans);

        void onSyncFailed(String errorMsg);
    }


    /**
     *  读取缓存的品牌列表
     * @param activity
     */
    public static void readCachedBrand(final Activity activity, Observer<List<BrandsWithLetterBean>> observer) {

        // The cache read runs on an IO thread, and the observer is called on the main thread, so
        // it can update views directly; onNext gets whatever the cache helper returns for the key.
        Observable.create(new Observable.OnSubscribe<List<BrandsWithLetterBean>>() {
            @Override
            public void call(Subscriber<? super List<BrandsWithLetterBean>> subscriber) {
                subscriber.onNext(CacheDataHelper.getCacheListData(activity,
                        "BRAND_WITH_LETTER", BrandsWithLetterBean.class));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     *  从服务器获取品牌列表并缓存到本地
     * @param activity
     * @param callback
     */
    public static void syncBrand(final Activity activity, final OnSyncBrandCallback callback) {
        // The request runs on an IO thread, and both onSuccess and onError run on the main thread,
        // so the callback methods can update views.
        MyRetrofit.getWebApi().loadAutoBrand("loadAutoBrand")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<BrandsWithLetterBean>>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<List<BrandsWithLetterBean>> result) {
                        // cacheBrands only schedules the write on an IO thread, so the callback
                        // below runs at once without waiting for the cache to be stored.
                        cacheBrands(activity, result.getData());
                        callback.onSyncSuccess(result.getData());
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        callback.onSyncFailed(errorMsg);
                    }
                });
    }


    /**
     * Writes the list to the cache key that readCachedBrand reads. The emitted true is ignored,
     * and any exception from the cache helper is only logged and never reaches the sync callback.
     */
    private static void cacheBrands(final Activity activity,
                                    final List<BrandsWithLetterBean> brandsWithLetterBeans) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                CacheDataHelper.cacheData(activity, "BRAND_WITH_LETTER", brandsWithLetterBeans);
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
