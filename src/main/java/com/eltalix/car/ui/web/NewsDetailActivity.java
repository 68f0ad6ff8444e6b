/*
 * Shows a news article in the inherited web view, with a native bar beneath it for the comment
 * count, the like count and sharing, and an overlay for writing a comment. init repeats the base
 * setup with its own layout and binds the views. Unless TYPE is 3, it then fetches the article's
 * info, and onResume fetches whether the current user already liked it. newsInfoBean holds the
 * counts the bar shows. A successful like or comment bumps the local count and redraws the bar
 * rather than refetching. Every request runs on the io scheduler and delivers its result on the
 * main thread, so callbacks may touch views directly.
 */
package com.eltalix.car.ui.web;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.zenlaza.hylibrary.util.NetWorkUtil;
import com.eltalix.car.R;
import com.eltalix.car.bean.NewsInfoBean;
import com.eltalix.car.customview.webview.WebJSFunctionHelper;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.HeadersHelper;
import com.eltalix.car.helper.UserHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.mine.SignUpActivity;
import com.eltalix.car.utils.SoftInputUtil;
import com.eltalix.car.wxapi.WXShareHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsDetailActivity extends WebViewActivity {
    @BindView(R.id.ll_info_bar)
    LinearLayout llInfoBar;
    @BindView(R.id.txt_comment_counts)
    TextView txtCommentCounts;
    @BindView(R.id.txt_praise_counts)
    TextView txtPraiseCounts;
    @BindView(R.id.img_praise_counts)
    ImageView imgPraiseCounts;
    @BindView(R.id.edit_comment)
    EditText editComment;
    @BindView(R.id.fl_comment)
    FrameLayout flComment;

    /**
     * Article id from the "ID" extra; it is sent with every request this screen makes.
     */
    private String newsId;
    /**
     * From the "TYPE" extra, defaulting to 1, and passed to every request; the value 3 hides the
     * info bar and skips both the info and the like-status requests.
     */
    private int type;
    /**
     * Stays null until loadNewsInfo succeeds; refreshInfoBar, the like and comment callbacks and
     * the share click all read it.
     */
    private NewsInfoBean newsInfoBean;

    @Override
    protected void init() {
        setContentView(R.layout.activity_news_detail);
        // Binding must come after setContentView, because the annotated views are looked up in the
        // layout just set.
        ButterKnife.bind(this);
        handleIntent();
        // A missing or empty URL ends the screen before any view is set up, so the code below can
        // rely on url being present.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        scrollBarEnable = getIntent().getBooleanExtra("SCROLL_BAR_ENABLE", true);
        initTopBar();
        initWebView();
        rootLl = findViewById(R.id.ll_root);
        webVideoContainer = findViewById(R.id.video_container);
        webView.loadUrl(url, HeadersHelper.getHeaderData(this));
        if (!NetWorkUtil.IsNetWorkEnable(this)) {
            showNetErrorDialog();
        }
        // This screen never shows the top bar; back() in the base class makes it visible again
        // after the page navigates back.
        topBar.setVisibility(View.GONE);
        if (type == 3){
            llInfoBar.setVisibility(View.GONE);
        }else{
            getNewsDetailData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the like state is refreshed after the user logs
        // in through SignUpActivity and comes back.
        if (UserHelper.isLogin(this) && type != 3){
            getPraiseStatus();
        }
    }

    @Override
    protected void handleIntent() {
        // The base call reads TITLE and URL first, so url is set before init checks it.
        super.handleIntent();
        newsId = getIntent().getStringExtra("ID");
        type = getIntent().getIntExtra("TYPE",1);
    }

    private void getNewsDetailData(){
        // On success the whole newsInfoBean is replaced and the bar redrawn; an error shows the
        // returned message as a toast.
        MyRetrofit.getWebApi()
                .loadNewsInfo("loadNewsInfo",type,newsId,1L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<NewsInfoBean>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<NewsInfoBean> result) {
                        newsInfoBean = result.getData();
                        refreshInfoBar();
                    }

                    @Override
                    protected void onError(String message) {
                        showToast(message);
                    }
                });
    }

    private void getPraiseStatus(){
        // Requires a logged-in user, which onResume checks before calling; the answer only changes
        // the selected state of the like icon.
        MyRetrofit.getWebApi()
                .getLikeStatus("getLikeStatus",newsId,type,CurrentUserRepository.getCurrentUserId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<Boolean>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<Boolean> result) {
                        Boolean praised = result.getData();
                        refreshPraiseBar(praised);
                    }

                    @Override
                    protected void onError(String message) {
                        showToast(message);
                    }
                });
    }

    /**
     * A null answer counts as not liked. The icon's selected state is what onViewClicked reads to
     * decide whether a tap may send a like.
     */
    private void refreshPraiseBar(Boolean praised){
        if (praised != null && praised){
            imgPraiseCounts.setSelected(true);
        }else{
            imgPraiseCounts.setSelected(false);
        }
    }

    private void refreshInfoBar(){
        // Counts of zero or less show as empty text rather than "0". For example, a commentCount
        // of 0 gives "", and 5 gives "5".
        txtCommentCounts.setText(newsInfoBean.getCommentCount() > 0 ? newsInfoBean.getCommentCount() + "" : "");
        txtPraiseCounts.setText(newsInfoBean.getLikeNum() > 0 ? newsInfoBean.getLikeNum() + "" : "");
    }

    @OnClick({R.id.ll_comment_count, R.id.ll_praise_count, R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_comment_count:
                // Commenting and liking both need a login; without one the user is sent to
                // SignUpActivity and nothing else happens.
                if (!UserHelper.isLogin(this)){
                    startActivity(SignUpActivity.class);
                    return;
                }
                showCommentView();
                break;
            case R.id.ll_praise_count:
                if (!UserHelper.isLogin(this)){
                    startActivity(SignUpActivity.class);
                    return;
                }
                // A selected icon means the article is already liked, so a further tap sends
                // nothing.
                if (!imgPraiseCounts.isSelected()){
                    praise();
                }
                break;
            case R.id.ll_share:
                // The share dialog takes its titles from newsInfoBean, or the page's title while
                // the info is missing (not arrived or failed), and shares the page's url.
                WXShareHelper.showShareDialog(this,newsInfoBean == null ? title : newsInfoBean.getShortNewsTitle(),
                        newsInfoBean == null ? title : newsInfoBean.getNewsTitle(),url);
                break;
        }
    }

    private void praise(){
        MyRetrofit.getWebApi()
                .like("like",newsId,type,CurrentUserRepository.getCurrentUserId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult>() {
                    @Override
                    protected void onSuccess(GsonHttpResult gsonHttpResult) {
                        // The icon is marked and the count raised locally. For example, a likeNum
                        // of 4 becomes 5 and the bar shows "5", without a new info request. Without
                        // the info there is no count to raise.
                        refreshPraiseBar(true);
                        if (newsInfoBean != null){
                            int likeNum = newsInfoBean.getLikeNum();
                            newsInfoBean.setLikeNum(++likeNum);
                            refreshInfoBar();
                        }
                    }

                    @Override
                    protected void onError(String message) {
                        showToast(message);
                    }
                });
    }

    private void showCommentView(){
        flComment.setVisibility(View.VISIBLE);
        // Focus moves to the field before the keyboard is requested, so typing goes into
        // editComment.
        editComment.requestFocus();
        SoftInputUtil.showKeyboard(this,editComment);
    }

    private void hideCommentView(){
        flComment.setVisibility(View.GONE);
        SoftInputUtil.hideKeyboard(this);
    }

    @OnClick({R.id.comment_empty_area, R.id.txt_cancel_comment, R.id.txt_submit_comment})
    public void onCommentViewClicked(View view) {
        switch (view.getId()) {
            // A tap on the empty area around the comment box closes it, just as cancel does.
            case R.id.comment_empty_area:
            case R.id.txt_cancel_comment:
                hideCommentView();
                break;
            case R.id.txt_submit_comment:
                String comment = editComment.getText().toString();
                // Spaces are removed only for this check, so an input of "   " is rejected with a
                // prompt toast. The text as typed, spaces included, is what gets submitted.
                if (TextUtils.isEmpty(comment.replace(" ",""))){
                    showToast("请输入评论内容");
                    break;
                }
                submitComment(comment);
                break;
        }
    }

    private void submitComment(String content){
        // The progress dialog is dismissed in both callbacks, so it cannot stay on screen after a
        // reply.
        showCommonProgressDialog("评论提交中...",true);
        MyRetrofit.getWebApi()
                .commentNews("comment",newsId,CurrentUserRepository.getCurrentUserId(this),content,"0",type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult>() {
                    @Override
                    protected void onSuccess(GsonHttpResult gsonHttpResult) {
                        dismissCommonProgressDialog();
                        showToast("提交成功");
                        // The local count is raised by one, for example 2 to 3, and the bar
                        // redrawn without refetching (when the info has arrived).
                        if (newsInfoBean != null){
                            int commentCount = newsInfoBean.getCommentCount();
                            newsInfoBean.setCommentCount(++commentCount);
                            refreshInfoBar();
                        }
                        // Calls the page's ReloadComment JavaScript function so the comment list
                        // inside the web page shows the new comment.
                        refreshWebComment();
                        hideCommentView();
                    }

                    @Override
                    protected void onError(String message) {
                        dismissCommonProgressDialog();
                        showToast(message);
                    }
                });
    }

    private void refreshWebComment(){
        WebJSFunctionHelper.loadJsFunction(webView,"ReloadComment");
    }
}
