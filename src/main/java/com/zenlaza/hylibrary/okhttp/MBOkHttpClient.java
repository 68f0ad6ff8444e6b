/*
 * Holds one shared OkHttpClient with 30-second connect and read timeouts and MBInterceptor
 * attached. get and post build unexecuted Calls on it, and getHttpResult turns a finished Response
 * into an OkHttpResult. A failure at the HTTP, read or JSON stage becomes Status -1 with a
 * localized message, and only toHttpResult throws.
 */
package com.zenlaza.hylibrary.okhttp;

import android.content.Context;

import com.zenlaza.hylibrary.R;
import com.zenlaza.hylibrary.exception.MyHttpException;
import com.zenlaza.hylibrary.util.JSONUtils;
import com.zenlaza.hylibrary.util.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MBOkHttpClient {
    /**
     * Static, so every constructor call rebuilds it and all instances share the newest client.
     */
    private static OkHttpClient client;
    private static MBOkHttpClient instance;

    private static final int TIME_OUT = 30 * 1000;
    public static final int MAX_RETRY_TIMES = 3;

    public MBOkHttpClient() {
        initOkHttpClient();
    }

    private void initOkHttpClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new MBInterceptor())
                .build();
    }

    /**
     * Created lazily on first call, with no locking around the null check.
     */
    public static MBOkHttpClient getInstance() {
        if (instance == null) {
            instance = new MBOkHttpClient();
        }
        return instance;
    }

    public Call get(String url, Headers headers){
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // headers() replaces the builder's whole header set; any User-Agent given here is
        // overwritten by MBInterceptor.
        builder.headers(headers);
        Request request = builder.build();
        // The Call is returned unexecuted; the caller must execute or enqueue it.
        return client.newCall(request);
    }

    public Call post(String url,Headers headers, RequestBody body){
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.headers(headers);
        builder.post(body);
        Request request = builder.build();
        return client.newCall(request);
    }


    public static OkHttpResult getHttpResult(Context context, Response rawResponse) {
        OkHttpResult result;
        if (rawResponse.isSuccessful()) {
            try {
                // string() consumes the body, so this Response cannot be read again afterwards.
                String tmp = rawResponse.body().string();
                LogUtil.i("HTTP", "Get Data Result:" + tmp);
                JSONObject json = new JSONObject(tmp);
                result = toHttpResult(json);
            } catch (Exception e) {
                e.printStackTrace();
                result = new OkHttpResult();
                result.Status = -1;
                result.Message = context.getString(R.string.handle_data_failed);
            }
        } else {
            result = new OkHttpResult();
            result.Status = -1;
            // HTTP 500 gets its own message; every other non-2xx code, such as 404, shares the
            // generic failure text.
            if (rawResponse.code() == 500) {
                result.Message = context.getString(R.string.service_500_error);
            } else {
                result.Message = context.getString(R.string.http_request_failed);
            }
        }
        return result;
    }

    public static OkHttpResult toHttpResult(JSONObject json) throws MyHttpException {
        OkHttpResult result = new OkHttpResult();
        try {
            result.Status = JSONUtils.getInt(json, "status");
            result.Message = JSONUtils.getString(json, "message");
            result.ServerTime = JSONUtils.getInt(json, "time");
            // get throws when "data" is missing, so such a reply becomes a MyHttpException. A
            // value that is neither object nor array, such as a string, leaves both Data and
            // DataList null.
            Object jsonResult = json.get("data");
            if (jsonResult instanceof JSONObject) {
                result.Data = (JSONObject) jsonResult;
            } else if (jsonResult instanceof JSONArray) {
                result.DataList = (JSONArray) jsonResult;
            }
            return result;
        } catch (Exception e) {
            throw new MyHttpException(e.getMessage());
        }
    }
}
