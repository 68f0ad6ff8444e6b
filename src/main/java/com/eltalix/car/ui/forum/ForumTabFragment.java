/*
 * Shows the forum tab: a post list with a banner header, and a button to write a post.
 * onViewCreated builds the header and hands the list to ForumPostListDataProvider, which loads the
 * first page and reports row clicks back through onItemClick. It then requests the banner items,
 * and the reply replaces the header's contents. onDestroyView cancels that request and stops the
 * banner sliding, while onDestroy releases the shared instance.
 */
package com.eltalix.car.ui.forum;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlaza.hylibrary.customview.itemdecoration.DividerItemDecoration;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.zenlaza.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.FocusMapResultBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.UserHelper;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.forum.adapter.PostListAdapter;
import com.eltalix.car.ui.forum.dataprovider.ForumPostListDataProvider;
import com.eltalix.car.ui.forum.helper.BannerViewHelper;
import com.eltalix.car.ui.mine.SignUpActivity;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 车友圈
 */
public class ForumTabFragment extends BaseBinderFragment implements ForumPostListDataProvider.QuickRecyclerViewInterface {

    /**
     * A single shared fragment is kept until it is destroyed (onDestroy lets it go), so every
     * caller of getInstance gets the same object and its fields outlive each view it creates.
     */
    private static ForumTabFragment instance;

    public static ForumTabFragment getInstance() {
        if (instance == null) {
            instance = new ForumTabFragment();
        }
        return instance;
    }

    @BindView(R.id.quick_recycler_view)
    QuickRecyclerView quickRecyclerView;
    @BindView(R.id.txt_main_title)
    TextView txtMainTitle;

    private FrameLayout headerView;      //列表头部
    private ForumPostListDataProvider dataProvider;
    private BannerViewHelper bannerViewHelper;
    /**
     * Held so onDestroyView can unsubscribe the banner request if the view goes away before the
     * reply arrives.
     */
    private Subscription bannerDataSb;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtMainTitle.setText("车友圈");
        // Order matters: the header must exist before initRecyclerView attaches it to the list,
        // and before the banner reply fills it in getBannerData.
        initHeaderView();
        initRecyclerView();
        getBannerData();
    }

    private void getBannerData() {
        bannerDataSb = MyRetrofit.getWebApi().loadFocusMap("loadFocusMap", 87 + "", "5")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<FocusMapResultBean>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<FocusMapResultBean> result) {
                        // A missing data object, a missing item list or an empty list all end up
                        // clearing the header.
                        if (result.getData() != null && result.getData().getItems() != null && result.getData().getItems().size() > 0) {
                            refreshBannerView(result.getData().getItems());
                        } else {
                            refreshBannerView(null);
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // On failure only a toast is shown, and the header keeps whatever it held
                        // before.
                        showToast(errorMsg);
                    }
                });
    }

    private void initRecyclerView() {
        quickRecyclerView.setHeaderView(headerView);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity());
        decoration.setHeight(Utils.dip2px(getActivity(), 10));
        quickRecyclerView.getRecyclerView().addItemDecoration(decoration);
        dataProvider = new ForumPostListDataProvider(getActivity(), this);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
        dataProvider.onPullRefresh();
    }

    private void initHeaderView() {
        // Inflated against the RecyclerView so it gets matching layout params, but it is not
        // attached here; setHeaderView adds it to the list.
        headerView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.fragment_tab_forum_header, quickRecyclerView.getRecyclerView(), false);
    }

    private void refreshBannerView(List<FocusMapResultBean.ItemsBean> dataList) {
        // The previous banner is removed first, so a null or empty list leaves the header empty
        // rather than showing old slides.
        headerView.removeAllViews();
        if (dataList != null && dataList.size() > 0) {
            // A new helper is made on each refresh and kept in the field, so onDestroyView stops
            // sliding on the latest banner.
            bannerViewHelper = new BannerViewHelper(getActivity());
            bannerViewHelper.setData(dataList);
            headerView.addView(bannerViewHelper.getBanner());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only if it still points at this fragment, so destroying an
        // older fragment does not drop a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bannerDataSb != null) {
            bannerDataSb.unsubscribe();
        }
        if (bannerViewHelper != null) {
            bannerViewHelper.stopSlideBanner();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast requires every entry in the list adapter to be a PostItemEntity, and its thread
        // bean is sent to the detail screen under the key DATA.
        PostListAdapter.PostItemEntity item = (PostListAdapter.PostItemEntity) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", item.getData());
        startActivity(ForumPostDetailActivity.class, bundle);
    }

    @OnClick(R.id.img_add_post)
    public void addPost() {
        // Users who are not logged in are sent to sign-up instead, and the editor is not opened.
        if (!UserHelper.isLogin(getActivity())) {
            startActivity(SignUpActivity.class);
            return;
        }
        startActivity(EditPostActivity.class);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_tab_forum;
    }
}
