/*
 * Connects a QuickRecyclerView to a BaseQuickAdapter whose row layout, data, row binding and item
 * clicks all come from a caller-supplied QuickRecyclerViewInterface. bindQuickRecyclerView must
 * run first: it stores the view, registers this provider with it and builds the adapter.
 * onPullRefresh then fills that adapter with the interface's current list.
 */
package com.eltalix.car.customview.quickrecyclerview;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SimpleDataProvider<T> implements QuickRecyclerView.DataProvider {
    private QuickRecyclerView quickRecyclerView;
    private BaseListAdapter listAdapter;
    private QuickRecyclerViewInterface<T> viewInterface;

    public SimpleDataProvider(QuickRecyclerViewInterface<T> viewInterface) {
        this.viewInterface = viewInterface;
    }

    /**
     * Row binding is handed to the interface, so one adapter class serves any item type T.
     */
    class BaseListAdapter extends BaseQuickAdapter<T, BaseViewHolder> {

        private BaseListAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            viewInterface.convert(helper, item);
        }


    }

    private void initAdapterView() {
        listAdapter = new BaseListAdapter(viewInterface.getItemLayoutResId());
        // The adapter is attached to the inner RecyclerView before the empty view and click
        // listener are set on it.
        listAdapter.bindToRecyclerView(quickRecyclerView.getRecyclerView());
        listAdapter.setEmptyView(quickRecyclerView.getEmptyView());
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                viewInterface.onItemClick(baseQuickAdapter, view, position);
            }
        });
    }

    @Override
    public void onPullRefresh() {
        // Replaces the whole list with a fresh getData() result instead of appending, so each pull
        // reloads from scratch.
        listAdapter.setNewData(viewInterface.getData());
        // Status 1 is set when the reloaded list has no items and 0 otherwise; the refresh spinner
        // is stopped in both cases.
        quickRecyclerView.getEmptyView().setStatus(listAdapter.getData().size() == 0 ? 1 : 0);
        quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
    }

    @Override
    public void bindQuickRecyclerView(QuickRecyclerView quickRecyclerView) {
        this.quickRecyclerView = quickRecyclerView;
        this.quickRecyclerView.setDataProvider(this);
        initAdapterView();
    }

    public interface QuickRecyclerViewInterface<T> {
        @LayoutRes int getItemLayoutResId();
        List<T> getData();
        void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position);
        void convert(BaseViewHolder helper, T item);
    }
}
