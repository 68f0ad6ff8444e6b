/*
 * Lists comparison items in a QuickRecyclerView without fetching anything itself.
 * bindQuickRecyclerView creates the adapter and attaches the view's own header, footer and empty
 * view; rows then arrive through setData, addData or the public listAdapter. Row clicks are passed
 * to the QuickRecyclerViewInterface given to the constructor. The refresh and load-more callbacks
 * do nothing.
 */
package com.eltalix.car.ui.car.dataprovider;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.bean.CompareCarItemBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.car.adapter.CompareCarAdapter;

import java.util.List;

public class CompareCarDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {

    protected QuickRecyclerViewInterface viewInterface;
    protected QuickRecyclerView quickRecyclerView;

    public CompareCarAdapter listAdapter;


    public CompareCarDataProvider(QuickRecyclerViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    public CompareCarAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * Null before binding, because the adapter is created in initAdapterView.
     */
    public List<CompareCarItemBean> getData() {
        if (listAdapter != null) {
            return listAdapter.getData();
        } else {
            return null;
        }
    }

    /**
     * Ignored before binding; afterwards a null or empty list sets the empty view's status for no
     * rows, and any rows set the other status.
     */
    public void setData(List<CompareCarItemBean> data) {
        if (listAdapter != null) {
            listAdapter.setNewData(data);
            if (data == null || data.size() == 0) {

                quickRecyclerView.getEmptyView().setStatus(1);
            } else {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        }
    }


    public int getDataSize() {
        if (listAdapter != null) {
            return listAdapter.getData().size();
        } else {
            return 0;
        }

    }

    @Override
    public void onPullRefresh() {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void bindQuickRecyclerView(QuickRecyclerView recyclerView) {
        // The provider registers with the view before the adapter is built and bound to its inner
        // RecyclerView.
        quickRecyclerView = recyclerView;
        quickRecyclerView.setDataProvider(this);
        initAdapterView();
    }

    //初始化列表适配器
    private void initAdapterView() {
        quickRecyclerView.setEnableRefresh(false);
        listAdapter = new CompareCarAdapter();
        //隐藏加载更多
        listAdapter.loadMoreEnd(true);
        listAdapter.bindToRecyclerView(quickRecyclerView.getRecyclerView());
        //设置顶部布局
        View headerView = quickRecyclerView.getHeaderView();
        if (headerView != null) {
            listAdapter.setHeaderView(headerView);
            // Whether the header stays visible beside the empty view follows the
            // QuickRecyclerView's setting.
            listAdapter.setHeaderAndEmpty(quickRecyclerView.isHeaderAndEmpty());
        }
        //设置底部布局
        View footerView = quickRecyclerView.getFooterView();
        if (footerView != null) {
            listAdapter.setFooterView(footerView);
        }
        //设置空布局
        listAdapter.setEmptyView(quickRecyclerView.getEmptyView());
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewInterface.onItemClick(adapter, view, position);
            }
        });

    }


    /**
     * 添加一个数据项
     */
    public void addData(int position, CompareCarItemBean carBean) {
        // Throws before bindQuickRecyclerView, because listAdapter is still null; position is
        // passed straight to the adapter.
        listAdapter.addData(position, carBean);
    }


    public interface QuickRecyclerViewInterface {

        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
