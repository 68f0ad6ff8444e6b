/*
 * Feeds a recommended-news list: it attaches a RecommendAdapter to a QuickRecyclerView, fetches
 * pages from the loadRecommendNews web call and turns each NewsBean into a list row.
 * bindQuickRecyclerView must run first, since it creates the adapter that every other method works
 * on. Pull-to-refresh and the adapter's load-more callback both go through requestData, which
 * sends the page number, page size and last known coordinates. The answer arrives on the main
 * thread in onRequestSuccess or the error handler, which update the rows, the empty view's status,
 * the paging state and the refresh spinner, then clear the loading flag.
 */
package com.eltalix.car.ui.main.dataprovider;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.NewsItemEntity;
import com.eltalix.car.bean.RecommendNewsResultBean;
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

public class RecommendDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {

    protected QuickRecyclerView quickRecyclerView;
    protected QuickRecyclerViewInterface viewInterface;
    public RecommendAdapter listAdapter;
    /**
     * Page to ask for on the next load-more: one past the page that last succeeded, and 0 until
     * then.
     */
    protected int pageNum;
    /**
     * True from the start of a request until its success or error handler finishes; while set,
     * requestData ignores new calls, so a refresh during a load-more is dropped rather than
     * queued.
     */
    protected boolean loading;
    /**
     * Holds the latest request so onDestroy can cancel it.
     */
    protected Subscription subscription;
    /**
     * Page a refresh starts from; 0 unless setFirstPageIndex is called.
     */
    private int firstPageIndex;

    public RecommendDataProvider(QuickRecyclerViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    public RecommendAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * Null until bindQuickRecyclerView has created the adapter.
     */
    public List<NewsItemEntity> getData() {
        return listAdapter != null ? listAdapter.getData() : null;
    }

    /**
     * Replaces every row without a request and sets the empty view to match; does nothing before
     * the adapter exists.
     */
    public void setData(List<NewsItemEntity> list) {
        if (listAdapter != null) {
            listAdapter.setNewData(list);
            // status 0: content, 1: empty
            if (list == null || list.size() == 0) {
                quickRecyclerView.getEmptyView().setStatus(1);
            } else {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        }
    }

    public int getDataSize() {
        return listAdapter != null ? listAdapter.getData().size() : 0;
    }

    @Override
    public void bindQuickRecyclerView(QuickRecyclerView quickRecyclerView) {
        this.quickRecyclerView = quickRecyclerView;
        this.quickRecyclerView.setDataProvider(this);
        initAdapterView();
    }

    private void initAdapterView() {
        listAdapter = new RecommendAdapter(false);
        // The adapter is bound first so that the header, footer, empty and load-more views set
        // below attach to this RecyclerView.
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
        // Whether load-more starts out ended comes from the view's own setting.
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
     * Cancels the request stored in subscription, if it is still running.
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
     * Inserts one row at a data position; the adapter must already exist, since it is used without
     * a null check.
     */
    public void addData(int position, NewsItemEntity entity){
        listAdapter.addData(position, entity);
    }

    protected void requestData(final RequestType requestType) {
        // A call made while a request is running is skipped, not queued.
        if (loading) {
            return;
        }

        loading = true;
        // Refresh always starts at firstPageIndex, load-more continues from pageNum: with
        // firstPageIndex 1, a refresh asks for page 1, its success sets pageNum to 2, and the next
        // load-more asks for page 2.
        final int requestPageNum = requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
        // Coordinates go out as empty strings when no location is known, otherwise as the decimal
        // text of the doubles.
        String longitude = "";
        String latitude = "";
        if (LocationHelper.location != null) {//已经有定位信息了
            longitude += LocationHelper.location.getLongitude();
            latitude += LocationHelper.location.getLatitude();
        }
        // The call runs on an IO thread and both handlers run on the main thread, where the
        // adapter and views may be touched.
        subscription = MyRetrofit.getWebApi()
                .loadRecommendNews("loadRecommendNews", requestPageNum, Configuration.PAGE_SIZE, longitude, latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<RecommendNewsResultBean>>() {

                    @Override
                    protected void onSuccess(GsonHttpResult<RecommendNewsResultBean> result) {
                        // With no view bound there is nothing to update.
                        if (quickRecyclerView == null) {
                            return;
                        }
                        List<NewsBean> newsList = result.getData().getNews();
                        onRequestSuccess(requestType, requestPageNum, newsList);
                    }

                    @Override
                    protected void onError(String msg) {
                        if (quickRecyclerView == null) {
                            return;
                        }
                        // When rows are already on screen, the error is toasted and the list is
                        // kept; a failed next page marks the load-more row failed (a tap asks
                        // again). The empty view shows the error only when nothing is loaded.
                        if (listAdapter.getData().size() > 0) {
                            viewInterface.showToast(msg);
                            if (requestType == RequestType.REQUEST_TYPE_MORE) {
                                listAdapter.loadMoreFail();
                            }
                        } else {
                            if (quickRecyclerView.getEmptyView() != null) {
                                // status 2: error
                                quickRecyclerView.getEmptyView().setStatus(2);
                                quickRecyclerView.getEmptyView().setErrorText(msg);
                            }
                        }
                        // The flag is cleared and the spinner stopped on errors too, so a later
                        // refresh or load-more can run.
                        loading = false;
                        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
                            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                        }
                    }
                });
    }

    protected void onRequestSuccess(final RequestType type, int requestPageNum, List<NewsBean> newsList) {
        // A null list changes rows only on refresh, where it clears them; on load-more the rows
        // and pageNum stay as they were, so the same page is asked for next time.
        if (newsList != null) {
            ArrayList<NewsItemEntity> entities = getEntities(newsList);
            if (type == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(entities);
            } else {
                listAdapter.addData(entities);
            }

            // Counting from the page just received rather than from the old pageNum keeps paging
            // right after a refresh.
            pageNum = requestPageNum + 1;
            if (listAdapter.isLoadMoreEnable()) {
                listAdapter.loadMoreComplete();
            }

            if (quickRecyclerView.getEmptyView() != null) {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        } else {
            if (type == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(null);
            }
        }

        // Checked after the branch above, which may have set status 0, so an empty list still ends
        // in the empty state.
        if (quickRecyclerView.getEmptyView() != null && listAdapter.getData().size() == 0) {
            quickRecyclerView.getEmptyView().setStatus(1);
        }

        if (listAdapter.isLoadMoreEnable()) {
            // A short page means there is no more: if the page size is 20, a page of 7 rows ends
            // paging, and passing true to loadMoreEnd hides the load-more row.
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
     * Wraps each NewsBean in a NewsItemEntity in server order, with an item type chosen from its
     * display mode.
     */
    private ArrayList<NewsItemEntity> getEntities(List<NewsBean> newsList) {
        ArrayList<NewsItemEntity> entities = new ArrayList<>();
        for (NewsBean newsBean : newsList) {
            // item type follows the display mode; anything other than 2 or 3 maps to 1
            int type = NewsItemEntity.TYPE_SINGLE_SMALL;
            if (newsBean.getDisplayMode() == 2) {
                type = NewsItemEntity.TYPE_SINGLE_BIG;
            } else if (newsBean.getDisplayMode() == 3) {
                type = NewsItemEntity.TYPE_SINGLE_THREE;
            }
            NewsItemEntity entity = new NewsItemEntity(type, newsBean);
            entities.add(entity);
        }
        return entities;
    }

    public enum RequestType {REQUEST_TYPE_REFRESH, REQUEST_TYPE_MORE}

    /**
     * Gives the page a request of that type would ask for, by the same rule as requestData.
     */
    public int getRequestPageNum(RequestType requestType) {
        return requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
    }

    /**
     * Callbacks the host screen supplies: error messages shown while rows are on screen, and item
     * taps.
     */
    public interface QuickRecyclerViewInterface {

        void showToast(String message);

        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
