/*
 * Feeds a paged list of latest videos from the web API into a QuickRecyclerView through a
 * BaseQuickAdapter. The screen supplies the item layout, row binding, clicks and toasts through
 * QuickRecyclerViewInterface. bindQuickRecyclerView must run first, since it builds the adapter
 * that the other data methods read. Pull-to-refresh and the adapter's load-more callback both go
 * to requestData, which fetches one page on the io scheduler and hands the result back on the main
 * thread to onRequestSuccess or to the error branch. The loading flag and pageNum are shared by
 * these paths: one request runs at a time, and pageNum holds the next page to ask for.
 */
package com.eltalix.car.ui.video;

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

public class VideoListDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {
    protected QuickRecyclerViewInterface<GetVideoListResultBean.VideoBean> viewInterface;
    protected Subscription subscription;
    protected QuickRecyclerView quickRecyclerView;
    public BaseListAdapter listAdapter;
    /**
     * Next page for load-more; set to one past the page just loaded on each non-null result, and
     * left as it is on errors or a null list.
     */
    protected int pageNum;
    /**
     * True while a request is in flight; requestData drops calls made meanwhile, and both the
     * success and the error paths clear it.
     */
    protected boolean loading;
    /**
     * Page number a refresh asks for; stays 0 unless setFirstPageIndex changes it, and the
     * fragment sets 1.
     */
    private int firstPageIndex;

    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    public VideoListDataProvider(QuickRecyclerViewInterface<GetVideoListResultBean.VideoBean> viewInterface) {
        this.viewInterface = viewInterface;
    }

    public BaseListAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * Returns null until bindQuickRecyclerView has built the adapter.
     */
    public List<GetVideoListResultBean.VideoBean> getData() {
        if (listAdapter != null) {
            return listAdapter.getData();
        }
        return null;
    }

    /**
     * Replaces the rows without a request and sets the empty view to status 1 for a null or empty
     * list, 0 otherwise; does nothing before the adapter exists.
     */
    public void setData(List<GetVideoListResultBean.VideoBean> data) {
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
    public void bindQuickRecyclerView(QuickRecyclerView quickRecyclerView) {
        this.quickRecyclerView = quickRecyclerView;
        quickRecyclerView.setDataProvider(this);
        initAdapterView();
    }

    private void initAdapterView() {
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
        // Load-more is wired only when the screen asks for it; the starting end state comes from
        // the view's own loadMoreEnd setting.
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
     * Needs bindQuickRecyclerView first, because listAdapter is used here without a null check.
     */
    public void addData(int index, GetVideoListResultBean.VideoBean data) {
        listAdapter.addData(index, data);
    }

    /**
     * The page is chosen before the call and captured with requestType, so the callback knows
     * which page and kind of request it answers even if the fields change meanwhile.
     */
    protected void requestData(final RequestType requestType) {
        if (loading) {
            return;
        }
        loading = true;
        final int requestPageNum;
        if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
            requestPageNum = firstPageIndex;
        } else {
            requestPageNum = pageNum;
        }
        subscription = MyRetrofit.getWebApi().loadLatestVideo("loadLatestVideo", requestPageNum, Configuration.PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<GetVideoListResultBean>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<GetVideoListResultBean> result) {
                        // A result that arrives with no bound view is dropped.
                        if (quickRecyclerView == null) {
                            return;
                        }
                        List<GetVideoListResultBean.VideoBean> list = result.getData().getItems();
                        onRequestSuccess(requestType, requestPageNum, list);
                    }

                    @Override
                    protected void onError(String msg) {
                        if (quickRecyclerView == null) {
                            return;
                        }
                        // With rows already shown the error goes to a toast, keeping the list (a
                        // failed next page marks the load-more row failed, and a tap asks again);
                        // with none, the empty view shows error status 2 and the message.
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
                        // Cleared on the error path too, so the next refresh or load-more is not
                        // blocked; the refresh spinner is stopped as well.
                        loading = false;
                        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
                            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                        }
                    }
                });
    }

    protected void onRequestSuccess(RequestType requestType, int requestPageNum, List<GetVideoListResultBean.VideoBean> list) {
        // A null list keeps pageNum and leaves the rows of a load-more alone; for a refresh it
        // clears the rows.
        if (list != null) {
            onPreSetData(list);
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(list);
            } else {
                listAdapter.addData(list);
            }
            // Example: with firstPageIndex 1, a refresh loads page 1 and sets pageNum to 2, so the
            // next load-more asks for page 2 and then sets 3, whatever pageNum held before.
            this.pageNum = requestPageNum + 1;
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

        // Checked after the update, so an empty refresh ends with status 1 even though the branch
        // above set status 0.
        if (quickRecyclerView.getEmptyView() != null && listAdapter.getData().size() == 0) {
            quickRecyclerView.getEmptyView().setStatus(1);
        }

        // A page with fewer rows than Configuration.PAGE_SIZE, or no list at all, is taken as the
        // last one, so the load-more row shows its end state and stops asking.
        if (listAdapter.isLoadMoreEnable() && (list == null || list.size() < Configuration.PAGE_SIZE)) {
            listAdapter.loadMoreEnd(true);
        }
        loading = false;
        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * Hook for subclasses to act on the list before it reaches the adapter; empty here.
     */
    protected void onPreSetData(List<GetVideoListResultBean.VideoBean> list) {

    }

    /**
     * Same page choice as requestData, without starting a request.
     */
    public int getRequestPageNum(RequestType requestType) {
        if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
            return firstPageIndex;
        } else {
            return pageNum;
        }
    }

    /**
     * Implemented by the screen that shows the list: load-more switch, click handling, row
     * binding, row layout and error toasts.
     */
    public interface QuickRecyclerViewInterface<T> {
        boolean isEnableLoadMore();

        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void convert(BaseViewHolder helper, T item);

        @LayoutRes
        int getItemLayoutResId();

        void showToast(String msg);
    }

    public enum RequestType {
        REQUEST_TYPE_REFRESH,
        REQUEST_TYPE_MORE
    }

    /**
     * Inner, not static, so convert can reach the outer viewInterface; each row is bound by the
     * screen.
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
}
