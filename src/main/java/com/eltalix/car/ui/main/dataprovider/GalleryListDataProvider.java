/*
 * Loads a series' gallery pictures page by page from the web API and feeds them into a
 * QuickRecyclerView, handling pull-to-refresh, load-more and the empty/error view.
 * bindQuickRecyclerView must run first: it creates the adapter and wires the header, footer, empty
 * view, load-more and clicks, and the other methods then use that adapter. Refresh and load-more
 * both go through requestData, which runs the call on the IO scheduler and handles the result on
 * the main thread. The loading flag allows one request at a time, and pageNum records the next
 * page to ask for. The host's QuickRecyclerViewInterface supplies the row layout, binding, click
 * handling and toasts.
 */
package com.eltalix.car.ui.main.dataprovider;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.bean.GalleryBean;
import com.eltalix.car.bean.GalleryListResultBean;
import com.eltalix.car.common.Configuration;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Desc: 车系图片的dataprovider
 */
public class GalleryListDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Callbacks the host screen implements; the provider asks it for the row layout, binding,
     * clicks, toasts and whether load-more is on.
     */
    public interface QuickRecyclerViewInterface<T> {
        void showToast(String msgContent);

        boolean isEnableLoadMore();

        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        @LayoutRes
        int getItemLayoutResId();

        void convert(BaseViewHolder helper, T item);
    }

    /**
     * A refresh asks for firstPageIndex and replaces the list; MORE asks for pageNum and appends.
     */
    public static enum RequestType {
        REQUEST_TYPE_REFRESH, REQUEST_TYPE_MORE
    }

    public BaseListAdapter listAdapter;
    private String seriesId;
    /**
     * Next page for load-more. It starts at 0 and, after each non-null result, becomes the
     * requested page plus one.
     */
    protected int pageNum;
    /**
     * Set while a call is in flight; requestData ignores new calls until the success or error
     * handling clears it.
     */
    protected boolean loading;
    /**
     * Defaults to 0; set it before the first refresh if the API counts pages from another number.
     */
    private int firstPageIndex;
    /**
     * Only the latest call is kept, and that is the one onDestroy cancels.
     */
    protected Subscription subscription;
    protected QuickRecyclerView quickRecyclerView;
    protected QuickRecyclerViewInterface<GalleryBean> viewInterface;

    public GalleryListDataProvider(String seriesId, QuickRecyclerViewInterface<GalleryBean> viewInterface) {
        this.seriesId = seriesId;
        this.viewInterface = viewInterface;
    }

    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    public BaseListAdapter getListAdapter() {
        return listAdapter;
    }

    public List<GalleryBean> getData() {
        if (listAdapter != null) {
            return listAdapter.getData();
        }
        return null;
    }

    /**
     * Replaces the list directly without a request. It does nothing before binding, and sets the
     * empty view to status 1 for a null or empty list, 0 otherwise.
     */
    public void setData(List<GalleryBean> datas) {
        if (listAdapter != null) {
            listAdapter.setNewData(datas);
            if (datas == null || datas.size() == 0) {
                quickRecyclerView.getEmptyView().setStatus(1);
            } else {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        }
    }

    public int getDataSize() {
        if (listAdapter != null) {
            return listAdapter.getData().size();
        }
        return 0;
    }

    @Override
    public void bindQuickRecyclerView(QuickRecyclerView quickRecyclerView) {
        this.quickRecyclerView = quickRecyclerView;
        // Registers itself as the view's data provider so the view can call back onPullRefresh.
        this.quickRecyclerView.setDataProvider(this);
        initAdapterView();
    }

    private void initAdapterView() {
        // Rows use the host's layout, and BaseListAdapter hands all binding to the host's convert.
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
        // Load-more is wired only if the host enables it; otherwise this provider is never
        // registered as the load-more listener.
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
     * Cancels the pending call, if any, so its callbacks no longer run after the screen goes away.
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
     * Requires bindQuickRecyclerView to have run, since listAdapter is null until then.
     */
    public void addData(int position, GalleryBean data) {
        listAdapter.addData(position, data);
    }

    protected void requestData(final RequestType requestType) {
        // A pull-refresh during a pending load-more, or the reverse, is dropped rather than
        // queued.
        if (loading) {
            return;
        }
        loading = true;
        // The page is chosen now and captured for the callback, so the success handler advances
        // pageNum from the page actually asked for. getRequestPageNum uses the same rule.
        final int requestPageNum = requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
        subscription = MyRetrofit.getWebApi().galleryList("loadLatestGallery", requestPageNum, Configuration.PAGE_SIZE, seriesId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyGsonHttpObserver<GsonHttpResult<GalleryListResultBean>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<GalleryListResultBean> data) {
                        if (quickRecyclerView == null) {
                            return;
                        }
                        List<GalleryBean> datas = data.getData().getGallerys();
                        onRequestSuccess(requestType, requestPageNum, datas);
                    }

                    @Override
                    protected void onError(String msgError) {
                        if (quickRecyclerView == null) {
                            return;
                        }
                        // When items are already shown, the error appears as a toast so the list
                        // stays visible (a failed next page marks the load-more row failed, and a
                        // tap on it asks again); otherwise the empty view switches to error status 2 with
                        // the message.
                        if (listAdapter.getData().size() > 0) {
                            viewInterface.showToast(msgError);
                            if (requestType == RequestType.REQUEST_TYPE_MORE) {
                                listAdapter.loadMoreFail();
                            }
                        } else if (quickRecyclerView.getEmptyView() != null) {
                            quickRecyclerView.getEmptyView().setStatus(2);
                            quickRecyclerView.getEmptyView().setErrorText(msgError);
                        }
                        // Cleared after the error is shown so another pull or load-more can start;
                        // the refresh spinner is stopped as well.
                        loading = false;
                        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
                            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Applies one result page. For example, with firstPageIndex 1, a refresh requests page 1,
     * replaces the list and sets pageNum to 2; the next load-more requests 2, appends and sets
     * pageNum to 3.
     */
    protected void onRequestSuccess(RequestType requestType, int requestPageNum, List<GalleryBean> datas) {
        if (datas != null) {
            onPreSetData(datas);
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(datas);
            } else {
                listAdapter.addData(datas);
            }
            pageNum = requestPageNum + 1;
            if (listAdapter.isLoadMoreEnable()) {
                listAdapter.loadMoreComplete();
            }
            //有数据
            if (quickRecyclerView.getEmptyView() != null) {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        } else {
            // A null result on refresh clears the list. On load-more the shown items stay and
            // pageNum does not advance.
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(null);
            }
        }
        //没数据
        if (quickRecyclerView.getEmptyView() != null && listAdapter.getData().size() == 0) {
            quickRecyclerView.getEmptyView().setStatus(1);
        }
        // A null page, or one shorter than PAGE_SIZE, is taken as the last, and loadMoreEnd(true)
        // stops further load-more requests.
        if (listAdapter.isLoadMoreEnable() && (datas == null || datas.size() < Configuration.PAGE_SIZE)) {
            listAdapter.loadMoreEnd(true);
        }
        loading = false;
        //刷新hideRefreshView
        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * Makes the same choice as requestData, for callers that need the page a request would use.
     */
    public int getRequestPageNum(RequestType requestType) {
        return requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
    }

    /**
     * Hook for subclasses, called with each non-null page before it reaches the adapter; the
     * default does nothing.
     */
    protected void onPreSetData(List<GalleryBean> data) {
    }

    /**
     * Inner, non-static class so convert can reach this provider's viewInterface.
     */
    class BaseListAdapter extends BaseQuickAdapter<GalleryBean, BaseViewHolder> {
        private BaseListAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GalleryBean item) {
            viewInterface.convert(helper, item);
        }
    }

}
