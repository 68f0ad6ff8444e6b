/*
 * Adds the app's standard headers to every OkHttp request that passes through it. intercept swaps
 * the request's whole header set for the one built by HeadersHelper from the stored context, then
 * sends the request on down the chain. signRequestParams builds an HMAC-SHA1 signature of a POST
 * form body, but intercept does not call it.
 */
package com.eltalix.car.framework;

import android.content.Context;

import com.zenlaza.hylibrary.util.LogUtil;
import com.zenlaza.hylibrary.util.SignUtil;
import com.eltalix.car.common.Configuration;
import com.eltalix.car.helper.HeadersHelper;

import java.io.IOException;
import java.text.Collator;
import java.util.Arrays;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Http请求拦截器
 */
public class MyRequestIntercept implements Interceptor {
    private Context context;

    public MyRequestIntercept(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        Headers headers = HeadersHelper.initHeaders(context);
        // Builder.headers replaces every header the request already had, so headers set on the
        // call itself do not reach the server.
        builder.headers(headers);

        request = builder.build();

        return chain.proceed(request);
    }

    /**
     * Returns null unless the request is a POST whose body is a FormBody. Otherwise it joins the
     * fields as name=value with '&', sorts the pairs with an English Collator, joins them again,
     * and signs the result with SignUtil.HmacSHA1 using Configuration.MY_MAC_NAME. For example,
     * a=2, c=1, b=3 becomes "a=2&c=1&b=3", which sorts to "a=2&b=3&c=1".
     */
    private String signRequestParams(Request request) {
        String signData = null;
        String sign = null;

        if (request.method().equals("POST")){
            if (request.body() != null && request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();

                StringBuilder stringBuilder = new StringBuilder();

                for (int i = 0; i < formBody.size(); i++) {
                    String encoderKey = formBody.name(i);
                    String encoderValue = formBody.value(i);

                    String keyValue = encoderKey + "=" + encoderValue;
                    stringBuilder.append(keyValue + "&");
                }

                String paramsGroup = stringBuilder.toString();
                // Cuts off the '&' left after the last pair.
                signData = paramsGroup.substring(0, paramsGroup.length() - 1);
                String[] params = signData.split("&");
                if (params.length > 0) {
                    // The Collator sort orders whole "name=value" strings, so the value takes part
                    // in the order as well as the name.
                    Arrays.sort(params, Collator.getInstance(Locale.ENGLISH));
                    StringBuilder paramBuilder = new StringBuilder();
                    for (String param : params) {
                        paramBuilder.append(param + "&");
                    }
                    String paramSet = paramBuilder.toString();
                    signData = paramSet.substring(0, paramSet.length() - 1);
                }

                LogUtil.d(request.url() + "_____signData = " + signData);
                sign = SignUtil.HmacSHA1(signData, Configuration.MY_MAC_NAME);
            }

        }

        return sign;
    }
}
