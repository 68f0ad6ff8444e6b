/*
 * Parsed reply for the Retrofit path: status 200 means success, a fresh instance counts as
 * successful until Status is set, and 1005 marks an invalid session. toHttpResult fills it from
 * the server's JSON envelope; observers check the session before hasError.
 */
package com.zenlaza.hylibrary.retrofit;

import com.zenlaza.hylibrary.exception.MyHttpException;
import com.zenlaza.hylibrary.util.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpResult {
	/**
	 * Any other value, including -1 set after a parse failure, makes hasError true.
	 */
	public int Status = 200;
	public String Message = "";

	public JSONObject Data;
	public JSONArray DataList;

	public int ServerTime = 0;

	public static HttpResult createError(String msg) {
		HttpResult r = new HttpResult();
		r.Status = 500;
		r.Message = msg;

		return r;
	}

	public static HttpResult createError(Exception e) {
		return createError(e.getMessage());
	}

	public boolean hasError() {
		return Status != 200;
	}

	/**
	 * Wraps Message and Status, so observers receive the server's text as the exception message.
	 */
	public MyHttpException getError() {
		return  new MyHttpException(Message, Status);
	}

    /**
     * MyHttpResultHandler checks this before hasError, so a 1005 reply never reaches onError.
     */
    public boolean ifSessionValid() {
        return Status != 1005;
    }


    public static HttpResult toHttpResult(JSONObject json) throws MyHttpException {
        HttpResult result = new HttpResult();
        try {
            result.Status = JSONUtils.getInt(json, "status");
            result.Message = JSONUtils.getString(json, "message");
            result.ServerTime = JSONUtils.getInt(json, "time");
            // Unlike the OkHttp path, a reply without "data" still parses, leaving both Data and
            // DataList null.
            if (json.has("data")) {
                Object jsonResult = json.get("data");
                if (jsonResult instanceof JSONObject) {
                    result.Data = (JSONObject) jsonResult;
                } else if (jsonResult instanceof JSONArray) {
                    result.DataList = (JSONArray) jsonResult;
                }
            }
            return result;
        } catch (Exception e) {
            // Any failure is rethrown with only the original message, so the cause is lost; a
            // missing status, message or time reads as 0 or "" (JSONUtils).
            throw new MyHttpException(e.getMessage());
        }
    }
}
