/*
 * Stamps every outgoing request with the device User-Agent and re-sends it while the reply is
 * unsuccessful, up to MBOkHttpClient.MAX_RETRY_TIMES extra attempts, returning the last response
 * either way.
 */
package com.zenlaza.hylibrary.okhttp;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 实现重连机制 只做了三次
 */
public class MBInterceptor implements Interceptor {

    private static final String USER_AGENT_HEADER_NAME = "User-Agent";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // The system property can be absent, so the placeholder "unknown" keeps the header
        // non-null.
        String userAgent = System.getProperty("http.agent");
        if (userAgent == null) {
            userAgent = "unknown";
        }

        Request userAgentRequest = request
                .newBuilder()
                .removeHeader(USER_AGENT_HEADER_NAME)
                .addHeader(USER_AGENT_HEADER_NAME, userAgent)
                .build();
        Response response = chain.proceed(userAgentRequest);
        int tryCount = 0;
        // With MAX_RETRY_TIMES = 3, a request that keeps failing is sent four times: the first
        // call plus three retries. The log line runs before the increment, so retries are logged
        // as 0, 1, 2.
        while (!response.isSuccessful() && tryCount < MBOkHttpClient.MAX_RETRY_TIMES) {

            Log.d("OK_HTTP", "Request is not successful... Retry - " + tryCount);

            tryCount++;

            // retry the request, once the unsuccessful response is closed
            response.close();
            response = chain.proceed(userAgentRequest);
        }

        return response;
    }
}
