/*
 * Robolectric tests of the mine tab on the main screen, run against the test server that AppRule
 * provides and signs users into. Each test gets the tab through showTab, which also replaces host,
 * so checks of started activities look at the newest main screen. The editor tests share state
 * between openEditor and back: openEditor records the request the tab made, and back delivers a
 * cancelled result for that same request. That result is how the tab learns the editor has closed,
 * so openEditor must run before back.
 */
package com.eltalix.car.ui.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.eltalix.car.MyApplication;
import com.eltalix.car.R;
import com.eltalix.car.common.rxevent.LoginEvent;
import com.eltalix.car.ui.AppRule;
import com.eltalix.car.ui.Wait;
import com.eltalix.car.ui.display.ZoomImageShowActivity;
import com.eltalix.car.ui.web.WebViewActivity;
import com.zenlaza.hylibrary.util.RxBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.eltalix.car.ui.Ui.open;
import static com.eltalix.car.ui.Ui.shown;
import static com.eltalix.car.ui.Ui.started;
import static com.eltalix.car.ui.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 9's jobs: the mine tab (on the main screen)
 * against the replacement server: the profile header, daily sign-in, the personal pages, and the
 * return from the profile editor.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabJobsTest {

    @Rule
    public final AppRule rule = new AppRule();
    private final MyApplication app = MyApplication.getInstance();
    private FragmentActivity host;
    /**
     * Intent of the last editor request made by the settings row; back needs it to route the
     * result to the requester that made it.
     */
    private Intent editorRequest;

    /** The tab on a new main screen. */
    private View showTab() {
        host = rule.mainScreen(4);
        return MineTabFragment.getInstance().getView();
    }

    private String startedPage() {
        Intent intent = started(WebViewActivity.class);
        // Cuts the server address down to a leading slash so assertions compare paths; with an
        // address ending in a slash, address + "appAbout" becomes "/appAbout".
        return intent.getStringExtra("TITLE") + " " + intent.getStringExtra("URL").replace(rule.address(), "/");
    }

    @Test
    public void header_signedOutOpensLogin_afterLoginShowsServerUser() throws Exception {
        View tab = showTab();
        assertEquals("点此登录", text(tab, R.id.txt_name));
        // Signed out, the avatar shows the default image resource, and neither the level row nor
        // the sign-in icon is visible.
        assertEquals(R.mipmap.icon_default_avatar, shadowOf(((ImageView) tab.findViewById(R.id.img_avatar)).getDrawable()).getCreatedFromResId());
        assertTrue(!shown(tab, R.id.ll_level) && !shown(tab, R.id.img_edit));
        assertEquals("v1.0.0", text(tab, R.id.txt_version));
        Wait.click(tab, R.id.txt_name);
        // Both the name and the avatar send a signed-out user to SignUpActivity.
        started(SignUpActivity.class);
        Wait.click(tab, R.id.img_avatar);
        started(SignUpActivity.class);

        rule.signIn("1");
        // Signing in through the rule does not by itself redraw the tab; the LoginEvent posted on
        // RxBus makes it load the user, which arrives asynchronously, hence the wait.
        RxBus.getDefault().post(new LoginEvent());
        Wait.until(() -> "老王爱开车".equals(text(tab, R.id.txt_name)));
        assertEquals("2 初级车友", text(tab, R.id.txt_level) + " " + text(tab, R.id.txt_level_name));
        assertTrue(shown(tab, R.id.ll_level) && shown(tab, R.id.img_edit));
        Wait.click(tab, R.id.txt_name);
        // Once signed in, tapping the name starts nothing.
        assertNull(shadowOf(host).getNextStartedActivity());
        Wait.click(tab, R.id.img_avatar);
        // The avatar opens the zoom viewer with the avatar path resolved against the server
        // address.
        assertEquals(Collections.singletonList(rule.address() + "images/avatar/sys2.png"),
                started(ZoomImageShowActivity.class).getStringArrayListExtra("pic_array"));
    }

    @Test
    public void daySignIn_onceThenDoneAlready_stateReadBack_signedOutSentToLogin() throws Exception {
        rule.signIn("1");
        View tab = showTab();
        Wait.click(tab, R.id.img_edit);
        // The first tap signs in for the day and marks the icon selected; a second tap only shows
        // the already-done toast.
        Wait.until(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(tab.findViewById(R.id.img_edit).isSelected());
        Wait.click(tab, R.id.img_edit);
        assertEquals("您今天已签到", ShadowToast.getTextOfLatestToast());

        // A new main screen must read the signed-in state back from the server, so its icon turns
        // selected without a tap.
        View again = showTab();
        Wait.until(() -> again.findViewById(R.id.img_edit).isSelected());

        app.onNeedLogout(101); // the session ended on the server: the icon is still there
        // A tap after the server ended the session goes to SignUpActivity, even though the icon is
        // still visible.
        Wait.click(again, R.id.img_edit);
        started(SignUpActivity.class);
    }

    @Test
    public void personalPages_forTheUser_pushAndAboutForAnyone() throws Exception {
        View tab = showTab();
        Wait.click(tab, R.id.ll_push_content);
        assertEquals("推送内容 /app/pushrecord", startedPage());
        Wait.click(tab, R.id.ll_mine_about);
        assertEquals("关于我们 /appAbout", startedPage());
        Wait.click(tab, R.id.ll_my_favorite);
        started(SignUpActivity.class);

        rule.signIn("3");
        Wait.click(tab, R.id.ll_my_favorite);
        assertEquals("资讯收藏 /appPersonNews/3", startedPage());
        Wait.click(tab, R.id.ll_car_favorite);
        assertEquals("车型收藏 /appPersonSeries/3", startedPage());
        Wait.click(tab, R.id.ll_my_publish);
        assertEquals("我的发布 /appPersonThread/3", startedPage());
    }

    /** Opens the editor as the settings row does. */
    private EditUserInfoActivity openEditor(View tab) {
        Wait.click(tab, R.id.ll_mine_setting);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        // For example, a fragment at index 0 gives (0 + 1) << 16 plus 111, which is 65647; masking
        // with 0xffff leaves 111.
        assertEquals(111, request.requestCode & 0xffff); // the host adds the fragment's index above
        editorRequest = request.intent;
        // The editor is built from the exact intent the tab sent, so it sees the same extras a
        // real start would give it.
        return Robolectric.buildActivity(EditUserInfoActivity.class, request.intent).setup().get();
    }

    private void back(EditUserInfoActivity editor) {
        // The editor must already be finishing before its result is delivered to the host.
        assertTrue(editor.isFinishing());
        // A cancelled result with no data is enough to make the tab redraw, so the header checks
        // below rely on no result payload.
        shadowOf(host).receiveResult(editorRequest, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void profileEditor_returnRedrawsHeader_loggedOutThereShowsSignedOut() throws Exception {
        rule.signIn("1");
        View tab = showTab();
        Wait.until(() -> "老王爱开车".equals(text(tab, R.id.txt_name)));

        EditUserInfoActivity editor = openEditor(tab);
        Wait.click(editor.findViewById(R.id.ll_user_name));
        EditUserNameActivity name = open(EditUserNameActivity.class);
        ((EditText) name.findViewById(R.id.edit_user_name)).setText("小王");
        Wait.click(name.findViewById(R.id.txt_ensure));
        // The name screen has saved the new name; finishing the editor directly plays the user
        // leaving it, so back can deliver its result.
        editor.finish();
        back(editor);
        assertEquals("小王", text(tab, R.id.txt_name));

        editor = openEditor(tab);
        Wait.click(editor.findViewById(R.id.txt_sign_out));
        // Confirming the positive button of the sign-out dialog logs the user out; the header
        // shows the signed-out state once the result comes back.
        Wait.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        back(editor);
        assertEquals("点此登录", text(tab, R.id.txt_name));
        assertTrue(!shown(tab, R.id.ll_level) && !shown(tab, R.id.img_edit));
    }
}
