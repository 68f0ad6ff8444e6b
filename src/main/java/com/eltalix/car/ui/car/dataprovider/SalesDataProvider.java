/*
 * Shows SalersBean rows in a QuickRecyclerView without loading them itself. bindQuickRecyclerView
 * builds the adapter with the view's own header, footer and empty view. Rows then arrive through
 * setData, addData or the public listAdapter. Row clicks go to the QuickRecyclerViewInterface
 * given to the constructor, while the refresh and load-more callbacks do nothing.
 */
package com.eltalix.car.ui.car.dataprovider;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.bean.SalersBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.car.adapter.SalesAdapter;

import java.util.List;

public class SalesDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {

    protected QuickRecyclerViewInterface viewInterface;
    protected QuickRecyclerView quickRecyclerView;

    public SalesAdapter listAdapter;


    public SalesDataProvider(QuickRecyclerViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    public SalesAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * Null until bindQuickRecyclerView creates the adapter.
     */
    public List<SalersBean> getData() {
        if (listAdapter != null) {
            return listAdapter.getData();
        } else {
            return null;
        }
    }

    /**
     * Has no effect before binding; afterwards a null or empty list sets the empty view's status
     * for no rows, and a non-empty one sets the other status.
     */
    public void setData(List<SalersBean> data) {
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
        // quickRecyclerView must be set first, since initAdapterView reads its recycler view,
        // header, footer and empty view.
        quickRecyclerView = recyclerView;
        quickRecyclerView.setDataProvider(this);
        initAdapterView();
    }

    //初始化列表适配器
    private void initAdapterView() {
        quickRecyclerView.setEnableRefresh(false);
        listAdapter = new SalesAdapter();
        //隐藏加载更多
        listAdapter.loadMoreEnd(true);
        listAdapter.bindToRecyclerView(quickRecyclerView.getRecyclerView());
        //设置顶部布局
        View headerView = quickRecyclerView.getHeaderView();
        if (headerView != null) {
            listAdapter.setHeaderView(headerView);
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
    public void addData(int position, SalersBean salersBean) {
        // Needs a prior bindQuickRecyclerView; before it, listAdapter is null and the call throws.
        listAdapter.addData(position, salersBean);
    }



    public interface QuickRecyclerViewInterface {

        void onItemClick(BaseQuickAdapter adapter, View view, int position);

    }
}
