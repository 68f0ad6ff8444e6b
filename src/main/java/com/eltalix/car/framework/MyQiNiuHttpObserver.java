/*
 * Adapts an RxJava Observer of QiNiuTokenBean to two callbacks: onSuccess for each token and
 * onError with a display message. onCompleted does nothing.
 */
package com.eltalix.car.framework;

import com.zenlaza.hylibrary.exception.MyHttpException;
import com.eltalix.car.bean.QiNiuTokenBean;

import rx.Observer;

public abstract class MyQiNiuHttpObserver implements Observer<QiNiuTokenBean> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(QiNiuTokenBean qiniuToken) {
        onSuccess(qiniuToken);
    }

    /**
     * The status code is dropped and handling goes to the one-argument onError.
     */
    public void onError(Throwable e, int errorStatusCode) {
        onError(e);
    }

    @Override
    public void onError(Throwable e) {
        // A MyHttpException keeps its own message. Any other throwable is shown with the fixed
        // retry message, so low-level error text never reaches the callback.
        String message = "";
        if (e instanceof MyHttpException) {
            message = e.getMessage();
        } else {
            message = "请求失败，请重试";
        }

        onError(message);
        e.printStackTrace();
    }

    protected abstract void onSuccess(QiNiuTokenBean data);

    protected abstract void onError(String errorMsg);
}
