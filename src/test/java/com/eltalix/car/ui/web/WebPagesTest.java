/*
 * Robolectric tests of WebViewActivity and WebVideoPlayerActivity: loading and leaving a page,
 * serving the page's JS bridge, the WebView settings and file chooser, and the bundled video page.
 * The bridge is driven through the WebChromeClient's onJsPrompt, where the prompt message names
 * the action and the default value carries its JSON data. The prompt helper waits until the
 * activity either confirms or cancels the result. setUp clears the static LocationHelper.location
 * so that the location answer starts empty in each test.
 */
package com.eltalix.car.ui.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebSettings;

import com.eltalix.car.MyApplication;
import com.eltalix.car.R;
import com.eltalix.car.common.RequestCodes;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.customview.webview.WebJSFunctionHelper;
import com.eltalix.car.customview.webview.WebJSInterface;
import com.eltalix.car.helper.LocationHelper;
import com.eltalix.car.ui.AppRule;
import com.eltalix.car.ui.Wait;
import com.eltalix.car.ui.car.CarSeriesDetailActivity;
import com.eltalix.car.ui.display.ZoomImageShowActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJsResult;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static com.eltalix.car.ui.Ui.started;
import static com.eltalix.car.ui.Ui.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages (WebViewActivity), their JS bridge, and the bundled video player page. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    @Rule
    public final AppRule rule = new AppRule();
    private final MyApplication app = MyApplication.getInstance();

    @Before
    public void setUp() {
        // LocationHelper.location is static and outlives a test, and
        // bridgeMessagesAnsweredOrActedOn sets it, so it is reset before each test.
        LocationHelper.location = null;
    }

    private static WebViewActivity open(Class<? extends WebViewActivity> cls, Intent intent) {
        // Built for the given class, so the video player subclass goes through the same setup as a
        // plain page.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private WebViewActivity openPage(String url, String title) {
        return open(WebViewActivity.class, new Intent(app, WebViewActivity.class).putExtra("URL", url).putExtra("TITLE", title));
    }

    @Test
    public void webPageLoadsServerAddressWithHeadersAndTitle_errorCoversItTillBack_backLeaves() {
        rule.signIn("1");
        WebViewActivity activity = openPage(WebUrl.getPolicyUrl(), "用户协议");

        ShadowWebView web = shadowOf(activity.getWebView());
        // The policy URL resolves against the test server's address, and the signed-in user's id
        // is sent as a UserId header.
        assertEquals(rule.address() + "app/Privacy-policy", web.getLastLoadedUrl());
        assertEquals("1", web.getLastAdditionalHttpHeaders().get("UserId"));
        assertEquals("用户协议", text(activity, R.id.txt_main_title));

        // load errors lay one white view over the page; going back takes it off
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.web_container);
        // Two errors still leave two children, the WebView and a single overlay, so repeated
        // errors do not stack overlays.
        for (int i = 0; i < 2; i++) web.getWebViewClient().onReceivedError(activity.getWebView(), -2, "", "http://localhost/gone");
        assertEquals(2, container.getChildCount());
        web.setCanGoBack(true);
        // With history to return to, back goes back once, removes the overlay and keeps the
        // activity open.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(1, container.getChildCount());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        // With no history, the same key finishes the activity.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /** Robolectric's JsResult.cancel only records the cancel. */
    private static boolean cancelled(JsPromptResult result) {
        // Shadow.extract reaches the ShadowJsResult behind the result so the test can read whether
        // cancel was called.
        return ((ShadowJsResult) Shadow.extract(result)).wasCancelled();
    }

    /** The page's prompt(KEY, data); the result, once the handler has answered or cancelled. */
    private static JsPromptResult prompt(WebViewActivity activity, String key, String data) throws Exception {
        final AtomicBoolean done = new AtomicBoolean();
        // The receiver runs when the handler confirms the result, so done marks an answer; a
        // cancel is visible only through the shadow.
        JsPromptResult result = new JsPromptResult(r -> done.set(true));
        assertTrue(shadowOf(activity.getWebView()).getWebChromeClient()
                .onJsPrompt(activity.getWebView(), "", key, data, result));
        // Some answers come back asynchronously, so the helper waits for either outcome before
        // returning.
        Wait.until(() -> done.get() || cancelled(result));
        return result;
    }

    @Test
    public void bridgeMessagesAnsweredOrActedOn() throws Exception {
        WebViewActivity activity = openPage(WebUrl.getAboutAppUrl(), "关于我们");

        // Signed out, the user-info answer is an empty string; after sign-in it is JSON holding
        // the user id as a string.
        assertEquals("", prompt(activity, "NJCW_GET_USER_INFO", "").getStringResult());
        rule.signIn("7");
        assertTrue(prompt(activity, "NJCW_GET_USER_INFO", "").getStringResult().contains("\"UserId\":\"7\""));
        // The network answer is a JSON object that starts with its netInfo field.
        assertTrue(prompt(activity, "NJCW_NET_STATE", "").getStringResult().startsWith("{\"netInfo\""));
        // With no stored location the answer is empty; once a location is set, the answer is JSON
        // with longitude and latitude as strings, here 118.5 and 32.25.
        assertEquals("", prompt(activity, "NJCW_LOCATION", "").getStringResult());
        LocationHelper.location = new Location("gps");
        LocationHelper.location.setLongitude(118.5);
        LocationHelper.location.setLatitude(32.25);
        assertEquals("{\"lng\": \"118.5\", \"lat\": \"32.25\"}", prompt(activity, "NJCW_LOCATION", "").getStringResult());

        // NJCW_OPEN_PAGE picks the screen by pageName: WEB_PAGE opens a web page at data.url,
        // CAR_NEWS opens the news screen with its id and int type, and CAR_SERIES opens the series
        // screen with seriesId as its ID extra.
        prompt(activity, "NJCW_OPEN_PAGE", "{\"pageName\":\"WEB_PAGE\",\"data\":{\"title\":\"t\",\"url\":\"http://localhost/x\"}}");
        assertEquals("http://localhost/x", started(WebViewActivity.class).getStringExtra("URL"));
        prompt(activity, "NJCW_OPEN_PAGE", "{\"pageName\":\"CAR_NEWS\",\"data\":{\"title\":\"t\",\"url\":\"u\",\"id\":\"1001\",\"type\":1}}");
        Intent news = started(NewsDetailActivity.class);
        assertEquals("1001", news.getStringExtra("ID"));
        assertEquals(1, news.getIntExtra("TYPE", 0));
        prompt(activity, "NJCW_OPEN_PAGE", "{\"pageName\":\"CAR_SERIES\",\"data\":{\"seriesId\":\"3\"}}");
        assertEquals("3", started(CarSeriesDetailActivity.class).getStringExtra("ID"));
        // An image opens the zoom viewer with the single address as the first entry of its list.
        prompt(activity, "NJCW_OPEN_IMAGE", "{\"imgUrl\":\"http://localhost/a.png\"}");
        assertEquals("http://localhost/a.png", started(ZoomImageShowActivity.class).getStringArrayListExtra("pic_array").get(0));

        prompt(activity, "NJCW_OPEN_LOADING", "");
        // The loading dialog is the newest dialog after the open message, and the close message
        // hides that same instance.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        prompt(activity, "NJCW_CLOSE_LOADING", "");
        assertFalse(loading.isShowing());
        prompt(activity, "NJCW_HIDE_TITLE_BAR", "");
        // Hiding the title bar sets it to GONE, so it takes no space.
        assertEquals(View.GONE, activity.findViewById(R.id.common_top_bar).getVisibility());

        prompt(activity, "NJCW_SHARE", "{\"title\":\"标题\",\"desc\":\"d\",\"image\":\"\",\"url\":\"http://localhost/n\"}");
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 shares to the WeChat timeline, using the title and URL from the message's data.
        shadowOf(share.getListView()).performItemClick(1);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("标题", req.message.title);
        assertEquals("http://localhost/n", ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        // An unknown key is cancelled instead of answered.
        assertTrue(cancelled(prompt(activity, "NJCW_UNKNOWN", "")));
        prompt(activity, "NJCW_CLOSE_WINDOW", "");
        assertTrue(activity.isFinishing());
    }

    /** NJCW_SHARE without data: the page's script hands its info to window.mobile.onShareHtml, which shares the page. */
    @Test
    public void pageWithoutShareDataSharedThroughMobileReceiver() throws Exception {
        WebViewActivity activity = openPage(WebUrl.getAboutAppUrl(), "关于我们");
        // The page's own URL, read before the share, is what the shared link must match.
        String page = activity.getWebView().getUrl();
        ShadowWebView web = shadowOf(activity.getWebView());
        // The bridge object is registered on the WebView under the name mobile, which the page
        // reaches as window.mobile.
        WebJSInterface mobile = (WebJSInterface) web.getJavascriptInterface("mobile");
        mobile.onShareHtml("{\"title\":\"关于\",\"image\":\"\",\"content\":\"正文\"}");
        // onShareHtml reaches the share dialog asynchronously, so the test waits until an
        // AlertDialog is showing.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("关于", req.message.title);
        // The title and content from the JSON become the message title and description; the link
        // is the current page, since the JSON holds no URL.
        assertEquals("正文", req.message.description);
        assertEquals(page, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // the script that calls it (last: Robolectric takes a javascript: address as the page's own)
        prompt(activity, "NJCW_SHARE", "");
        // With empty data, the activity loads a script that ends by passing the page's info to
        // window.mobile.onShareHtml as a JSON string.
        assertTrue(web.getLastLoadedUrl().endsWith("window.mobile.onShareHtml(JSON.stringify(htmlInfo));"));
    }

    /** File pages read no files or other origins, secure pages run no plain-HTTP script; a file input gets the picked file. */
    @Test
    public void safeSettings_fileInputGetsThePickedFile() {
        WebViewActivity activity = openPage(WebUrl.getAboutAppUrl(), "关于我们");
        WebSettings settings = activity.getWebView().getSettings();
        // All three file-access settings must be off.
        assertFalse(settings.getAllowFileAccess() || settings.getAllowFileAccessFromFileURLs() || settings.getAllowUniversalAccessFromFileURLs());
        // Mixed content must run exactly in compatibility mode.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, settings.getMixedContentMode());

        AtomicReference<Uri[]> picked = new AtomicReference<>();
        // A null file-chooser params object is accepted, and returning true means the activity
        // takes the callback and answers it later.
        assertTrue(shadowOf(activity.getWebView()).getWebChromeClient().onShowFileChooser(activity.getWebView(), picked::set, null));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser starts for a result under REQUEST_CODE_FOR_FILECHOOSER, which is how the
        // returning result is matched to the pending callback.
        assertEquals(RequestCodes.REQUEST_CODE_FOR_FILECHOOSER, chooser.requestCode);
        Uri file = Uri.parse("content://files/1");
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        // The Uri from the result data reaches the callback as a one-element array.
        assertArrayEquals(new Uri[]{file}, picked.get());
    }

    /** Loaded as a script that finds the audio and video elements and calls the stopAudio it defines. */
    @Test
    public void stopAllMusicRunsAsScriptCallingStopAudio() {
        WebViewActivity activity = openPage(WebUrl.getAboutAppUrl(), "关于我们");
        WebJSFunctionHelper.stopAllMusic(activity.getWebView());
        String script = shadowOf(activity.getWebView()).getLastLoadedUrl();
        // The script must start with javascript:, look up the video elements, and end by calling
        // stopAudio.
        assertTrue(script.startsWith("javascript:") && script.contains("getElementsByTagName('video')") && script.endsWith("stopAudio();"));
    }

    @Test
    public void videoPlayerLoadsBundledPageWithVideoAddress() throws Exception {
        // The address has a query and a fragment, so the test shows that both survive being nested
        // inside the player page's query.
        String video = rule.address() + "videos/1.mp4?t=1&q=2#s";
        WebViewActivity activity = open(WebVideoPlayerActivity.class,
                new Intent(app, WebVideoPlayerActivity.class).putExtra("VIDEO_URL", video));

        Uri loaded = Uri.parse(shadowOf(activity.getWebView()).getLastLoadedUrl());
        // With the query and fragment removed, what remains is the bundled asset page.
        assertEquals("file:///android_asset/videoPlayerHtml/index.html", loaded.buildUpon().clearQuery().fragment(null).build().toString());
        // what the page reads: its query (the part before any #) after "videourl=", decoded
        assertEquals(video, Uri.decode(loaded.getEncodedQuery().replaceFirst("^videourl=", "")));
        // The player hides the common title bar.
        assertEquals(View.GONE, activity.findViewById(R.id.common_top_bar).getVisibility());
        try (InputStream page = app.getAssets().open("videoPlayerHtml/index.html")) {
            // The \A delimiter makes Scanner return the whole stream as one token, so html holds
            // the full page text.
            String html = new Scanner(page, "UTF-8").useDelimiter("\\A").next();
            // The bundled page must contain a video element and read the videourl parameter.
            assertTrue(html.contains("<video") && html.contains("videourl"));
        }
    }
}
