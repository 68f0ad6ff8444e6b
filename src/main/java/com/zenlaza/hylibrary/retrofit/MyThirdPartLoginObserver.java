/*
 * Login observer for third-party accounts: an error result with status 420 calls onNeedBindAccount
 * instead of onError, and other results follow the usual session, error and success path.
 */
package com.zenlaza.hylibrary.retrofit;

public abstract class MyThirdPartLoginObserver<T extends GsonHttpResult> extends MyGsonHttpObserver<T> {
    @Override
    public void onNext(T result) {
        if (!MyHttpResultHandler.handler(result)) {
            if (result.hasError()) {
                if (result.getStatus() == 420) {
                    onNeedBindAccount();
                } else {
                    // The single-argument onError is called here, so an onError(e, status)
                    // override is bypassed on this path.
                    onError(result.getError());
                }
            } else {
                onSuccess(result);
            }
        }
    }

    protected abstract void onNeedBindAccount();
}
