/*
 * Feeds a QuickRecyclerView with pages of news for one channel id, sending the last known location
 * along when LocationHelper has one. Each returned NewsBean is wrapped in a NewsItemEntity whose
 * item type comes from its display mode, and the entities go to a RecommendAdapter.
 * bindQuickRecyclerView must run first; it builds the adapter, attaches header, footer and empty
 * views, and always wires load-more and item clicks. Pull-to-refresh and load-more share
 * requestData, which allows one request at a time via the loading flag; results replace or extend
 * the list, move pageNum on and update the empty view and load-more state, and onDestroy cancels
 * the request in flight.
 */
package com.eltalix.car.ui.main.dataprovider;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.bean.MainNewsResultBean;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.NewsItemEntity;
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

public class NewsListDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Null until bindQuickRecyclerView; getData, setData and getDataSize check this, addData does
     * not.
     */
    public RecommendAdapter listAdapter;
    protected QuickRecyclerViewInterface viewInterface;
    protected QuickRecyclerView quickRecyclerView;
    /**
     * Set when a request starts and cleared on success or error; calls made meanwhile are ignored.
     */
    protected boolean loading;
    /**
     * Only the latest request, kept so onDestroy can unsubscribe it.
     */
    protected Subscription subscription;
    /**
     * Next page for load-more, set to the fetched page plus one after each non-null result.
     */
    protected int pageNum;

    // 频道id
    private String categoryId;

    // 在RequestType.REQUEST_TYPE_REFRESH的情况下，会启用首页索引
    private int firstPageIndex = 1;

    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    public NewsListDataProvider(String categoryId, QuickRecyclerViewInterface viewInterface) {
        this.categoryId = categoryId;
        this.viewInterface = viewInterface;
    }

    public RecommendAdapter getListAdapter() {
        return listAdapter;
    }

    public List<NewsItemEntity> getData() {
        if (listAdapter != null) {
            return listAdapter.getData();
        } else {
            return null;
        }
    }

    /**
     * Replaces the list and sets the empty view to status 1 for null or empty input, else 0.
     */
    public void setData(List<NewsItemEntity> list) {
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
        listAdapter = new RecommendAdapter(true);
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
        // Unlike a switchable setup, load-more is wired here for every provider.
        listAdapter.loadMoreEnd(quickRecyclerView.loadMoreEnd());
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

    /**
     * Only cancels the pending call; the loading flag stays as it is.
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
     * Inserts one entity at a data position; needs a bound adapter.
     */
    public void addData(int position, NewsItemEntity newsEntity) {
        listAdapter.addData(position, newsEntity);
    }

    protected void requestData(final RequestType requestType) {
        if (loading) {
            return;
        }
        loading = true;

        // Refresh restarts at firstPageIndex; load-more continues from pageNum.
        final int requestPageNum = requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
        String longitude = "";
        String latitude = "";
        // With no location known the two coordinates are sent as empty strings; otherwise the
        // doubles are turned into text by string concatenation.
        if (LocationHelper.location != null) {
            longitude = LocationHelper.location.getLongitude() + "";
            latitude = LocationHelper.location.getLatitude() + "";
        }
        subscription = MyRetrofit.getWebApi().loadLatestNews("loadLatestNews", requestPageNum, Configuration.PAGE_SIZE, categoryId, longitude, latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<MainNewsResultBean>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<MainNewsResultBean> data) {
                        // The callback runs later on the main thread; with no bound view there is
                        // nothing to update.
                        if (quickRecyclerView == null) {
                            return;
                        }
                        List<NewsBean> newsList = data.getData().getNews();
                        onRequestSuccess(requestType, requestPageNum, newsList);
                    }

                    @Override
                    protected void onError(String msg) {
                        if (quickRecyclerView == null) {
                            return;
                        }
                        // Existing items stay on screen and the error becomes a toast (a failed
                        // next page marks the load-more row failed, and a tap on it asks again);
                        // an empty list shows status 2 with the message.
                        if (listAdapter.getData().size() > 0) {
                            viewInterface.showToast(msg);
                            if (requestType == RequestType.REQUEST_TYPE_MORE) {
                                listAdapter.loadMoreFail();
                            }
                        } else if (quickRecyclerView.getEmptyView() != null) {
                            quickRecyclerView.getEmptyView().setStatus(2);
                            quickRecyclerView.getEmptyView().setErrorText(msg);
                        }
                        // Clearing the flag and stopping the spinner lets the next pull or
                        // load-more go out.
                        loading = false;
                        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
                            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                        }
                    }
                });
    }

    protected void onRequestSuccess(final RequestType requestType, int requestPageNum, List<NewsBean> newsList) {
        if (newsList != null) {
            // Wraps the beans first, since the adapter holds NewsItemEntity items, not NewsBean.
            ArrayList<NewsItemEntity> newsItemEntities = getEntities(newsList);
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(newsItemEntities);
            } else {
                listAdapter.addData(newsItemEntities);
            }
            // Based on the page just fetched, so a successful refresh restarts paging.
            pageNum = requestPageNum + 1;
            if (listAdapter.isLoadMoreEnable()) {
                listAdapter.loadMoreComplete();
            }

            // May be overridden to status 1 just below if the list is still empty.
            if (quickRecyclerView.getEmptyView() != null) {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        } else {    // 如果为null，刷新时直接清空列表
            // A null load-more reply keeps the items already shown.
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(null);
            }
        }
        // Status 1 once the adapter holds nothing, whether from an empty page or a cleared
        // refresh.
        if (quickRecyclerView.getEmptyView() != null && listAdapter.getData().size() == 0) {
            quickRecyclerView.getEmptyView().setStatus(1);
        }
        if (listAdapter.isLoadMoreEnable()) {
            // A page shorter than the page size, or none at all, marks load-more finished; e.g.
            // with a page size of 20, a reply of 12 items ends paging.
            if (newsList == null || newsList.size() < Configuration.PAGE_SIZE) {
                listAdapter.loadMoreEnd(true);
            }
        }

        // Reset last, after the adapter and empty view are updated.
        loading = false;
        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * Keeps the beans' order. Display mode 2 gives a big item, 3 a three item, and any other value
     * a small one; e.g. modes 1, 3, 5 give small, three, small. The caller passes only a non-null
     * list.
     */
    private ArrayList<NewsItemEntity> getEntities(List<NewsBean> newsData) {
        ArrayList<NewsItemEntity> entities = new ArrayList<>();

        for (NewsBean newsBean : newsData) {
            // 根据显示模式决定条目类型
            int itemType = NewsItemEntity.TYPE_SINGLE_SMALL;
            if (newsBean.getDisplayMode() == 2) {
                itemType = NewsItemEntity.TYPE_SINGLE_BIG;
            } else if (newsBean.getDisplayMode() == 3) {
                itemType = NewsItemEntity.TYPE_SINGLE_THREE;
            }
            NewsItemEntity entity = new NewsItemEntity(itemType, newsBean);
            entities.add(entity);
        }
        return entities;
    }

    /**
     * @param requestType 刷新类型
     * @return 根据刷新类型或首页索引设置规则, 获取刷新页码.
     */
    public int getRequestPageNum(RequestType requestType) {
        // Same page rule requestData uses, without sending a request.
        return requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
    }

    /**
     * Only toasts and item clicks come from the screen; row layouts and binding live in
     * RecommendAdapter.
     */
    public interface QuickRecyclerViewInterface {

        void showToast(String msg);

        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * REFRESH replaces the list from firstPageIndex; MORE appends from pageNum.
     */
    public enum RequestType {
        REQUEST_TYPE_REFRESH,
        REQUEST_TYPE_MORE
    }
}
