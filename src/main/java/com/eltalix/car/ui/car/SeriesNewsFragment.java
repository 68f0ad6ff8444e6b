/*
 * Lists the news for one car series and opens a tapped item in NewsDetailActivity. onViewCreated
 * creates a SeriesNewsDataProvider with the series id, sets its first page to 1, binds it to the
 * list, and then triggers a pull refresh to load that page. onDestroyView hands cleanup to the
 * provider's onDestroy.
 */
package com.eltalix.car.ui.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.R;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.NewsItemEntity;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.car.dataprovider.SeriesNewsDataProvider;
import com.eltalix.car.ui.web.NewsDetailActivity;

/**
 * 车系新闻页面
 */
public class SeriesNewsFragment extends BaseBinderFragment implements SeriesNewsDataProvider.QuickRecyclerViewInterface {
    /**
     * Uses the same "ID" argument that onCreate reads back. getArguments() is not null-checked
     * there, so this factory must be used.
     */
    public static SeriesNewsFragment newInstance(String id) {
        SeriesNewsFragment fragment = new SeriesNewsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("ID", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.quick_recycler_view)
    QuickRecyclerView quickRecyclerView;
    private String seriesId;
    private SeriesNewsDataProvider dataProvider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        seriesId = getArguments().getString("ID");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataProvider = new SeriesNewsDataProvider(seriesId, this);
        // This must be set before onPullRefresh, so that the first load starts from page 1.
        dataProvider.setFirstPageIndex(1);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
        dataProvider.onPullRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each item is cast to NewsItemEntity, so the provider must fill the adapter with that
        // type. The unwrapped NewsBean supplies the URL, title, id and type extras for the detail
        // page.
        NewsBean bean = ((NewsItemEntity) adapter.getData().get(position)).getData();
        Bundle bundle = new Bundle();
        bundle.putString("URL",bean.getNewsUrl());
        bundle.putString("TITLE",bean.getNewsTitle());
        bundle.putString("ID",bean.getNewsId());
        bundle.putInt("TYPE",bean.getNewsType());
        startActivity(NewsDetailActivity.class, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (dataProvider != null) {
            dataProvider.onDestroy();
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_series_news;
    }

}
