/*
 * Feeds a QuickRecyclerView with paged news for one series. bindQuickRecyclerView builds a
 * RecommendAdapter, wires it to the view's header, footer, empty view and recycler, and registers
 * this object for pull-refresh and load-more callbacks. Both callbacks go through requestData,
 * which fetches one page on the io scheduler, handles the reply on the main thread, and passes
 * results to onRequestSuccess or shows the error. A shared loading flag drops new requests while
 * one is in flight, and pageNum holds the next page to ask for. bindQuickRecyclerView must run
 * before the data methods, since they use listAdapter and quickRecyclerView.
 */
package com.eltalix.car.ui.car.dataprovider;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.NewsItemEntity;
import com.eltalix.car.bean.SeriesNewsResultBean;
import com.eltalix.car.common.Configuration;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.LocationHelper;
import com.eltalix.car.ui.main.adapter.RecommendAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SeriesNewsDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Host callbacks: showToast is used for errors only when rows are already on screen, and item
     * clicks from the adapter are forwarded unchanged.
     */
    public interface QuickRecyclerViewInterface {
        void showToast(String msg);

        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Set at the start of a request and cleared by the success or error path; while set,
     * requestData returns at once, so a pull-refresh during a load-more is dropped, not queued.
     */
    protected boolean loading;

    /**
     * Next page for load-more; written only on a non-null success as the requested page plus one.
     */
    protected int pageNum;

    /**
     * Page sent on every refresh; set it before the first request for it to apply.
     */
    private int firstPageIndex = 1;

    protected QuickRecyclerView quickRecyclerView;

    /**
     * Holds only the most recent request, which is the one onDestroy cancels.
     */
    protected Subscription subscription;

    public RecommendAdapter listAdapter;

    protected QuickRecyclerViewInterface viewInterface;

    private String seriesId;

    public SeriesNewsDataProvider(String seriesId, QuickRecyclerViewInterface viewInterface) {
        this.seriesId = seriesId;
        this.viewInterface = viewInterface;
    }

    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    public RecommendAdapter getListAdapter() {
        return listAdapter;
    }

    public List<NewsItemEntity> getData() {
        return (listAdapter != null) ? listAdapter.getData() : null;
    }

    /**
     * Replaces the rows without any request and updates the empty view, so a view with an empty
     * view must already be bound.
     */
    public void setData(List<NewsItemEntity> list) {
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
        // Registering this is what routes the view's pull-refresh to onPullRefresh.
        quickRecyclerView.setDataProvider(this);
        initAdapterView();
    }

    private void initAdapterView() {
        listAdapter = new RecommendAdapter(true);
        listAdapter.bindToRecyclerView(quickRecyclerView.getRecyclerView());
        View headerView = quickRecyclerView.getHeaderView();
        if (headerView != null) {
            listAdapter.setHeaderView(headerView);
            // In the adapter library, setHeaderAndEmpty decides whether the header stays visible
            // while the empty view is shown.
            listAdapter.setHeaderAndEmpty(quickRecyclerView.isHeaderAndEmpty());
        }
        View footerView = quickRecyclerView.getFooterView();
        if (footerView != null) {
            listAdapter.setFooterView(footerView);
        }
        listAdapter.setEmptyView(quickRecyclerView.getEmptyView());
        // The starting load-more end state comes from the view, so a view can begin with paging
        // switched off.
        listAdapter.loadMoreEnd(quickRecyclerView.loadMoreEnd());
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        listAdapter.setOnLoadMoreListener(this, quickRecyclerView.getRecyclerView());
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
     * Inserts one row directly; pageNum and the empty view are left untouched.
     */
    public void addData(int position, NewsItemEntity data) {
        listAdapter.addData(position, data);
    }

    /**
     * A refresh asks for firstPageIndex, a load-more for pageNum; location is sent as empty
     * strings when LocationHelper has no fix.
     */
    protected void requestData(final RequestType requestType) {
        if (loading) return;
        loading = true;
        // Captured in a final local so the callback records the page actually asked for, even if
        // pageNum changes later.
        final int requestPageNum = requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
        String longitude = "";
        String latitude = "";
        if (LocationHelper.location != null) {
            longitude = "" + LocationHelper.location.getLongitude();
            latitude = "" + LocationHelper.location.getLatitude();
        }
        subscription = MyRetrofit.getWebApi().loadNewsBySeries("loadNewsBySeries", requestPageNum, Configuration.PAGE_SIZE, seriesId, longitude, latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<SeriesNewsResultBean>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<SeriesNewsResultBean> value) {
                        // Guards a reply that arrives when no view is bound.
                        if (quickRecyclerView == null) return;
                        List<NewsBean> newsBeans = value.getData().getNews();
                        onRequestSuccess(requestType, requestPageNum, newsBeans);
                    }

                    @Override
                    protected void onError(String msg) {
                        if (quickRecyclerView == null) return;
                        // If rows are already shown, the error appears as a toast and the list
                        // stays, a failed load-more row asking again when tapped. With no rows,
                        // the empty view switches to its error state.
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
                        // Clearing the flag lets the next scroll or pull try again.
                        loading = false;
                        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
                            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Refresh replaces the rows and load-more appends them; a null list clears the rows on refresh
     * but keeps them on load-more. The empty state and end-of-paging checks below then run for
     * both outcomes.
     */
    protected void onRequestSuccess(RequestType requestType, int requestPageNum, List<NewsBean> newsBeans) {
        if (newsBeans != null) {
            List<NewsItemEntity> objects = getEntities(newsBeans);
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(objects);
            } else {
                listAdapter.addData(objects);
            }
            // If page 3 succeeds, the next load-more asks for page 4.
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

        // Runs after both branches, so a refresh that returns zero items overrides the content
        // status set above and shows the empty view.
        if (quickRecyclerView.getEmptyView() != null && listAdapter.getData().size() == 0) {
            quickRecyclerView.getEmptyView().setStatus(1);
        }

        // A null or short page ends paging: with a page size of 20, a reply of 7 items means there
        // is nothing further to load.
        if (listAdapter.isLoadMoreEnable() && (newsBeans == null || newsBeans.size() < Configuration.PAGE_SIZE)) {
            listAdapter.loadMoreEnd(true);
        }
        loading = false;
        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * displayMode 2 and 3 map to item types 2 and 3; any other value, such as 5, gives type 1.
     */
    private ArrayList<NewsItemEntity> getEntities(List<NewsBean> newsBeans) {
        ArrayList<NewsItemEntity> items = new ArrayList<>();
        for (NewsBean newsBean : newsBeans) {
            int itemType = 1;
            if (newsBean.getDisplayMode() == 2) {
                itemType = 2;
            } else if (newsBean.getDisplayMode() == 3) {
                itemType = 3;
            }
            items.add(new NewsItemEntity(itemType, newsBean));
        }
        return items;
    }

    /**
     * Same page choice as requestData, computed without starting a request.
     */
    public int getRequestPageNum(RequestType requestType) {
        return requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
    }

    public enum RequestType {
        REQUEST_TYPE_REFRESH,
        REQUEST_TYPE_MORE
    }
}
