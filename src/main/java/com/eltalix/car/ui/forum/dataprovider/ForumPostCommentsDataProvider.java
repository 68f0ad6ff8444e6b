/*
 * Loads the comments of one forum thread page by page into a CommentsAdapter shown by a
 * QuickRecyclerView. The host must call bindQuickRecyclerView first, which registers this provider
 * with the view and builds the adapter. Pull-to-refresh and the adapter's load-more both go
 * through requestData, which fetches one page on an IO thread and handles the answer on the main
 * thread. A shared loading flag lets only one request run at a time, and pageNum remembers the
 * next page. Counts, clicks and errors go back through QuickRecyclerViewInterface.
 */
package com.eltalix.car.ui.forum.dataprovider;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.R;
import com.eltalix.car.bean.CommentListResultBean;
import com.eltalix.car.common.Configuration;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.forum.adapter.CommentsAdapter;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForumPostCommentsDataProvider implements QuickRecyclerView.DataProvider,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Page asked for on refresh; it is read at every refresh, so setFirstPageIndex takes effect
     * from the next one.
     */
    private int firstPageIndex = 1;
    protected QuickRecyclerView quickRecyclerView;
    public CommentsAdapter listAdapter;
    /**
     * Next page for load-more, set only when a non-null page arrives, to that page plus one: a
     * refresh of page 1 leaves 2 here. Until then it keeps Java's default of 0.
     */
    protected int pageNum;
    /**
     * Set at the start of requestData and cleared by its handlers; while set, further refresh and
     * load-more calls are dropped, not queued.
     */
    protected boolean loading;
    private Context context;
    private String threadId;
    protected Subscription subscription;
    protected QuickRecyclerViewInterface viewInterface;

    public ForumPostCommentsDataProvider(Context context, String threadId, QuickRecyclerViewInterface viewInterface) {
        this.context = context;
        this.threadId = threadId;
        this.viewInterface = viewInterface;
    }

    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    public CommentsAdapter getListAdapter() {
        return listAdapter;
    }

    public List<CommentListResultBean.CommentsBean> getData() {
        if (listAdapter != null) {
            return listAdapter.getData();
        }
        return null;
    }

    /**
     * Replaces the whole list and sets the empty view to status 1 for a null or empty list, 0
     * otherwise. Does nothing before binding.
     */
    public void setData(List<CommentListResultBean.CommentsBean> newData) {
        if (listAdapter != null) {
            listAdapter.setNewData(newData);
            if (newData == null || newData.size() == 0) {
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
        quickRecyclerView.setDataProvider(this);
        initAdapterView();
    }

    /**
     * Attaches the adapter to the view's RecyclerView and copies over the view's empty view, plus
     * its header and footer when they exist. Load-more requests come back to onLoadMoreRequested
     * and item clicks are forwarded to viewInterface.
     */
    private void initAdapterView() {
        listAdapter = new CommentsAdapter();
        listAdapter.bindToRecyclerView(quickRecyclerView.getRecyclerView());
        //设置头部视图
        View headerView = quickRecyclerView.getHeaderView();
        if (headerView != null) {
            listAdapter.setHeaderView(headerView);
            listAdapter.setHeaderAndEmpty(quickRecyclerView.isHeaderAndEmpty());
        }
        //设置尾部视图
        View footerView = quickRecyclerView.getFooterView();
        if (footerView != null) {
            listAdapter.setFooterView(footerView);
        }
        //设置空视图
        listAdapter.setEmptyView(quickRecyclerView.getEmptyView());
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
        requestData(ForumPostCommentsDataProvider.RequestType.REQUEST_TYPE_MORE);
    }

    /**
     * Cancels the running comment request, if any, so its handlers no longer reach the view once
     * the screen is gone.
     */
    public void onDestroy() {
        if (subscription != null && subscription.isUnsubscribed() == false) {
            subscription.unsubscribe();
        }

    }

    @Override
    public void onPullRefresh() {
        requestData(ForumPostCommentsDataProvider.RequestType.REQUEST_TYPE_REFRESH);
    }

    /**
     * Inserts one comment at an adapter position without a request and without changing pageNum.
     */
    public void addData(int position, CommentListResultBean.CommentsBean commentsBean) {
        listAdapter.addData(position, commentsBean);
    }


    /**
     * Calls loadCommentList for this thread with Configuration.PAGE_SIZE items, using
     * firstPageIndex for refresh and pageNum for more.
     */
    protected void requestData(final ForumPostCommentsDataProvider.RequestType requestType) {
        //如果当前正在加载,直接返回
        if (loading) {
            return;
        }
        //判断当前加载类型，获取对应的页数
        loading = true;
        final int requestPageNum = requestType == ForumPostCommentsDataProvider.RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
        CurrentUserRepository.getCurrentUserId(context);
        subscription = MyRetrofit.getWebApi().loadCommentList("loadCommentList", threadId, requestPageNum, Configuration.PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<CommentListResultBean>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<CommentListResultBean> result) {
                        if (quickRecyclerView == null) return;
                        List<CommentListResultBean.CommentsBean> commentsBeans = result.getData().getComments();
                        // The total count is passed on before the page is merged, and only when
                        // viewInterface is set.
                        if (viewInterface!=null) {
                            viewInterface.onGetCount(result.getData().getCount());
                        }
                        onRequestSuccess(requestType, requestPageNum, commentsBeans);
                    }

                    @Override
                    protected void onError(String message) {
                        if (quickRecyclerView == null) return;
                        // With comments already shown the error is only toasted, and for load-more
                        // the footer shows failure; with none shown the empty view gets status 2
                        // and the message.
                        if (listAdapter.getData().size() > 0) {
                            viewInterface.showToast(message);
                            if (requestType == ForumPostCommentsDataProvider.RequestType.REQUEST_TYPE_MORE) { listAdapter.loadMoreFail(); }
                        } else if (quickRecyclerView.getEmptyView() != null) {
                            quickRecyclerView.getEmptyView().setStatus(2);
                            quickRecyclerView.getEmptyView().setErrorText(message);
                        }
                        // Cleared on error too, otherwise every later refresh and load-more would
                        // be dropped.
                        loading = false;
                        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
                            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                        }

                    }

                });
    }

    /**
     * A null list leaves the data alone on load-more, clears it on refresh, and keeps pageNum, so
     * the next load-more asks for the same page again.
     */
    protected void onRequestSuccess(ForumPostCommentsDataProvider.RequestType requestType, int requestPageNum, List<CommentListResultBean.CommentsBean> list) {
        //请求成功后，判断是否有数据
        if (list != null) {
            //如果是刷新,则清空列表
            if (requestType == ForumPostCommentsDataProvider.RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(list);
            } else {
                listAdapter.addData(list);
            }
            //累计pageNum
            pageNum = requestPageNum + 1;
            //如果列表有未显示完的footer,设置完成
            if (listAdapter.isLoadMoreEnable()) {
                listAdapter.loadMoreComplete();
            }
            //设置loading成功状态
            if (quickRecyclerView.getEmptyView() != null) {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        } else {
            if (requestType == ForumPostCommentsDataProvider.RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(null);
            }
        }

        // Checked after merging, so any success that leaves the list empty shows the empty state,
        // whose button opens the comment editor through viewInterface.
        if (quickRecyclerView.getEmptyView() != null) {
            //判断如果加载成功，但是没有数据设置空页面
            if (listAdapter.getData().size() == 0) {
                quickRecyclerView.getEmptyView().setStatus(1);
                quickRecyclerView.getEmptyView().setEmptyImage(R.mipmap.forum_empty);
                quickRecyclerView.getEmptyView().setEmptyText("暂无跟帖");
                quickRecyclerView.getEmptyView().setEmptyBtn("马上抢沙发", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewInterface.showEditCommentView();
                    }
                });
            }
        }
        //如果启用了加载更多，判断当前返回条数是否正确，不正确则认定没有更多了
        if (listAdapter.isLoadMoreEnable()) {
            if (list == null || list.size() < Configuration.PAGE_SIZE) {
                listAdapter.loadMoreEnd(true);
            }
        }

        loading = false;
        //如果有下拉刷新组件，关闭刷新
        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * Same page choice requestData makes for this request type.
     */
    public int getRequestPageNum(ForumPostCommentsDataProvider.RequestType requestType) {
        return requestType == ForumPostCommentsDataProvider.RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
    }

    public enum RequestType {
        REQUEST_TYPE_REFRESH,//刷新
        REQUEST_TYPE_MORE//加载更多
    }

    /**
     * Implemented by the hosting screen: item clicks, opening the comment editor from the empty
     * view, the total count from each successful response, and error toasts.
     */
    public interface QuickRecyclerViewInterface {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
        void showEditCommentView();
        void onGetCount(int count);
        void showToast(String message);
    }

}
