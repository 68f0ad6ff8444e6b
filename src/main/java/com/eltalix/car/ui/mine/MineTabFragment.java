/*
 * Shows the user's profile tab: the stored user's avatar, name and level, or a sign-in prompt when
 * no user is stored, plus the daily sign-in state and the app version. Data comes from
 * CurrentUserRepository. refreshUserInfoView repaints from the local copy, while syncUserInfo
 * fetches fresh data and repaints again on success. A LoginEvent on RxBus, as posted by
 * InputCodeActivity after login, triggers the same refresh, and returning from
 * EditUserInfoActivity (request code EDIT_USER) repaints too. Entries that need an account check
 * UserHelper.isLogin and open SignUpActivity when there is none.
 */
package com.eltalix.car.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.zenlaza.hylibrary.util.RxBus;
import com.zenlaza.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.bean.SignInStatusBean;
import com.eltalix.car.common.RequestCodes;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.common.rxevent.LoginEvent;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.customview.webview.WebOpenPageHelper;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.helper.UserHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.display.ZoomImageShowActivity;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MineTabFragment extends BaseBinderFragment {

    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_level)
    TextView txtLevel;
    @BindView(R.id.txt_level_name)
    TextView txtLevelName;
    @BindView(R.id.ll_my_favorite)
    LinearLayout llMyFavorite;
    @BindView(R.id.txt_favorite_count)
    TextView txtFavoriteCount;
    @BindView(R.id.ll_car_favorite)
    LinearLayout llCarFavorite;
    @BindView(R.id.ll_my_publish)
    LinearLayout llMyPublish;
    @BindView(R.id.ll_push_content)
    LinearLayout llPushContent;
    @BindView(R.id.ll_mine_setting)
    LinearLayout llMineSetting;
    @BindView(R.id.ll_mine_about)
    LinearLayout llMineAbout;
    @BindView(R.id.txt_version)
    TextView txtVersion;
    @BindView(R.id.img_edit)
    ImageView imgDaySignIn;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;

    private Subscription eventSb;
    Subscription daySignInStatusSubscription;

    /**
     * Created by getInstance() on its first call and returned unchanged on every later call.
     */
    private static MineTabFragment instance = null;

    public static MineTabFragment getInstance() {
        if (instance == null) {
            instance = new MineTabFragment();
        }
        return instance;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_mine;
    }

    /**
     * refreshUserInfoView paints the stored bean right away, and syncUserInfo repaints through its
     * listener whenever the repository reports success.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        syncUserInfo();
        refreshUserInfoView();
        refreshDaySignIn();
        String version = "v" + Utils.getVersionName(view.getContext());
        txtVersion.setText(version);
        // The subscription is kept in eventSb and cancelled in onDestroyView, so a recreated view
        // does not leave the old listener behind.
        eventSb = RxBus.getDefault().toObservable(LoginEvent.class)
                .subscribe(new Action1<LoginEvent>() {
                    @Override
                    public void call(LoginEvent loginEvent) {
                        refreshUserInfoView();
                        refreshDaySignIn();
                        syncUserInfo();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    /**
     * Only success repaints; a failed sync leaves whatever the stored bean already showed.
     */
    private void syncUserInfo() {
        CurrentUserRepository.syncUserInfo(getActivity(), new CurrentUserRepository.OnSyncUserInfoListener() {
            @Override
            public void onSyncUserInfoSuccess(LoginResultBean bean) {
                refreshUserInfoView();
            }

            @Override
            public void onSyncUserInfoFailed(String msg) {

            }
        });
    }

    private void refreshUserInfoView() {
        // A null bean means no user is stored and selects the logged-out branch.
        final LoginResultBean bean = CurrentUserRepository.getUserBean(getContext());
        if (bean != null) {
            ImageLoaderHelper.displayImage(WebUrl.getImgUrl(bean.getHeadImgUrl()), imgAvatar, R.mipmap.icon_default_avatar);
            if (TextUtils.isEmpty(bean.getUserName())) {
                txtName.setText("匿名用户");
            } else {
                txtName.setText(bean.getUserName());
            }
            // The handler captures this bean, so it opens the avatar URL as it was at refresh
            // time, wrapped in a one-item pic_array list for ZoomImageShowActivity.
            imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = WebUrl.getImgUrl(bean.getHeadImgUrl());
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(url);
                    Bundle args = new Bundle();
                    args.putStringArrayList("pic_array", urls);
                    startActivity(ZoomImageShowActivity.class, args);
                }
            });
            txtName.setOnClickListener(null);
            // The sign-in icon and level row appear only for a stored user; the else branch hides
            // them with GONE so they take up no space.
            imgDaySignIn.setVisibility(View.VISIBLE);
            llLevel.setVisibility(View.VISIBLE);
            txtLevel.setText(bean.getLevel());
            txtLevelName.setText(bean.getLevelName());
        } else {
            ImageLoaderHelper.displayImage("", imgAvatar, R.mipmap.icon_default_avatar);
            txtName.setText("点此登录");
            // While no user is stored, both the avatar and the name open SignUpActivity.
            imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(SignUpActivity.class);
                }
            });
            txtName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(SignUpActivity.class);
                }
            });
            imgDaySignIn.setVisibility(View.GONE);
            llLevel.setVisibility(View.GONE);
        }
    }

    /**
     * The icon's selected state serves as the signed-in-today flag. refreshDaySignIn sets it from
     * the server and a successful sign-in here sets it too, so a second tap only shows a toast.
     */
    @OnClick(R.id.img_edit)
    public void daySignIn() {
        // Exceptions thrown while checking login or building the request are printed and swallowed
        // here; failures reported by the request itself reach onError as a toast.
        try {
            if (!UserHelper.isLogin(getActivity())) {
                startActivity(SignUpActivity.class);
            } else {
                if (imgDaySignIn.isSelected()) {
                    showToast("您今天已签到");
                } else {
                    // Uses the same signIn endpoint as refreshDaySignIn but with "2" as the last
                    // argument; only success or failure of the response is used.
                    MyRetrofit.getWebApi().signIn("signIn", CurrentUserRepository.getCurrentUserId(getContext()), "2")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MyGsonHttpObserver<GsonHttpResult>() {
                                @Override
                                protected void onSuccess(GsonHttpResult result) {
                                    imgDaySignIn.setSelected(true);
                                    showToast("签到成功");
                                }

                                @Override
                                protected void onError(String message) {
                                    showToast(message);
                                }
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries with "1" and reads getIsSignIn from the returned SignInStatusBean: 1 selects the
     * icon, any other value clears it, and a null data part leaves it unchanged. Nothing is
     * requested when no user is logged in.
     */
    private void refreshDaySignIn() {
        try {
            if (UserHelper.isLogin(getActivity())) {
                daySignInStatusSubscription = MyRetrofit.getWebApi().signIn("signIn", CurrentUserRepository.getCurrentUserId(getContext()), "1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MyGsonHttpObserver<GsonHttpResult<SignInStatusBean>>() {
                            @Override
                            protected void onSuccess(GsonHttpResult<SignInStatusBean> result) {
                                if (result.getData() != null) {
                                    if (result.getData().getIsSignIn() == 1) {
                                        imgDaySignIn.setSelected(true);
                                    } else {
                                        imgDaySignIn.setSelected(false);
                                    }
                                }
                            }

                            @Override
                            protected void onError(String message) {
                                showToast(message);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EDIT_USER is the request code used when opening EditUserInfoActivity from the settings entry;
        // the view is repainted whatever the result code.
        if (requestCode == RequestCodes.EDIT_USER) {
            refreshUserInfoView();
        }
    }

    /**
     * Cancels the RxBus listener and any pending status query so they do not touch views that were
     * just released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (eventSb != null && !eventSb.isUnsubscribed()) {
            eventSb.unsubscribe();
        }
        if (daySignInStatusSubscription != null) {
            daySignInStatusSubscription.unsubscribe();
        }
    }

    /**
     * The favorite and publish page URLs embed the current user id, so the login check must come
     * first; without an account the user is sent to SignUpActivity.
     */
    @OnClick(R.id.ll_my_favorite)
    public void onLlMyFavoriteClicked() {
        if (UserHelper.isLogin(getContext())) {
            String url = WebUrl.getMyFavoriteNewsUrl(CurrentUserRepository.getCurrentUserId(getContext()));
            WebOpenPageHelper.goWebPage(getContext(), "资讯收藏", url);
        } else {
            startActivity(SignUpActivity.class);
        }
    }

    @OnClick(R.id.ll_car_favorite)
    public void onLlCarFavoriteClicked() {
        if (UserHelper.isLogin(getContext())) {
            String url = WebUrl.getMyFavoriteCarUrl(CurrentUserRepository.getCurrentUserId(getContext()));
            WebOpenPageHelper.goWebPage(getContext(), "车型收藏", url);
        } else {
            startActivity(SignUpActivity.class);
        }
    }

    @OnClick(R.id.ll_my_publish)
    public void onLlMyPublishClicked() {
        if (UserHelper.isLogin(getContext())) {
            String url = WebUrl.getMyPublishPostUrl(CurrentUserRepository.getCurrentUserId(getContext()));
            WebOpenPageHelper.goWebPage(getContext(), "我的发布", url);
        } else {
            startActivity(SignUpActivity.class);
        }
    }

    /**
     * Push content and About need no account, so they skip the login check the other entries make.
     */
    @OnClick(R.id.ll_push_content)
    public void onLlPushContentClicked() {
        String url = WebUrl.getPushContentUrl();
        WebOpenPageHelper.goWebPage(getContext(), "推送内容", url);
    }

    @OnClick(R.id.ll_mine_setting)
    public void onLlMineSettingClicked() {
        //设置
        if (UserHelper.isLogin(getContext())) {
            // Request code EDIT_USER brings control back to onActivityResult, which repaints the user
            // info after editing.
            startActivityForResult(EditUserInfoActivity.class, RequestCodes.EDIT_USER);
        } else {
            startActivity(SignUpActivity.class);
        }
    }

    @OnClick(R.id.ll_mine_about)
    public void onLlMineAboutClicked() {
        String url = WebUrl.getAboutAppUrl();
        WebOpenPageHelper.goWebPage(getContext(), "关于我们", url);
    }
}
