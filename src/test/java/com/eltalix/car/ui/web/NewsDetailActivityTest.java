/*
 * Robolectric tests of NewsDetailActivity against the AppRule test server, opening article 1003
 * through the open helper each time. One test checks the signed-out redirect, then a like, a
 * comment and a WeChat share while signed in, and confirms on a fresh activity that the counts
 * come back from the server. The other test stops the server while the article opens, restarts it,
 * and checks that the same actions still work without the article's info.
 */
package com.eltalix.car.ui.web;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.eltalix.car.MyApplication;
import com.eltalix.car.R;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.ui.AppRule;
import com.eltalix.car.ui.Wait;
import com.eltalix.car.ui.mine.SignUpActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.eltalix.car.ui.Ui.started;
import static com.eltalix.car.ui.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading an article: its counts, like, comment, share, and login first when signed out. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
    @Rule
    public final AppRule rule = new AppRule();
    private final MyApplication app = MyApplication.getInstance();

    private NewsDetailActivity open() {
        // URL, TITLE, ID and TYPE are the extras the activity reads; the share assertions compare
        // against this same URL and title.
        Intent intent = new Intent(app, NewsDetailActivity.class).putExtra("URL", WebUrl.getNewsWebUrl("1003"))
                .putExtra("TITLE", "t").putExtra("ID", "1003").putExtra("TYPE", 1);
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void countsLikeCommentShareAndLoginFirst() throws Exception {
        final NewsDetailActivity signedOut = open();
        // Both counts come from the server asynchronously, so the test waits for them before
        // acting.
        Wait.until(() -> text(signedOut, R.id.txt_praise_counts).equals("2") && text(signedOut, R.id.txt_comment_counts).equals("2"));
        Wait.click(signedOut.findViewById(R.id.ll_praise_count));
        // Signed out, liking opens SignUpActivity.
        started(SignUpActivity.class);

        rule.signIn("1");
        final NewsDetailActivity a = open();
        Wait.until(() -> text(a, R.id.txt_praise_counts).equals("2"));
        Wait.click(a.findViewById(R.id.ll_praise_count));
        // The like raises the count from 2 to 3 and selects the icon; an activity opened
        // afterwards must read both back from the server.
        Wait.until(() -> text(a, R.id.txt_praise_counts).equals("3") && a.findViewById(R.id.img_praise_counts).isSelected());
        final NewsDetailActivity reopened = open();
        Wait.until(() -> text(reopened, R.id.txt_praise_counts).equals("3") && reopened.findViewById(R.id.img_praise_counts).isSelected());

        Wait.click(a.findViewById(R.id.ll_comment_count));
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_comment).getVisibility());
        ((EditText) a.findViewById(R.id.edit_comment)).setText("   ");
        Wait.click(a.findViewById(R.id.txt_submit_comment));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_comment)).setText("好车");
        Wait.click(a.findViewById(R.id.txt_submit_comment));
        // A posted comment raises the count to 3 and hides the input panel, and the page then
        // reloads its comments through a javascript: URL.
        Wait.until(() -> text(a, R.id.txt_comment_counts).equals("3") && a.findViewById(R.id.fl_comment).getVisibility() == View.GONE);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:ReloadComment()", shadowOf(a.getWebView()).getLastLoadedUrl());

        Wait.click(a.findViewById(R.id.ll_share));
        // Item 0 of the share list sends to a WeChat chat, WXSceneSession.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(WebUrl.getNewsWebUrl("1003"), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.description.length() > 0);
    }

    /** The article's info failed (server down while it opened): like, comment and share still go through. */
    @Test
    public void infoNotLoaded_likeCommentAndShareStillWork() throws Exception {
        rule.signIn("1");
        rule.server().stop();
        final NewsDetailActivity a = open();
        // Two failure toasts, one for the info and one for the like status, show that both
        // requests made on opening failed before the server restarts.
        Wait.until(() -> ShadowToast.shownToastCount() == 2); // the info and the like status failed
        rule.restartServer();
        Wait.click(a.findViewById(R.id.ll_praise_count));
        Wait.until(() -> a.findViewById(R.id.img_praise_counts).isSelected());
        assertEquals(2, ShadowToast.shownToastCount()); // no failure shown after the like went through
        Wait.click(a.findViewById(R.id.ll_comment_count));
        ((EditText) a.findViewById(R.id.edit_comment)).setText("好车");
        Wait.click(a.findViewById(R.id.txt_submit_comment));
        Wait.until(() -> a.findViewById(R.id.fl_comment).getVisibility() == View.GONE);
        // The count stays empty because the failed info never filled it, yet the comment was still
        // accepted.
        assertEquals("", text(a, R.id.txt_comment_counts));

        Wait.click(a.findViewById(R.id.ll_share));
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
        // Without the article's info, the share uses the TITLE extra and the URL the activity was
        // opened with.
        assertEquals("t", req.message.title);
        assertEquals(WebUrl.getNewsWebUrl("1003"), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }
}
