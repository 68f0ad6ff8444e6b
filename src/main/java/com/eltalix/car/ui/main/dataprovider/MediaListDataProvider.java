/*
 * Feeds a QuickRecyclerView with pages of media news for one series id, fetched through the web
 * API on an IO thread and handled on the main thread. bindQuickRecyclerView must run first: it
 * builds the adapter, attaches the view's header, footer and empty views, and routes item binding,
 * clicks and load-more back through the supplied view interface. Pull-to-refresh and load-more
 * both go through requestData, where the loading flag lets only one request run at a time and the
 * request type picks firstPageIndex or the stored pageNum. A result replaces or extends the
 * adapter data, moves pageNum on, and sets the empty view status and load-more state; onDestroy
 * cancels the request in flight.
 */
package com.eltalix.car.ui.main.dataprovider;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.bean.LatestMediaResultBean;
import com.eltalix.car.common.Configuration;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MediaListDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Created in initAdapterView and null until bindQuickRecyclerView runs, which is why getData,
     * setData and getDataSize test it first; addData does not.
     */
    public BaseListAdapter listAdapter;
    protected QuickRecyclerViewInterface<LatestMediaResultBean.NewsBean> viewInterface;
    protected QuickRecyclerView quickRecyclerView;
    /**
     * Set when a request starts and cleared in onRequestSuccess or onError, so a refresh or
     * load-more arriving in between is dropped rather than queued.
     */
    protected boolean loading;
    /**
     * Holds only the latest request, so onDestroy can unsubscribe it.
     */
    protected Subscription subscription;
    /**
     * Next page for load-more; it starts at 0 and after each non-null result becomes the fetched
     * page plus one.
     */
    protected int pageNum;

    private String seriesId;

    // 在RequestType.REQUEST_TYPE_REFRESH的情况下，会启用首页索引
    private int firstPageIndex;

    /**
     * Only read when a refresh is built; pageNum is left as it is until that refresh succeeds.
     */
    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    public MediaListDataProvider(String seriesId, QuickRecyclerViewInterface<LatestMediaResultBean.NewsBean> viewInterface) {
        this.seriesId = seriesId;
        this.viewInterface = viewInterface;
    }

    public BaseListAdapter getListAdapter() {
        return listAdapter;
    }

    public List<LatestMediaResultBean.NewsBean> getData() {
        if (listAdapter != null) {
            return listAdapter.getData();
        } else {
            return null;
        }
    }

    /**
     * Replaces the whole list and sets the empty view status to match, e.g. an empty or null list
     * gives status 1.
     */
    public void setData(List<LatestMediaResultBean.NewsBean> list) {
        if (listAdapter != null) {
            listAdapter.setNewData(list);
            // 空视图状态: 0 正常, 1 无数据, 2 出错
            if (list == null || list.size() == 0) {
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
    public void bindQuickRecyclerView(QuickRecyclerView quickRecyclerView) {
        this.quickRecyclerView = quickRecyclerView;
        quickRecyclerView.setDataProvider(this);
        initAdapterView();
    }

    private void initAdapterView() {
        // Rows use the view interface's layout and are filled by viewInterface.convert through
        // BaseListAdapter.
        listAdapter = new BaseListAdapter(viewInterface.getItemLayoutResId());
        listAdapter.bindToRecyclerView(quickRecyclerView.getRecyclerView());

        View headerView = quickRecyclerView.getHeaderView();
        if (headerView != null) {
            listAdapter.setHeaderView(headerView);
            listAdapter.setHeaderAndEmpty(quickRecyclerView.isHeaderAndEmpty());
        }
        View footerView = quickRecyclerView.getFooterView();
        if (footerView != null) {
            listAdapter.setFooterView(footerView);
        }
        listAdapter.setEmptyView(quickRecyclerView.getEmptyView());

        // The load-more listener is only registered when the interface enables it, so without it
        // the adapter never calls onLoadMoreRequested.
        if (viewInterface.isEnableLoadMore()) {
            listAdapter.loadMoreEnd(quickRecyclerView.loadMoreEnd());
            listAdapter.setOnLoadMoreListener(this, quickRecyclerView.getRecyclerView());
        }

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewInterface.onItemClick(adapter, view, position);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        requestData(RequestType.REQUEST_TYPE_MORE);
    }

    /**
     * Only cancels the pending call; the loading flag and fields are not reset.
     */
    public void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onPullRefresh() {
        requestData(RequestType.REQUEST_TYPE_REFRESH);
    }

    /**
     * Inserts one item at the given adapter data position; needs a bound adapter.
     */
    public void addData(int position, LatestMediaResultBean.NewsBean bean) {
        listAdapter.addData(position, bean);
    }

    protected void requestData(final RequestType requestType) {
        if (loading) {
            return;
        }
        loading = true;

        // Example: with firstPageIndex 0 a refresh asks for page 0; once it succeeds pageNum is 1,
        // so the next load-more asks for page 1.
        final int requestPageNum = requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
        subscription = MyRetrofit.getWebApi().loadLatestMediaNews("loadLatestMediaNews", requestPageNum, Configuration.PAGE_SIZE, seriesId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<LatestMediaResultBean>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<LatestMediaResultBean> data) {
                        // The callback arrives later on the main thread; with no bound view there
                        // is nothing to update.
                        if (quickRecyclerView == null) {
                            return;
                        }
                        List<LatestMediaResultBean.NewsBean> newsList = data.getData().getNews();
                        onRequestSuccess(requestType, requestPageNum, newsList);
                    }

                    @Override
                    protected void onError(String msg) {
                        if (quickRecyclerView == null) {
                            return;
                        }
                        // With items already shown the error becomes a toast so the list stays
                        // visible (a failed next page marks the load-more row failed, and a tap on
                        // it asks again); with an empty list the empty view shows status 2 and the
                        // message instead.
                        if (listAdapter.getData().size() > 0) {
                            viewInterface.showToast(msg);
                            if (requestType == RequestType.REQUEST_TYPE_MORE) {
                                listAdapter.loadMoreFail();
                            }
                        } else if (quickRecyclerView.getEmptyView() != null) {
                            quickRecyclerView.getEmptyView().setStatus(2);
                            quickRecyclerView.getEmptyView().setErrorText(msg);
                        }
                        // Clearing the flag and stopping the refresh spinner lets the next pull or
                        // load-more go out.
                        loading = false;
                        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
                            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                        }
                    }
                });
    }

    protected void onRequestSuccess(final RequestType requestType, int requestPageNum, List<LatestMediaResultBean.NewsBean> newsList) {
        if (newsList != null) {
            // Hook for subclasses to adjust the page before it reaches the adapter.
            onPreSetData(newsList);
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(newsList);
            } else {
                listAdapter.addData(newsList);
            }
            // Built from the page just fetched, not the old pageNum, so a successful refresh
            // restarts paging from firstPageIndex plus one.
            pageNum = requestPageNum + 1;
            if (listAdapter.isLoadMoreEnable()) {
                listAdapter.loadMoreComplete();
            }

            // Status 0 here may be turned to 1 just below when the list is still empty, e.g. a
            // refresh returning zero items.
            if (quickRecyclerView.getEmptyView() != null) {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        } else {    // 如果为null，刷新时直接清空列表
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(null);
            }
        }
        // Covers both an empty page and a null refresh that cleared the list.
        if (quickRecyclerView.getEmptyView() != null && listAdapter.getData().size() == 0) {
            quickRecyclerView.getEmptyView().setStatus(1);
        }
        if (listAdapter.isLoadMoreEnable()) {
            // A short page ends paging: with a page size of 20, a reply of 7 items means no later
            // page, so load-more is marked finished; a null list counts the same.
            if (newsList == null || newsList.size() < Configuration.PAGE_SIZE) {
                listAdapter.loadMoreEnd(true);
            }
        }

        loading = false;
        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * @param requestType 刷新类型
     * @return 根据刷新类型或首页索引设置规则, 获取刷新页码.
     */
    public int getRequestPageNum(RequestType requestType)
    {
        // Same rule requestData uses, so callers can learn the page the next request would ask for
        // without sending it.
        return requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
    }

    /**
     * 设置数据前处理
     */
    protected void onPreSetData(List<LatestMediaResultBean.NewsBean> newsList) {

    }

    /**
     * Screen-side callbacks: error toasts, row layout, row binding, clicks, and a load-more switch
     * that is read once in initAdapterView.
     */
    public interface QuickRecyclerViewInterface<T> {

        void showToast(String msg);

        int getItemLayoutResId();

        void convert(BaseViewHolder holder, T item);

        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        boolean isEnableLoadMore();
    }

    /**
     * REFRESH replaces the list starting at firstPageIndex; MORE appends starting at pageNum.
     */
    public enum RequestType {
        REQUEST_TYPE_REFRESH,
        REQUEST_TYPE_MORE
    }

    /**
     * An inner class so convert can reach the provider's viewInterface; each row is bound by the
     * screen.
     */
    class BaseListAdapter extends BaseQuickAdapter<LatestMediaResultBean.NewsBean, BaseViewHolder> {

        private BaseListAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, LatestMediaResultBean.NewsBean item) {
            viewInterface.convert(helper, item);
        }
    }
}
