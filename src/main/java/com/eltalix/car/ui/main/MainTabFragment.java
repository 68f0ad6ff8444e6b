/*
 * Hosts the main tab screen, which has a search bar, an avatar, an add-post button and a ViewPager
 * whose pages come from a list of news categories. When the view is created it sets the empty
 * view's status, loads the avatar, builds the pager from NewsRepository.initNewsCategory, and then
 * subscribes to LoginEvent on the RxBus so the avatar reloads after a login. MainTabAdapter maps
 * each category to a page fragment by its exact name, and the SlidingTabLayout takes its tab
 * titles from the same list. Taps reach this class through ButterKnife bindings and either post a
 * navigation event or start an activity.
 */
package com.eltalix.car.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.zenlaza.hylibrary.util.RxBus;
import com.eltalix.car.R;
import com.eltalix.car.bean.NewsCategoryBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.common.rxevent.ChangeNavigationBarEvent;
import com.eltalix.car.common.rxevent.LoginEvent;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.helper.UserHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.repository.NewsRepository;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.forum.EditPostActivity;
import com.eltalix.car.ui.mine.SignUpActivity;
import com.eltalix.car.ui.video.VideoTabFragment;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MainTabFragment extends BaseBinderFragment {
    @BindView(R.id.img_avatar)
    CircleImageView avatarView;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private MainTabAdapter tabAdapter;
    private Subscription eventSb;

    /**
     * Returns one instance kept in a static field: the first call creates it and every later call
     * returns that same object, until it is destroyed (onDestroy clears the field).
     */
    public static MainTabFragment getInstance() {
        if (instance == null) {
            instance = new MainTabFragment();
        }
        return instance;
    }

    private static MainTabFragment instance;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets a starting status on the empty view before the categories load; getNewsCategory
        // sets it to 0 once the pager is built.
        emptyView.setStatus(4);
        // A reload tap runs the whole category load again, which replaces the adapter with a new
        // one.
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getNewsCategory();
            }
        });
        refreshAvatar();
        getNewsCategory();

        // Every LoginEvent posted on the default RxBus runs refreshAvatar again; the subscription
        // is stored in eventSb and cancelled in onDestroyView.
        eventSb = RxBus.getDefault().toObservable(LoginEvent.class)
                .subscribe(new Action1<LoginEvent>() {
                    @Override
                    public void call(LoginEvent event) {
                        refreshAvatar();
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after being hidden, the avatar reloads, so a user
        // change made while it was hidden appears.
        if (!hidden) {
            refreshAvatar();
        }
    }

    /**
     * Shows the stored user's head image, resolved through WebUrl.getImgUrl, or an empty URL with
     * the default avatar placeholder when there is no user bean. Both branches check avatarView
     * for null, so a call made before binding or after unbind does nothing.
     */
    public void refreshAvatar() {
        if (CurrentUserRepository.getUserBean(getContext()) != null && avatarView != null) {
            ImageLoaderHelper.displayImage(
                    WebUrl.getImgUrl(CurrentUserRepository.getUserBean(getContext()).getHeadImgUrl()),
                    avatarView,
                    R.mipmap.icon_default_avatar
            );
        } else if (avatarView != null) {
            ImageLoaderHelper.displayImage(
                    "",
                    avatarView,
                    R.mipmap.icon_default_avatar
            );
        }
    }

    @OnClick(R.id.img_avatar)
    public void onAvatarClick() {
        // The avatar tap opens no screen from here; it only posts a ChangeNavigationBarEvent
        // carrying 4 on the RxBus.
        RxBus.getDefault().post(new ChangeNavigationBarEvent(4));
    }

    @OnClick(R.id.img_add)
    public void onAddPostBtnClick() {
        // A user who is not logged in according to UserHelper goes to SignUpActivity instead of
        // the post editor.
        if (!UserHelper.isLogin(getContext())) {
            startActivity(SignUpActivity.class);
        } else {
            startActivity(EditPostActivity.class);
        }
    }

    @OnClick(R.id.ll_search_bar)
    public void onClickSearchBar() {
        startActivity(SearchActivity.class);
    }

    private void getNewsCategory() {
        // The categories come back synchronously with no network step, so building the pager and
        // setting the empty view to status 0 happen in the same call.
        List<NewsCategoryBean> list = NewsRepository.initNewsCategory();
        initViewPager(list);
        emptyView.setStatus(0);
    }

    private void initViewPager(List<NewsCategoryBean> list) {
        // A new adapter is created on every call and uses the child fragment manager, so the pages
        // are nested inside this fragment.
        tabAdapter = new MainTabAdapter(list, getChildFragmentManager());
        viewpager.setAdapter(tabAdapter);
        // setupWithViewPager must run after setAdapter so that the tabs read the page count and
        // titles from the new adapter.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps the category list: getCount and getPageTitle read it directly, and getItem picks a
     * fragment type for each category.
     */
    class MainTabAdapter extends FragmentPagerAdapter {
        private List<NewsCategoryBean> categoryBeans;

        public MainTabAdapter(List<NewsCategoryBean> categoryList, FragmentManager fm) {
            super(fm);
            categoryBeans = categoryList;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryBeans.get(position).getCategoryName();
        }

        @Override
        public Fragment getItem(int position) {
            NewsCategoryBean bean = categoryBeans.get(position);
            // Pages are chosen by exact name equality. For example, a category named "促销" or "新车"
            // gets a MainNewsListFragment with its own category id, and any name that matches no
            // branch falls through to TestFragment. A null name would throw here.
            if (bean.getCategoryName().equals("推荐")) {
                return MainRecommendFragment.newInstance();
            }
            else if (bean.getCategoryName().equals("促销") || bean.getCategoryName().equals("新车")) {
                return MainNewsListFragment.newInstance(bean.getCategoryId());
            }
            else if (bean.getCategoryName().equals("视频")) {
                return VideoTabFragment.newInstance(false);
            }
            else if (bean.getCategoryName().equals("全媒体")){
                return MainMediaFragment.newInstance("");
            }
            else if (bean.getCategoryName().equals("图库")) {
                return MainGalleryFragment.newInstance();
            }
            return new TestFragment();
        }

        @Override
        public int getCount() {
            return categoryBeans.size();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (eventSb != null && !eventSb.isUnsubscribed()) {
            eventSb.unsubscribe();
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_main;
    }
}
