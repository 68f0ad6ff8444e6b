/*
 * Tests the app's network paths against the replacement server that AppRule starts. The Retrofit
 * calls are subscribed the way screens do, and the library's OkHttp client is used with its result
 * parser and file writer. answer waits until the observer has stored either the typed result or
 * the error text, so each test reads back one Object. The news test checks paging and that URLs
 * point at the rule's address. The OkHttp test covers a good answer, a refusal with a message, a
 * path the server does not serve, and a file download.
 */
package com.eltalix.car;

import com.eltalix.car.bean.MainNewsResultBean;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.ui.AppRule;
import com.eltalix.car.ui.Wait;
import com.zenlaza.hylibrary.okhttp.MBOkHttpClient;
import com.zenlaza.hylibrary.okhttp.OkHttpResult;
import com.zenlaza.hylibrary.okhttp.OkHttpUtils;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.Headers;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The jobs that talk to the replacement server (stubs/server), started on a free port and reached
 * through the car.server setting: the app's Retrofit calls and the maker's OkHttp helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    @Rule
    public final AppRule rule = new AppRule();

    /** Subscribes as the screens do (io thread, answer on the main looper): the result, or the text onError shows. */
    private static <T extends GsonHttpResult> Object answer(Observable<T> call) throws Exception {
        // Holds either the typed result or the String message, and null means nothing has arrived
        // yet.
        final AtomicReference<Object> answer = new AtomicReference<>();
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<T>() {
                    @Override
                    protected void onSuccess(T result) {
                        answer.set(result);
                    }

                    @Override
                    protected void onError(String msg) {
                        answer.set(msg);
                    }
                });
        // Either callback ends the wait, so success and error both return from here.
        Wait.until(() -> answer.get() != null);
        return answer.get();
    }

    @SuppressWarnings("unchecked")
    private static List<NewsBean> promotions(int page) throws Exception {
        // Asks for category 64 with 10 items per page.
        Object result = answer(MyRetrofit.getWebApi().loadLatestNews("loadLatestNews", page, 10, "64", "", ""));
        // If the observer gave error text instead of a result, this cast throws
        // ClassCastException.
        return ((GsonHttpResult<MainNewsResultBean>) result).getData().getNews();
    }

    @Test
    public void newsList_reachesTheServerThroughTheSetting_pageTwoFollowsPageOne() throws Exception {
        List<NewsBean> first = promotions(1);
        List<NewsBean> second = promotions(2);
        // Page one is full at ten items, and page two only has to be non-empty.
        assertEquals(10, first.size());
        assertFalse(second.isEmpty());
        List<String> firstIds = new ArrayList<>();
        for (NewsBean news : first) {
            firstIds.add(news.getNewsId());
        }
        for (NewsBean news : second) {
            // No page-one id may repeat on page two, and every item keeps the requested category
            // 64.
            assertFalse(firstIds.contains(news.getNewsId()));
            assertEquals(64, news.getCategoryId());
        }
        assertTrue(first.get(0).getNewsUrl().startsWith(rule.address()));
    }

    @Test
    public void okHttpHelpers_getPostReadTheAnswer_andSaveABodyToAFile() throws Exception {
        MyApplication app = MyApplication.getInstance();
        MBOkHttpClient client = MBOkHttpClient.getInstance();
        // An empty header set for calls that need no extra headers.
        Headers none = new Headers.Builder().build();

        OkHttpResult version = MBOkHttpClient.getHttpResult(app,
                client.get(WebUrl.getApiUrl() + "AppClientAPI.ashx?method=loadAndroidVer&version=1.0", none).execute());
        // The version check answers 200, and its Data carries the DownloadUrl fetched at the end
        // of the test.
        assertEquals(200, version.Status);
        String apkUrl = version.Data.getString("DownloadUrl");

        // A phone number of "123" is refused with status 400, and the server's message is passed
        // through as Message.
        OkHttpResult refused = MBOkHttpClient.getHttpResult(app, client.post(WebUrl.getApiUrl() + "UserAPI.ashx", none,
                new FormBody.Builder().add("method", "SMSCode").add("phoneNumber", "123").build()).execute());
        assertEquals(400, refused.Status);
        assertEquals("请输入正确的手机号码", refused.Message);

        OkHttpResult missing = MBOkHttpClient.getHttpResult(app, client.get(WebUrl.getImgUrl("no/such/page"), none).execute());
        // A path the server does not serve gives Status -1 with the app's own http_request_failed
        // text instead of a server message.
        assertEquals(-1, missing.Status);
        assertEquals(app.getString(R.string.http_request_failed), missing.Message);

        File apk = new File(app.getCacheDir(), "update.apk");
        // writeResponseBodyToDisk returns true once the body is saved, and the file then holds
        // exactly the text the server sent.
        assertTrue(OkHttpUtils.writeResponseBodyToDisk(client.get(apkUrl, none).execute().body(), apk));
        assertEquals("placeholder for 2.3.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }
}
