/*
 * Shows the recommended news feed with a menu header above it. onViewCreated inflates the menu
 * into the list's header, fills it first from the cached menu and then from a sync, and starts a
 * RecommendDataProvider that calls back into onItemClick. A menu tap either opens a web page or
 * posts a ChangeNavigationBarEvent on RxBus.
 */
package com.eltalix.car.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlaza.hylibrary.util.LogUtil;
import com.zenlaza.hylibrary.util.RxBus;
import com.eltalix.car.R;
import com.eltalix.car.bean.MainMenuBean;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.NewsItemEntity;
import com.eltalix.car.common.rxevent.ChangeNavigationBarEvent;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.repository.MainMenuRepository;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.main.dataprovider.RecommendDataProvider;
import com.eltalix.car.ui.main.helper.MainMenuHelper;
import com.eltalix.car.ui.web.NewsDetailActivity;
import com.eltalix.car.ui.web.WebViewActivity;

import java.util.ArrayList;

import rx.Observer;

public class MainRecommendFragment extends BaseBinderFragment implements RecommendDataProvider.QuickRecyclerViewInterface, MainMenuHelper.OnMenuClickListener {
    @BindView(R.id.quick_recycler_view)
    QuickRecyclerView quickRecyclerView;
    /**
     * The menu header view; it is set in onViewCreated and filled by initMenuView.
     */
    LinearLayout llHomeMenu;
    private RecommendDataProvider dataProvider;

    public MainRecommendFragment() {
    }

    public static MainRecommendFragment newInstance() {
        MainRecommendFragment fragment = new MainRecommendFragment();
        return fragment;
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_main_recommend;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Inflated against the RecyclerView with attachToRoot false, so it gets layout params for
        // that parent without being added to it; it is then handed to setHeaderView.
        llHomeMenu = (LinearLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.fragment_main_menu, quickRecyclerView.getRecyclerView(), false);
        quickRecyclerView.setHeaderView(llHomeMenu);
        // The cached menu is requested before the sync, and both results go through initMenuView
        // onto the same header.
        getLocalMenuData();
        syncMenuData();
        dataProvider = new RecommendDataProvider(this);
        dataProvider.setFirstPageIndex(1);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
        dataProvider.onPullRefresh();
    }

    /**
     * Each call builds a new MainMenuHelper for the header, so a cached menu and a later synced
     * menu are both applied to llHomeMenu. The null check skips any result that arrives while no
     * header exists.
     */
    private void initMenuView(ArrayList<MainMenuBean> menuBeans) {
        if (llHomeMenu != null) {
            MainMenuHelper mainMenuHelper = new MainMenuHelper(getActivity());
            mainMenuHelper.setMenuItems(llHomeMenu, menuBeans);
            mainMenuHelper.setOnMenuClickListener(this);
        }
    }


    private void getLocalMenuData() {
        Observer<ArrayList<MainMenuBean>> observer = new Observer<ArrayList<MainMenuBean>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed cache read is only logged; the sync can still fill the menu.
                LogUtil.e(e);
            }

            @Override
            public void onNext(ArrayList<MainMenuBean> mainMenuBeans) {
                initMenuView(mainMenuBeans);
            }
        };
        MainMenuRepository.readCachedMenu(getActivity(), observer);
    }

    private void syncMenuData() {
        MainMenuRepository.syncMenu(getActivity(), new MainMenuRepository.OnSyncMenuCallback() {
            @Override
            public void onSyncSuccess(ArrayList<MainMenuBean> menuBeans) {
                initMenuView(menuBeans);
            }

            @Override
            public void onSyncFailed(String msg) {
                // A sync failure shows its message as a toast and leaves the header untouched,
                // keeping any menu the cache supplied.
                showToast(msg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dataProvider != null) {
            dataProvider.onDestroy();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewsItemEntity postEntity = (NewsItemEntity) adapter.getData().get(position);
        NewsBean data = postEntity.getData();
        Bundle bundle = new Bundle();
        bundle.putString("URL", data.getNewsUrl());
        bundle.putString("TITLE", data.getNewsTitle());
        bundle.putString("ID", data.getNewsId());
        // Unlike the other lists, TYPE here comes from the item's own news type.
        bundle.putInt("TYPE", data.getNewsType());
        startActivity(NewsDetailActivity.class, bundle);
    }

    @Override
    public void onMenuClick(MainMenuBean menuBean) {
        // Action types map as follows: 1 opens WebViewActivity with the menu's link and name; 2, 3
        // and 4 each post a ChangeNavigationBarEvent with the same number; 5 posts one with 1; any
        // other type does nothing. The checks are separate ifs, but only one can match a given
        // type.
        if (menuBean.getActionType() == 1) {
            String url = menuBean.getLinkUrl();
            String title = menuBean.getMenuName();
            Bundle bundle = new Bundle();
            bundle.putString("URL", url);
            bundle.putString("TITLE", title);
            startActivity(WebViewActivity.class, bundle);
        }
        if (menuBean.getActionType() == 2)
            RxBus.getDefault().post(new ChangeNavigationBarEvent(2));
        if (menuBean.getActionType() == 3)
            RxBus.getDefault().post(new ChangeNavigationBarEvent(3));
        if (menuBean.getActionType() == 4)
            RxBus.getDefault().post(new ChangeNavigationBarEvent(4));
        if (menuBean.getActionType() == 5)
            RxBus.getDefault().post(new ChangeNavigationBarEvent(1));
    }
}
