/*
 * Checked exception for a failed request. status stays 0 when the one-argument constructor is
 * used.
 */
package com.zenlaza.hylibrary.exception;

/**
 * 网络请求异常，携带服务器返回的提示信息和状态码
 */
public class MyHttpException extends Exception {

    private int status;

    public MyHttpException(String msg) {
        super(msg);
    }

    public MyHttpException(String msg, int status) {
        super(msg);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
