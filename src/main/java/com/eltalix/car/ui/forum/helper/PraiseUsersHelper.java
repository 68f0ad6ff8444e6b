/*
 * Shows a thread's like count and a horizontal strip of the users who liked it, and lets the
 * current user add a like. The constructor sets up the list without pull-to-refresh, makes the
 * count label act as the like button, and draws the count from the thread bean. getData builds a
 * PraiseUsersDataProvider for the thread, binds it to the strip and loads the first page. A like
 * updates the bean, shows the change at once and reloads the strip once the server accepts it. The
 * thread bean passed in is changed in place.
 */
package com.eltalix.car.ui.forum.helper;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.zenlaza.hylibrary.util.ToastUtil;
import com.eltalix.car.R;
import com.eltalix.car.bean.ThreadsListResultBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.UserHelper;
import com.eltalix.car.ui.forum.dataprovider.PraiseUsersDataProvider;
import com.eltalix.car.ui.mine.SignUpActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 显示点赞的用户头像
 */

public class PraiseUsersHelper implements PraiseUsersDataProvider.QuickRecyclerViewInterface {
    private View rootView;
    private ThreadsListResultBean.ThreadsBean threadsBean;
    private Context context;
    private TextView txtPraiseCounts;//点赞数
    private QuickRecyclerView quickRecyclerView;

    public PraiseUsersHelper(View root, ThreadsListResultBean.ThreadsBean data) {
        rootView = root;
        threadsBean = data;
        context = rootView.getContext();
        quickRecyclerView = rootView.findViewById(R.id.praise_user_quick_recycler_view);
        // With refresh off, the strip loads only through getData and load-more.
        quickRecyclerView.setEnableRefresh(false);
        quickRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        txtPraiseCounts = rootView.findViewById(R.id.txt_praise_counts);
        txtPraiseCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPraiseBtnClick();
            }
        });
        refreshCountView();
    }

    public void getData(){
        // Each call creates and binds a fresh provider, which installs a new adapter on the same
        // list, so the strip is rebuilt from the first page.
        PraiseUsersDataProvider dataProvider = new PraiseUsersDataProvider(context, threadsBean.getThreadId(), this);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
        dataProvider.onPullRefresh();
    }

    public void refreshCountView() {
        txtPraiseCounts.setText("" + threadsBean.getPraiseNum());
        // The label is drawn as selected exactly when isFavorite is 1; any other value counts as
        // not liked.
        txtPraiseCounts.setSelected(threadsBean.getIsFavorite() == 1);
    }

    public void onPraiseBtnClick() {
        // A guest is sent to SignUpActivity and no like is recorded.
        if (!UserHelper.isLogin(context)) {
            context.startActivity(new Intent(context, SignUpActivity.class));
            return;
        }
        boolean isPraise = threadsBean.getIsFavorite() == 1;
        // Only adding a like is handled; tapping an already liked thread does nothing.
        if (!isPraise) {//加赞
            int count = threadsBean.getPraiseNum() + 1;
            threadsBean.setIsFavorite(1);
            threadsBean.setPraiseNum(count);
            // Count and state update before the request; a failed request puts them back and
            // shows the error. A success reloads the likers.
            refreshCountView();
            // 请求网络加赞
            MyRetrofit.getWebApi().addLike("addLike", threadsBean.getThreadId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyGsonHttpObserver<GsonHttpResult>() {
                        @Override
                        protected void onSuccess(GsonHttpResult result) {
                            // Reloads the likers so the strip reflects the new like.
                            getData();
                        }

                        @Override
                        protected void onError(String errorMessage) {
                            threadsBean.setIsFavorite(0);
                            // Example: a count of 5 became 6 at once; on failure this writes 6 - 1
                            // = 5 back and clears the liked state.
                            threadsBean.setPraiseNum(count - 1);
                            refreshCountView();
                            showToast(errorMessage);
                        }
                    });
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
