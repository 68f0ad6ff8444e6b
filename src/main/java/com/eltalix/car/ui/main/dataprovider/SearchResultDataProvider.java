/*
 * Feeds the search-result list: for the current keyword it fetches pages from the keywordSearch
 * web call and shows them in a SearchResultAdapter bound to a QuickRecyclerView, with matching
 * series rows above the news rows of the first page. bindQuickRecyclerView must run first, since
 * it creates the adapter; setKeyWord then stores the keyword and starts a refresh. Refresh and
 * load-more share requestData, whose main-thread handlers pass both result lists to
 * onRequestSuccess or show the error, then clear the loading flag. getEntities merges the two
 * lists into typed rows and decides which rows carry a section title.
 */
package com.eltalix.car.ui.main.dataprovider;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.SearchResultBean;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.common.Configuration;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.LocationHelper;
import com.eltalix.car.ui.main.adapter.SearchResultAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchResultDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {

    protected QuickRecyclerView quickRecyclerView;
    protected QuickRecyclerViewInterface viewInterface;
    public SearchResultAdapter listAdapter;
    /**
     * Next load-more page: one past the last page that succeeded, and 0 before that.
     */
    protected int pageNum;
    /**
     * Set while a request runs; requestData drops calls made in the meantime.
     */
    protected boolean loading;
    protected Subscription subscription;
    private int firstPageIndex;
    /**
     * Sent with every request; null until setKeyWord is called.
     */
    private String keyWord;

    public SearchResultDataProvider(QuickRecyclerViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    /**
     * Each new keyword restarts from the first page; if a request is still running, that refresh
     * is skipped, but the keyword is kept for later calls.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        onPullRefresh();
    }

    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    public SearchResultAdapter getListAdapter() {
        return listAdapter;
    }

    public List<SearchResultAdapter.SearchItemEntity> getData() {
        return listAdapter != null ? listAdapter.getData() : null;
    }

    /**
     * Replaces every row without a request, and the empty view's status follows the list; nothing
     * happens before the adapter exists.
     */
    public void setData(List<SearchResultAdapter.SearchItemEntity> list) {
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
        listAdapter = new SearchResultAdapter();
        // Bound first so that the header, footer, empty and load-more views set below attach to
        // this RecyclerView.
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
     * Inserts one row at a data position; needs the adapter created by bindQuickRecyclerView.
     */
    public void addData(int position, SearchResultAdapter.SearchItemEntity entity) {
        listAdapter.addData(position, entity);
    }

    protected void requestData(final RequestType requestType) {
        if (loading) {
            return;
        }

        loading = true;
        // Refresh starts at firstPageIndex, load-more at pageNum: with firstPageIndex 0, a refresh
        // asks for page 0, its success sets pageNum to 1, and the next load-more asks for page 1.
        final int requestPageNum = requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
        // Coordinates go out as empty strings when no location is known, otherwise as the decimal
        // text of the doubles.
        String longitude = "";
        String latitude = "";
        if (LocationHelper.location != null) {//已经有定位信息了
            longitude += LocationHelper.location.getLongitude();
            latitude += LocationHelper.location.getLatitude();
        }
        // The search runs on an IO thread, and both handlers run on the main thread, where views
        // may be touched.
        subscription = MyRetrofit.getWebApi()
                .keywordSearch("keywordSearch", keyWord, requestPageNum, Configuration.PAGE_SIZE, longitude, latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<SearchResultBean>>() {

                    @Override
                    protected void onSuccess(GsonHttpResult<SearchResultBean> result) {
                        if (quickRecyclerView == null) {
                            return;
                        }
                        // Both lists are passed on as they are; either may be null, which
                        // getEntities allows for.
                        onRequestSuccess(requestType, requestPageNum, result.getData().getNewsItems(), result.getData().getSeriesItems());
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
                        // Cleared on errors too, so a later refresh or load-more can run.
                        loading = false;
                        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
                            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                        }
                    }
                });
    }

    protected void onRequestSuccess(final RequestType type, int requestPageNum, List<NewsBean> newsList, List<SeriesBean> seriesList) {
        // getEntities always returns a list, so every success sets or appends rows and advances
        // pageNum, even when both lists are null or empty.
        ArrayList<SearchResultAdapter.SearchItemEntity> entities = getEntities(newsList, seriesList, type);
        if (entities != null) {
            if (type == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(entities);
            } else {
                listAdapter.addData(entities);
            }

            // Counted from the page just received, so a refresh resets paging to the page after
            // firstPageIndex.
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

        // Checked after the branch above, which set status 0, so an empty result still shows the
        // empty state.
        if (quickRecyclerView.getEmptyView() != null && listAdapter.getData().size() == 0) {
            quickRecyclerView.getEmptyView().setStatus(1);
        }

        if (listAdapter.isLoadMoreEnable()) {
            // Only news rows count toward a full page: with a page size of 20, a refresh with 3
            // series and 20 news keeps paging, while 3 series and 5 news ends it.
            if (newsList == null || newsList.size() < Configuration.PAGE_SIZE) {
                listAdapter.loadMoreEnd(true);
            }
        }

        loading = false;
        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    private ArrayList<SearchResultAdapter.SearchItemEntity> getEntities(List<NewsBean> newsList, List<SeriesBean> seriesList, RequestType type) {
        // Rows keep server order, with series rows first and news rows after them.
        ArrayList<SearchResultAdapter.SearchItemEntity> entities = new ArrayList<>();
        // series items (type 4) only head the first page
        if (type == RequestType.REQUEST_TYPE_REFRESH && seriesList != null) {
            for (SeriesBean seriesBean : seriesList) {
                SearchResultAdapter.SearchItemEntity entity = new SearchResultAdapter.SearchItemEntity(SearchResultAdapter.SearchItemEntity.TYPE_SERIES, seriesBean);
                // Only the first series row, and below it the first news row of the first page,
                // carries the section title. indexOf finds the first equal element, so the title
                // goes to the row equal to position 0.
                if (seriesList.indexOf(seriesBean) == 0) {
                    entity.setShowTitle(true);
                }
                entities.add(entity);
            }
        }

        if (newsList != null) {
            for (NewsBean newsBean : newsList) {
                // item type follows the display mode; anything other than 2 or 3 maps to 1
                int newsType = SearchResultAdapter.SearchItemEntity.TYPE_SINGLE_SMALL;
                if (newsBean.getDisplayMode() == 2) {
                    newsType = SearchResultAdapter.SearchItemEntity.TYPE_SINGLE_BIG;
                } else if (newsBean.getDisplayMode() == 3) {
                    newsType = SearchResultAdapter.SearchItemEntity.TYPE_SINGLE_THREE;
                }
                SearchResultAdapter.SearchItemEntity entity = new SearchResultAdapter.SearchItemEntity(newsType, newsBean);
                // Load-more pages continue the news below the header shown on the first page.
                if (newsList.indexOf(newsBean) == 0 && type == RequestType.REQUEST_TYPE_REFRESH) {
                    entity.setShowTitle(true);
                }
                entities.add(entity);
            }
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
