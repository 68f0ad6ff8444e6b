/*
 * Lets the user pick an avatar from a server-supplied set shown in a four-column grid. The
 * activity serves as its own SimpleDataProvider interface. The request's onSuccess stores the list
 * in avatarBeans, and onPullRefresh makes the provider read it back through getData and draw each
 * cell through convert. Picking an item writes the choice into the locally stored user, sends the
 * whole profile to the server without waiting for a reply, and closes the screen.
 */
package com.eltalix.car.ui.mine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.R;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.bean.SystemAvatarBean;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.customview.quickrecyclerview.SimpleDataProvider;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.base.BaseTopActivity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditAvatarActivity extends BaseTopActivity implements SimpleDataProvider.QuickRecyclerViewInterface<SystemAvatarBean> {

    @BindView(R.id.quick_recycler_view)
    QuickRecyclerView quickRecyclerView;

    /**
     * Null until the request succeeds; getData returns it as is.
     */
    List<SystemAvatarBean> avatarBeans;

    @Override
    protected int getTitleStrRes() {
        return R.string.choose_avatar;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_edit_avatar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SimpleDataProvider dataProvider = new SimpleDataProvider(this);
        // Four avatars per row. The layout manager goes on the inner RecyclerView that
        // QuickRecyclerView exposes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        quickRecyclerView.getRecyclerView().setLayoutManager(gridLayoutManager);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);

        MyRetrofit.getWebApi().getSysHeadIcon("getSysHeadIcon")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<SystemAvatarBean>>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<List<SystemAvatarBean>> result) {
                        avatarBeans = result.getData();
                        dataProvider.onPullRefresh();
                    }

                    @Override
                    protected void onError(String msg) {
                        dataProvider.onPullRefresh();
                        showToast(msg);
                        finish();
                    }
                });
    }

    @Override
    public void convert(BaseViewHolder helper, SystemAvatarBean data) {
        CircleImageView img = helper.getView(R.id.img_avatar);
        ImageLoaderHelper.displayImage(data.getUrl(), img, R.mipmap.icon_default_avatar);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SystemAvatarBean avatarBean = (SystemAvatarBean) adapter.getData().get(position);
        LoginResultBean userBean = CurrentUserRepository.getUserBean(this);
        // getValue goes into HeadImgUrl, which is what modifyUserInfo sends. getUrl goes into
        // FullHeadImgUrl, which EditUserInfoActivity loads for display.
        userBean.setHeadImgUrl(avatarBean.getValue());
        userBean.setFullHeadImgUrl(avatarBean.getUrl());
        // The save must come before uploadUserInfo, because the upload re-reads the user from
        // CurrentUserRepository instead of using this bean.
        CurrentUserRepository.saveUserBean(this, userBean);
        uploadUserInfo();
        finish();
        showToast("更新头像成功");
    }

    private void uploadUserInfo() {
        // Fire-and-forget: subscribe() has no observer, so the result and any error are ignored,
        // and the local change stands either way.
        LoginResultBean userBean = CurrentUserRepository.getUserBean(this);
        MyRetrofit.getWebApi().modifyUserInfo("modifyUserInfo", userBean.getUserId(), userBean.getUserName(),
                userBean.getSex() + "", userBean.getBirthday(), userBean.getHeadImgUrl())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public List<SystemAvatarBean> getData() {
        return avatarBeans;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.activity_edit_avatar_item;
    }
}
