/*
 * Feeds a QuickRecyclerView with paged videos for one series, and the host supplies the row layout
 * and binding through a generic interface. bindQuickRecyclerView builds an inner BaseListAdapter
 * whose convert delegates to the host, wires it to the view's header, footer and empty view, and
 * hooks up load-more only when the host enables it. Pull-refresh and load-more both go through
 * requestData, which fetches a page off the main thread and passes the reply to onRequestSuccess
 * or the error handler on it. The loading flag blocks overlapping requests, and pageNum tracks the
 * next page.
 */
package com.eltalix.car.ui.car.dataprovider;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.bean.GetVideoListResultBean;
import com.eltalix.car.common.Configuration;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SeriesVideoDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * The host gives the row layout, binds each video row in convert, decides whether paging is
     * on, and receives toasts and item clicks.
     */
    public interface QuickRecyclerViewInterface<T> {
        int getItemLayoutResId();

        void showToast(String msg);

        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void convert(BaseViewHolder helper, T item);

        boolean isEnableLoadMore();
    }

    /**
     * Defaults to 0, so refresh asks for page 0 unless setFirstPageIndex is called before the
     * first request.
     */
    private int firstPageIndex;

    /**
     * True from the start of a request until its success or error path finishes; requestData
     * ignores calls while it is set.
     */
    protected boolean loading;

    /**
     * Next load-more page, set to the requested page plus one after each non-null reply.
     */
    protected int pageNum;

    protected QuickRecyclerView quickRecyclerView;

    protected Subscription subscription;

    public BaseListAdapter listAdapter;

    protected QuickRecyclerViewInterface<GetVideoListResultBean.VideoBean> viewInterface;

    private String seriesId;

    public SeriesVideoDataProvider(String seriesId, QuickRecyclerViewInterface<GetVideoListResultBean.VideoBean> viewInterface) {
        this.seriesId = seriesId;
        this.viewInterface = viewInterface;
    }

    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    public BaseListAdapter getListAdapter() {
        return listAdapter;
    }

    public List<GetVideoListResultBean.VideoBean> getData() {
        return (listAdapter != null) ? listAdapter.getData() : null;
    }

    /**
     * Replaces rows without a request and needs a bound view with an empty view, since that view's
     * status is set directly.
     */
    public void setData(List<GetVideoListResultBean.VideoBean> list) {
        if (listAdapter != null) {
            listAdapter.setNewData(list);
            // empty view status: 0 = content, 1 = empty, 2 = error
            if (list == null || list.size() == 0) {
                quickRecyclerView.getEmptyView().setStatus(1);
            } else {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        }
    }

    public int getDataSize() {
        return (listAdapter != null) ? listAdapter.getData().size() : 0;
    }

    @Override
    public void bindQuickRecyclerView(QuickRecyclerView quickRecyclerView) {
        this.quickRecyclerView = quickRecyclerView;
        quickRecyclerView.setDataProvider(this);
        initAdapterView();
    }

    private void initAdapterView() {
        // The layout id is read from the host once, when the adapter is built.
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
        // With paging off, no load-more listener is registered, so the adapter never calls
        // onLoadMoreRequested.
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
     * Inserts a row directly without changing pageNum or the empty view.
     */
    public void addData(int position, GetVideoListResultBean.VideoBean data) {
        listAdapter.addData(position, data);
    }

    protected void requestData(final RequestType requestType) {
        if (loading) return;
        loading = true;
        // Captured as final so the callback stores the page it asked for, not a later pageNum.
        final int requestPageNum = requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
        // Unlike a location-aware request, only page, page size and series id are sent.
        subscription = MyRetrofit.getWebApi().loadVideoBySeries("loadVideoBySeries", requestPageNum, Configuration.PAGE_SIZE, seriesId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<GetVideoListResultBean>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<GetVideoListResultBean> value) {
                        if (quickRecyclerView == null) return;
                        List<GetVideoListResultBean.VideoBean> videoBeans = value.getData().getItems();
                        onRequestSuccess(requestType, requestPageNum, videoBeans);
                    }

                    @Override
                    protected void onError(String msg) {
                        // Ignores a reply that arrives when no view is bound.
                        if (quickRecyclerView == null) return;
                        // With rows already shown, an error is a toast, and a failed load-more row
                        // asks again when tapped. With none, the empty view shows the error text.
                        if (listAdapter.getData().size() > 0) {
                            viewInterface.showToast(msg);
                            if (requestType == RequestType.REQUEST_TYPE_MORE) {
                                listAdapter.loadMoreFail();
                            }
                        } else {
                            if (quickRecyclerView.getEmptyView() != null) {
                                quickRecyclerView.getEmptyView().setStatus(2);
                                quickRecyclerView.getEmptyView().setErrorText(msg);
                            }
                        }
                        // Reset here so a failed request does not block later refreshes or
                        // load-mores.
                        loading = false;
                        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
                            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Refresh replaces and load-more appends; a null list empties the rows on refresh but leaves
     * them on load-more.
     */
    protected void onRequestSuccess(RequestType requestType, int requestPageNum, List<GetVideoListResultBean.VideoBean> videoBeans) {
        if (videoBeans != null) {
            // The hook sees the list before the adapter does, so changes made there appear in the
            // rows.
            onPreSetData(videoBeans);
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(videoBeans);
            } else {
                listAdapter.addData(videoBeans);
            }
            // After page 0 succeeds, the next load-more requests page 1.
            pageNum = requestPageNum + 1;
            if (listAdapter.isLoadMoreEnable()) {
                listAdapter.loadMoreComplete();
            }
            if (quickRecyclerView.getEmptyView() != null) {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        } else {
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(null);
            }
        }

        // Checked after both branches, so a refresh with no items ends on the empty status even
        // though status 0 was set above.
        if (quickRecyclerView.getEmptyView() != null && listAdapter.getData().size() == 0) {
            quickRecyclerView.getEmptyView().setStatus(1);
        }

        // Fewer items than the page size, or none, marks the end: a page size of 20 and a reply of
        // 12 stops further loads.
        if (listAdapter.isLoadMoreEnable() && (videoBeans == null || videoBeans.size() < Configuration.PAGE_SIZE)) {
            listAdapter.loadMoreEnd(true);
        }
        loading = false;
        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * Does nothing here; a subclass can override it to adjust items before they are shown.
     */
    protected void onPreSetData(List<GetVideoListResultBean.VideoBean> videoBeans) {
    }

    public int getRequestPageNum(RequestType requestType) {
        return requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
    }

    /**
     * An inner class, so convert can reach the provider's viewInterface for row binding.
     */
    class BaseListAdapter extends BaseQuickAdapter<GetVideoListResultBean.VideoBean, BaseViewHolder> {

        private BaseListAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetVideoListResultBean.VideoBean item) {
            viewInterface.convert(helper, item);
        }
    }

    public enum RequestType {
        REQUEST_TYPE_REFRESH,
        REQUEST_TYPE_MORE
    }
}
