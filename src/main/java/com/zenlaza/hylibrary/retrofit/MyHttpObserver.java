/*
 * Rx observer for raw response bodies: each body is parsed into an HttpResult, offered to
 * MyHttpResultHandler for the session check, then routed to onError or onSuccess. A parse failure
 * never throws out of onNext; it becomes an error result instead.
 */
package com.zenlaza.hylibrary.retrofit;

import com.zenlaza.hylibrary.HyLibrary;
import com.zenlaza.hylibrary.R;
import com.zenlaza.hylibrary.exception.MyHttpException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observer;

public abstract class MyHttpObserver implements Observer<ResponseBody> {

    protected abstract void onSuccess(HttpResult result);

    @Override
    public void onCompleted() {

    }

    /**
     * A MyHttpException (the server's or the parse failure's message) passes its message on;
     * transport failures all map to one generic message; getting the resources can throw, so it is
     * guarded.
     */
    @Override
    public void onError(Throwable e) {
        try {
            onError(e instanceof MyHttpException ? e.getMessage()
                    : HyLibrary.getApplication().getResources().getString(R.string.get_data_failed));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onNext(ResponseBody body) {
        // A body that fails to parse comes back with Status -1. Because -1 is not 200, it flows to
        // onError(getError(), -1), then onError(Throwable), and as a MyHttpException it shows the
        // handle_data_failed text.
        HttpResult result = toHttpResult(body);
        if (!MyHttpResultHandler.handler(result)) {
            if (result.hasError()) {
                onError(result.getError(), result.Status);
            } else {
                onSuccess(result);
            }
        }
    }

    /**
     * The code is dropped by default; subclasses override this to branch on status.
     */
    public void onError(Throwable e, int code) {
        onError(e);
    }

    protected abstract void onError(String msg);

    private HttpResult toHttpResult(ResponseBody body) {
        HttpResult result;
        try {
            // string() reads the whole body into memory and closes it.
            JSONObject json = new JSONObject(body.string());
            result = HttpResult.toHttpResult(json);
        } catch (Exception e) {
            e.printStackTrace();
            result = new HttpResult();
            result.Status = -1;
            // If the resource lookup fails, Message stays "", and that empty text reaches
            // onError(String).
            try {
                result.Message = HyLibrary.getApplication().getResources()
                        .getString(R.string.handle_data_failed);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return result;
    }
}
