/*
 * Rx observer for replies already parsed into a GsonHttpResult. Each result is first offered to
 * MyHttpResultHandler, which swallows invalid sessions, then routed to onError or onSuccess. Every
 * Throwable is reduced to one message string.
 */
package com.zenlaza.hylibrary.retrofit;

import com.zenlaza.hylibrary.exception.MyHttpException;

import rx.Observer;

public abstract class MyGsonHttpObserver<T extends GsonHttpResult> implements Observer<T> {

    @Override
    public void onNext(T result) {
        if (!MyHttpResultHandler.handler(result)) {
            if (result.hasError()) {
                onError(result.getError(), result.getStatus());
            } else {
                onSuccess(result);
            }
        }
    }

    /**
     * The status is dropped here; override to react to specific codes.
     */
    public void onError(Throwable e, int status) {
        onError(e);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

        // Only MyHttpException keeps its own message; any other Throwable shows the fixed retry
        // prompt.
        if (e instanceof MyHttpException) {
            onError(e.getMessage());
        } else {
            onError("请求失败，请重试");
        }

        e.printStackTrace();
    }


    protected abstract void onError(String msg);

    protected abstract void onSuccess(T result);

}
