/*
 * Parsed reply for the OkHttp path: 1001 is the success status, so a fresh instance counts as
 * successful until Status is set, and 1005 marks an invalid session.
 */
package com.zenlaza.hylibrary.okhttp;

import com.zenlaza.hylibrary.exception.MyHttpException;

import org.json.JSONArray;
import org.json.JSONObject;

public class OkHttpResult {
	public int Status = 1001;
	public String Message = "";

	public JSONObject Data;
	public JSONArray DataList;

	public int ServerTime = 0;

	public static OkHttpResult createError(String msg) {
		OkHttpResult r = new OkHttpResult();
		// 500 differs from 1001, so hasError is true for every result made here.
		r.Status = 500;
		r.Message = msg;

		return r;
	}

	public static OkHttpResult createError(Exception e) {
		return createError(e.getMessage());
	}

	public boolean hasError() {
		return Status != 1001;
	}

	public MyHttpException getError() {
		return  new MyHttpException(Message, Status);
	}

    public boolean ifSessionValid() {
        return Status != 1005;
    }

}
