/*
 * Writes a new forum post: a title and its text. The text goes to the server as the post body
 * the list and the detail screen read back (DetailsList), here a single "text" item. An empty
 * title or text is refused with a toast; a sent post closes the screen.
 */
package com.eltalix.car.ui.forum;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.R;
import com.eltalix.car.bean.ThreadsListResultBean;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.base.BaseTopActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发帖
 */
public class EditPostActivity extends BaseTopActivity {
    /**
     * Bound by EditPostActivity_ViewBinding and read only when the post is sent.
     */
    @BindView(R.id.edit_post_title)
    EditText editPostTitle;
    @BindView(R.id.edit_post_content)
    EditText editPostContent;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_edit_post;
    }

    @Override
    protected int getTitleStrRes() {
        return R.string.edit_post;
    }

    /**
     * Fires from the send view through the binding's click listener. Both fields are checked
     * before any dialog or request starts.
     */
    @OnClick(R.id.txt_send_post)
    public void sendPost() {
        String title = editPostTitle.getText().toString();
        String content = editPostContent.getText().toString();
        // Spaces are removed only for the check, and the title is sent with them. Only the space
        // character is stripped, so "   " is refused, but a title of just a newline passes.
        if (TextUtils.isEmpty(title.replace(" ", ""))) {
            showToast("请输入标题");
            return;
        }
        // Same rule for the body, and again the unstripped text is what gets sent.
        if (TextUtils.isEmpty(content.replace(" ", ""))) {
            showToast("请输入正文");
            return;
        }
        // 正文按帖子内容列表的格式提交
        List<ThreadsListResultBean.ThreadsBean.DetailsListBean> details = new ArrayList<>();
        // The whole body goes in as one item of type "text". The list is turned into JSON with
        // Gson for the request below.
        ThreadsListResultBean.ThreadsBean.DetailsListBean textBean = new ThreadsListResultBean.ThreadsBean.DetailsListBean();
        textBean.setType("text");
        textBean.setValue(content);
        details.add(textBean);
        // The dialog is cancelable and nothing ties it to the request. Closing it does not stop
        // the call, and both callbacks dismiss it again.
        showCommonProgressDialog("发布中...", true);
        // The call runs on the io scheduler, and its result arrives on the main thread, where the
        // toasts and finish() must run. After the title it passes the current user's id, the
        // literal "1" and the JSON body.
        MyRetrofit.getWebApi()
                .edit("edit", title, CurrentUserRepository.getCurrentUserId(this), "1", new Gson().toJson(details))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult>() {
                    @Override
                    protected void onSuccess(GsonHttpResult gsonHttpResult) {
                        dismissCommonProgressDialog();
                        showToast("发布成功");
                        // The screen closes only on success. On error it stays open with the typed
                        // title and text, so the user can try again.
                        finish();
                    }

                    @Override
                    protected void onError(String code) {
                        dismissCommonProgressDialog();
                        // The string handed to onError is shown as the toast text.
                        showToast(code);
                    }
                });
    }
}
