/*
 * Response wrapper filled by Gson. hasError treats any status other than 200 as a failure, and
 * getError wraps message and status in a MyHttpException.
 */
package com.zenlaza.hylibrary.retrofit;

import com.zenlaza.hylibrary.exception.MyHttpException;

/**
 * Gson解析的返回结果，字段名即json的key：status / message / time / data，规则同HttpResult
 */
public class GsonHttpResult<T> {
    private int status;
    private String message;
    private int time;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public boolean hasError() {
        return status != 200;
    }

    public MyHttpException getError() {
        return new MyHttpException(message, status);
    }

    public boolean ifSessionValid() {
        return status != 1005;
    }
}
