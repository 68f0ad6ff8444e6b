/*
 * Builds the network layer. getWebApi creates a Retrofit client for MyWebApi on the API base URL,
 * using Gson conversion and RxJava call adapters. It uses the OkHttp client from genericClient.
 * Each call builds a new Retrofit and a new OkHttpClient.
 */
package com.eltalix.car.framework;

import android.content.Context;

import com.zenlaza.hylibrary.retrofit.GzipRequestInterceptor;
import com.eltalix.car.MyApplication;
import com.eltalix.car.common.MyWebApi;
import com.eltalix.car.common.WebUrl;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyRetrofit
{
    /**
     * 生成retrofit帮助类
     */
    public static MyWebApi getWebApi(){
        String baseUrl = WebUrl.getApiUrl();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(MyRetrofit.genericClient(MyApplication.getInstance()))
                .addConverterFactory(GsonConverterFactory.create())//添加Gson转换
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//添加Rxjava切换
                .build();

        return retrofit.create(MyWebApi.class);
    }

    /**
     * okhttp请求框架
     */
    public static OkHttpClient genericClient(Context context) {
        // Same as the two-argument form, with gzip off.
        return genericClient(context, false);
    }

    /**
     * okhttp请求框架
     * @param gzip 是否支持gzip
     */
    public static OkHttpClient genericClient(Context context,boolean gzip) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // With Level.NONE, the logging interceptor is added but logs nothing.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, read and write each time out after 20 seconds.
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.addInterceptor(httpLoggingInterceptor);
        // Application interceptors run in the order they are added, so logging runs first, then
        // headers, then gzip when it is on.
        builder.addInterceptor(new MyRequestIntercept(context));//添加请求头拦截器

        if (gzip){
            builder.addInterceptor(new GzipRequestInterceptor());//添加Gzip拦截器
        }
        return builder.build();
    }
}
