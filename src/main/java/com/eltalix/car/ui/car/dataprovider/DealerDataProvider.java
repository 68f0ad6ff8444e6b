/*
 * Loads and lists a car series' dealers in a QuickRecyclerView, under a header with two sort
 * buttons, default and distance. bindQuickRecyclerView builds the adapter and header; startGetData
 * then supplies the location and triggers the first request. Sort clicks, startGetData and
 * onPullRefresh all go through onChangeOrderBy. That method records the order, cancels any pending
 * request and fetches dealers off the main thread. Back on the main thread it replaces the list
 * through refreshItemView or shows the error. The empty view's status is set before each request
 * and again when it ends.
 */
package com.eltalix.car.ui.car.dataprovider;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.R;
import com.eltalix.car.bean.DealerBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.ui.car.adapter.DealerAdapter;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DealerDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {

    protected QuickRecyclerViewInterface viewInterface;
    protected QuickRecyclerView quickRecyclerView;

    public DealerAdapter listAdapter;

    /**
     * Sent with every request; lng and lat stay null until startGetData sets them.
     */
    private String seriesId;
    private String lng;
    private String lat;
    /**
     * Starts as "default", matching the button selected when the header is built, and is rewritten
     * by each onChangeOrderBy call.
     */
    private String orderBy = "default";
    // the dealer request in flight; a later order or location cancels it
    private Subscription subscription;

    public DealerDataProvider(String seriesId, QuickRecyclerViewInterface viewInterface) {
        this.seriesId=seriesId;
        this.viewInterface = viewInterface;
    }

    public DealerAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * Null until bindQuickRecyclerView creates the adapter.
     */
    public List<DealerBean> getData() {
        if (listAdapter != null) {
            return listAdapter.getData();
        } else {
            return null;
        }
    }

    /**
     * Ignored before binding; otherwise replaces the rows and picks the empty view's status from
     * the list's size, with null counted as empty.
     */
    public void setData(List<DealerBean> data) {
        if (listAdapter != null) {
            listAdapter.setNewData(data);
            if (data == null || data.size() == 0) {

                quickRecyclerView.getEmptyView().setStatus(1);
            } else {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        }
    }


    /**
     * Counts the rows held by the adapter, 0 before binding.
     */
    public int getDataSize() {
        if (listAdapter != null) {
            return listAdapter.getData().size();
        } else {
            return 0;
        }

    }

    @Override
    public void onPullRefresh() {
        // The empty view's reload asks again with the current ordering.
        onChangeOrderBy(orderBy);
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void bindQuickRecyclerView(QuickRecyclerView recyclerView) {
        quickRecyclerView = recyclerView;
        quickRecyclerView.setDataProvider(this);
        initAdapterView();
    }

    /**
     * Stores the location first, because onChangeOrderBy reads these fields when building the
     * request. It then loads the ordering the header shows selected (default at first). Must be
     * called after bindQuickRecyclerView, which creates the empty view used here.
     */
    public void startGetData(String lng, String lat) {
        this.lng=lng;
        this.lat=lat;
        onChangeOrderBy(orderBy);
    }

    //初始化列表适配器
    private void initAdapterView() {
        quickRecyclerView.setEnableRefresh(false);
        listAdapter = new DealerAdapter(seriesId);
        //隐藏加载更多
        listAdapter.loadMoreEnd(true);
        listAdapter.bindToRecyclerView(quickRecyclerView.getRecyclerView());
        //设置顶部布局
        View headerView = getHeaderView(quickRecyclerView);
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

    //获取顶部排序view
    private View getHeaderView(QuickRecyclerView recyclerView) {
        // The two sort buttons act as a radio pair: each click selects itself, clears the other
        // and reloads with its order value, "default" or "distance".
        View headerView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.fragment_series_dealer_header, recyclerView.getRecyclerView(), false);
        final TextView orderByDefaultView = headerView.findViewById(R.id.txt_order_by_default);
        final TextView orderByDistanceView = headerView.findViewById(R.id.txt_order_by_distance);
        orderByDefaultView.setSelected(true);
        orderByDefaultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    orderByDefaultView.setSelected(true);
                    orderByDistanceView.setSelected(false);
                    onChangeOrderBy("default");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        orderByDistanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    orderByDefaultView.setSelected(false);
                    orderByDistanceView.setSelected(true);
                    onChangeOrderBy("distance");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return headerView;
    }

    /**
     * 添加一个数据项
     */
    public void addData(int position, DealerBean dealerBean) {
        // Throws before bindQuickRecyclerView, because listAdapter is still null.
        listAdapter.addData(position, dealerBean);
    }


    //按排序方式加载经销商数据
    protected void onChangeOrderBy(String orderBy) {
        // The order is stored before the request, so onPullRefresh and startGetData repeat the
        // latest choice even if this request fails.
        this.orderBy = orderBy;
        quickRecyclerView.getEmptyView().setStatus(4);
        // Dropping the previous subscription stops a slower earlier response from overwriting the
        // list for a newer order or location.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = MyRetrofit.getWebApi()
                .loadDealerBySeries("loadDealerBySeries", seriesId, lng, lat, orderBy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<DealerBean>>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<List<DealerBean>> result) {
                        // The result list is handed over as is; refreshItemView treats null or
                        // empty as no rows.
                        List<DealerBean> data = result.getData();
                        //刷新界面
                        refreshItemView(data);
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        quickRecyclerView.getEmptyView().setErrorText(errorMessage);
                        quickRecyclerView.getEmptyView().setStatus(2);
                    }
                });
    }

    //刷新界面
    private void refreshItemView(List<DealerBean> dealerBeans) {
        // The no-rows status is set only when the adapter also holds no rows after the
        // replacement; any rows set the other status.
        listAdapter.setNewData(dealerBeans);
        if (dealerBeans != null && dealerBeans.size() > 0) {
            if (quickRecyclerView.getEmptyView() != null) {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        } else {
            if (quickRecyclerView.getEmptyView() != null && listAdapter.getData().size() == 0) {
                quickRecyclerView.getEmptyView().setStatus(1);
            }
        }
    }

    public interface QuickRecyclerViewInterface {

        /**
         * Receives the adapter's row clicks unchanged.
         */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void showToast(String message);
    }
}
