/*
 * Shows the news list of one category and opens NewsDetailActivity for a tapped item. The category
 * id goes from newInstance into the arguments, is read in onCreate, and is given in onViewCreated
 * to a NewsListDataProvider, which calls back into onItemClick. The provider is released in
 * onDestroyView.
 */
package com.eltalix.car.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.R;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.NewsItemEntity;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.main.dataprovider.NewsListDataProvider;
import com.eltalix.car.ui.web.NewsDetailActivity;

public class MainNewsListFragment extends BaseBinderFragment implements NewsListDataProvider.QuickRecyclerViewInterface {
    private String categoryId;
    private NewsListDataProvider dataProvider;

    public MainNewsListFragment() {
    }

    public static MainNewsListFragment newInstance(String categoryId) {
        MainNewsListFragment fragment = new MainNewsListFragment();
        Bundle args = new Bundle();
        args.putString("CATEGORY_ID", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments without a null check, so the fragment must be created through
        // newInstance or otherwise be given arguments.
        categoryId = getArguments().getString("CATEGORY_ID");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_main_post_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view itself is the list, so fragment_main_post_list must have a
        // QuickRecyclerView as its root or this cast fails.
        QuickRecyclerView quickRecyclerView = (QuickRecyclerView) view;
        dataProvider = new NewsListDataProvider(categoryId, this);
        dataProvider.setFirstPageIndex(1);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
        dataProvider.onPullRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items are NewsItemEntity wrappers. The NewsBean inside supplies the URL, title and id,
        // which are sent with a fixed TYPE of 1.
        NewsItemEntity postEntity = (NewsItemEntity) adapter.getData().get(position);
        NewsBean data = postEntity.getData();
        Bundle bundle = new Bundle();
        bundle.putString("URL", data.getNewsUrl());
        bundle.putString("TITLE", data.getNewsTitle());
        bundle.putString("ID", data.getNewsId());
        bundle.putInt("TYPE", 1);
        startActivity(NewsDetailActivity.class, bundle);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was destroyed before onViewCreated created the
        // provider.
        if (dataProvider != null) {
            dataProvider.onDestroy();
        }
    }
}
