/*
 * Shows one forum post, handed over whole under the "DATA" extra (there is no call that loads a
 * post): title, author, time and body, then the likers with the like button and the comments
 * paged below. The comment box is an overlay as on the article screen; a sent comment reloads the
 * comment list. Commenting needs a login, otherwise the user is sent to SignUpActivity.
 */
package com.eltalix.car.ui.forum;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.R;
import com.eltalix.car.bean.ThreadsListResultBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.helper.UserHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.base.BaseTopActivity;
import com.eltalix.car.ui.forum.helper.PostCommentsViewHelper;
import com.eltalix.car.ui.forum.helper.PostContentViewHelper;
import com.eltalix.car.ui.forum.helper.PraiseUsersHelper;
import com.eltalix.car.ui.mine.SignUpActivity;
import com.eltalix.car.utils.SoftInputUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 帖子详情
 */
public class ForumPostDetailActivity extends BaseTopActivity implements PostCommentsViewHelper.OnCommentListViewCallback {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.txt_user_name)
    TextView txtUserName;
    @BindView(R.id.txt_submit_time)
    TextView txtSubmitTime;
    @BindView(R.id.ll_post_content)
    LinearLayout llPostContent;
    @BindView(R.id.edit_comment)
    EditText editComment;
    @BindView(R.id.fl_comment)
    FrameLayout flComment;

    /**
     * Set from the intent in onCreate. Its thread id is part of every comment request.
     */
    private ThreadsListResultBean.ThreadsBean threadsBean;
    /**
     * Kept because a sent comment asks it to load the list again.
     */
    private PostCommentsViewHelper postCommentsViewHelper;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_forum_post_detail;
    }

    @Override
    protected int getTitleStrRes() {
        return R.string.forum_post_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must put a ThreadsBean under "DATA". Without one this field is null and the
        // next line throws.
        threadsBean = getIntent().getParcelableExtra("DATA");
        txtTitle.setText(threadsBean.getTitle());
        // The avatar path goes through WebUrl.getImgUrl first, and icon_default_avatar is passed
        // as the default image resource.
        ImageLoaderHelper.displayImage(WebUrl.getImgUrl(threadsBean.getHeadImgUrl()), imgAvatar, R.mipmap.icon_default_avatar);
        txtUserName.setText(threadsBean.getUserName());
        txtSubmitTime.setText(threadsBean.getStrCreateTime());
        // The body is built once from the post's details list into llPostContent. The helper is
        // not kept.
        new PostContentViewHelper(llPostContent).refreshContent(threadsBean.getDetailsList());
        // Both helpers look their views up under the content root of this screen.
        View root = findViewById(android.R.id.content);
        // The likers helper starts its own load and is not kept afterwards.
        new PraiseUsersHelper(root, threadsBean).getData();
        // The activity passes itself as the callback, which lets the comment list open the comment
        // box through showEditCommentView.
        postCommentsViewHelper = new PostCommentsViewHelper(root, threadsBean, this);
        postCommentsViewHelper.getData();
    }

    /**
     * Reached from the write-comment view and from PostCommentsViewHelper through the callback
     * interface. A guest is sent to SignUpActivity, the box stays closed, and after signing in the
     * user must tap again.
     */
    @OnClick(R.id.txt_write_comment)
    @Override
    public void showEditCommentView() {
        if (!UserHelper.isLogin(this)) {
            startActivity(SignUpActivity.class);
            return;
        }
        // The overlay is shown before focus is asked for, because a view that is GONE cannot take
        // focus.
        flComment.setVisibility(View.VISIBLE);
        SoftInputUtil.showKeyboard(this, editComment);
    }

    /**
     * Used by cancel, by a tap on the empty area and by a successful submit. The typed text is not
     * cleared.
     */
    private void hideCommentView() {
        flComment.setVisibility(View.GONE);
        // Hides the keyboard of whichever view has focus, here editComment.
        SoftInputUtil.hideKeyboard(this);
    }

    @OnClick({R.id.comment_empty_area, R.id.txt_cancel_comment, R.id.txt_submit_comment})
    public void onCommentViewClicked(View view) {
        // The empty area and cancel only close the box. Any text typed stays in editComment for
        // the next time it is opened.
        switch (view.getId()) {
            case R.id.comment_empty_area:
            case R.id.txt_cancel_comment:
                hideCommentView();
                break;
            case R.id.txt_submit_comment:
                String comment = editComment.getText().toString();
                // A comment of only spaces is refused. break leaves the box open so the user can
                // keep typing.
                if (TextUtils.isEmpty(comment.replace(" ", ""))) {
                    showToast("请输入评论内容");
                    break;
                }
                submitComment(comment);
                break;
        }
    }

    /**
     * Sends the thread id, the current user's id, the text and the literal "0".
     */
    private void submitComment(String content) {
        // Cancelable, but closing the dialog does not stop the request.
        showCommonProgressDialog("评论提交中...", true);
        MyRetrofit.getWebApi()
                .comment("comment", threadsBean.getThreadId(), CurrentUserRepository.getCurrentUserId(this), content, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult>() {
                    @Override
                    protected void onSuccess(GsonHttpResult gsonHttpResult) {
                        dismissCommonProgressDialog();
                        showToast("提交成功");
                        // Closing the overlay also drops the keyboard before the list reloads.
                        hideCommentView();
                        // The list is loaded again from the first page, so the new comment shows.
                        postCommentsViewHelper.getData();
                    }

                    @Override
                    protected void onError(String code) {
                        // On failure the box and its text stay as they were, so the user can
                        // submit again.
                        dismissCommonProgressDialog();
                        showToast(code);
                    }
                });
    }
}
