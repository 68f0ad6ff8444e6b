/*
 * Loads the forum thread list page by page into a PostListAdapter shown by a QuickRecyclerView and
 * handles the like button on each row. The host must call bindQuickRecyclerView first, which
 * registers this provider with the view and builds the adapter. Pull-to-refresh and load-more both
 * go through requestData, which asks loadThread for one page on an IO thread and handles the
 * answer on the main thread. A shared loading flag lets only one list request run at a time, and
 * pageNum remembers the next page. Each thread is wrapped in a PostItemEntity whose item type
 * depends on the thread type.
 */
package com.eltalix.car.ui.forum.dataprovider;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.bean.ThreadsListResultBean;
import com.eltalix.car.common.Configuration;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.UserHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.forum.adapter.PostListAdapter;
import com.eltalix.car.ui.mine.SignUpActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForumPostListDataProvider implements QuickRecyclerView.DataProvider,
        BaseQuickAdapter.RequestLoadMoreListener, PostListAdapter.OnItemBtnClickListener {
    /**
     * Page asked for on refresh; read at every refresh, so setFirstPageIndex takes effect from the
     * next one.
     */
    private int firstPageIndex = 1;
    protected QuickRecyclerView quickRecyclerView;
    public PostListAdapter listAdapter;
    /**
     * Next page for load-more, set only when a non-null page arrives, to that page plus one:
     * loading page 1 leaves 2 here. Until then it is Java's default of 0.
     */
    protected int pageNum;
    /**
     * Set at the start of requestData and cleared by its handlers; while set, further refresh and
     * load-more calls are dropped.
     */
    protected boolean loading;
    private Context context;
    /**
     * Holds only the latest list request; like requests are not stored here, so onDestroy does not
     * cancel them.
     */
    protected Subscription subscription;
    protected QuickRecyclerViewInterface viewInterface;

    public ForumPostListDataProvider(Context context, QuickRecyclerViewInterface viewInterface) {
        this.context = context;
        this.viewInterface = viewInterface;
    }

    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    public PostListAdapter getListAdapter() {
        return listAdapter;
    }

    public List<PostListAdapter.PostItemEntity> getData() {
        if (listAdapter != null) {
            return listAdapter.getData();
        }
        return null;
    }

    /**
     * Replaces the whole list and sets the empty view to status 1 for a null or empty list, 0
     * otherwise. Does nothing before binding.
     */
    public void setData(List<PostListAdapter.PostItemEntity> newData) {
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
     * Registers this provider for the row's like button, attaches the adapter to the view's
     * RecyclerView, and copies over the empty view plus any header and footer the view supplies.
     * Load-more reaches onLoadMoreRequested and item clicks go to viewInterface.
     */
    private void initAdapterView() {
        listAdapter = new PostListAdapter();
        listAdapter.setOnItemBtnClickListener(this);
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
        requestData(ForumPostListDataProvider.RequestType.REQUEST_TYPE_MORE);
    }

    /**
     * Cancels the running list request, if any, so its handlers no longer reach the view once the
     * screen is gone.
     */
    public void onDestroy() {
        if (subscription != null && subscription.isUnsubscribed() == false) {
            subscription.unsubscribe();
        }

    }

    @Override
    public void onPullRefresh() {
        requestData(ForumPostListDataProvider.RequestType.REQUEST_TYPE_REFRESH);
    }

    /**
     * Inserts one row at an adapter position without a request and without changing pageNum.
     */
    public void addData(int position, PostListAdapter.PostItemEntity itemEntity) {
        listAdapter.addData(position, itemEntity);
    }

    @Override
    public void onPraiseBtnClick(ThreadsListResultBean.ThreadsBean bean, int position) {
        if (!UserHelper.isLogin(context)) {
            Intent intent = new Intent(context, SignUpActivity.class);
            context.startActivity(intent);
            return;
        }

        boolean isLiked = bean.getIsFavorite() == 1;
        if (!isLiked) {
            // The count and flag are changed on screen before the server answers. If the request
            // fails, they are put back and the error is shown.
            int praiseNum = bean.getPraiseNum() + 1;
            bean.setIsFavorite(1);
            bean.setPraiseNum(praiseNum);
            // position is the one passed in at the tap and is reused in the error handler to
            // redraw the same row.
            listAdapter.notifyItemChanged(position);
            MyRetrofit.getWebApi().addLike("addLike", bean.getThreadId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyGsonHttpObserver<GsonHttpResult>() {

                        @Override
                        protected void onSuccess(GsonHttpResult result) {

                        }

                        @Override
                        protected void onError(String message) {
                            bean.setIsFavorite(0);
                            bean.setPraiseNum(praiseNum - 1);
                            listAdapter.notifyItemChanged(position);
                            viewInterface.showToast(message);
                        }

                    });
        }
    }

    /**
     * Fetches one page of Configuration.PAGE_SIZE threads, using firstPageIndex for refresh and
     * pageNum for more, for the current user.
     */
    protected void requestData(final ForumPostListDataProvider.RequestType requestType) {
        //如果当前正在加载,直接返回
        if (loading) {
            return;
        }
        //判断当前加载类型，获取对应的页数
        loading = true;
        final int requestPageNum = requestType == ForumPostListDataProvider.RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
        String currentUserId = CurrentUserRepository.getCurrentUserId(context);
        // A missing user id is sent as an empty string rather than null.
        if (currentUserId == null) {
            currentUserId = "";
        }
        subscription = MyRetrofit.getWebApi().loadThread("loadThread", requestPageNum, Configuration.PAGE_SIZE, currentUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<ThreadsListResultBean>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<ThreadsListResultBean> result) {
                        // Responses that arrive before any view is bound are dropped, and loading
                        // then stays set.
                        if (quickRecyclerView == null) return;
                        List<ThreadsListResultBean.ThreadsBean> threadsBeans = result.getData().getThreads();
                        onRequestSuccess(requestType, requestPageNum, threadsBeans);
                    }

                    @Override
                    protected void onError(String message) {
                        if (quickRecyclerView == null) return;
                        // With threads already shown the error is only toasted; with none shown
                        // the empty view gets status 2 and the message.
                        if (listAdapter.getData().size() > 0) {
                            viewInterface.showToast(message);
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
     * The threads are wrapped before merging; refresh replaces the list, more appends to it. A
     * null list leaves the data alone on load-more, clears it on refresh, and keeps pageNum, so
     * the next load-more asks for the same page again.
     */
    protected void onRequestSuccess(ForumPostListDataProvider.RequestType requestType, int requestPageNum, List<ThreadsListResultBean.ThreadsBean> list) {
        //请求成功后，判断是否有数据
        if (list != null) {
            //如果是刷新,则清空列表
            ArrayList<PostListAdapter.PostItemEntity> entities = getEntities(list);

            if (requestType == ForumPostListDataProvider.RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(entities);
            } else {
                listAdapter.addData(entities);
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
            if (requestType == ForumPostListDataProvider.RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(null);
            }
        }

        // Checked after merging, so any success that leaves the list empty shows empty status 1.
        if (quickRecyclerView.getEmptyView() != null) {
            //判断如果加载成功，但是没有数据设置空页面
            if (listAdapter.getData().size() == 0) {
                quickRecyclerView.getEmptyView().setStatus(1);
            }
        }
        //如果启用了加载更多，判断当前返回条数是否正确，不正确则认定没有更多了
        if (listAdapter.isLoadMoreEnable()) {
            if (list == null || list.size() < Configuration.PAGE_SIZE) {
                listAdapter.loadMoreEnd(true);
            }
        }

        // Reset last, after the adapter is updated; then the refresh spinner is stopped.
        loading = false;
        //如果有下拉刷新组件，关闭刷新
        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * Builds one entity per thread, in the same order: thread type 3 gets TYPE_SINGLE_SMALL and
     * every other type gets TYPE_SINGLE_BIG.
     */
    private ArrayList<PostListAdapter.PostItemEntity> getEntities(List<ThreadsListResultBean.ThreadsBean> list) {
        ArrayList<PostListAdapter.PostItemEntity> result = new ArrayList<>();
        for (ThreadsListResultBean.ThreadsBean bean : list) {
            //帖子类型为3时使用类型3的条目布局，其余为类型1
            int itemType = PostListAdapter.PostItemEntity.TYPE_SINGLE_BIG;
            if (bean.getThreadType() == 3) {
                itemType = PostListAdapter.PostItemEntity.TYPE_SINGLE_SMALL;
            }

            result.add(new PostListAdapter.PostItemEntity(itemType, bean));
        }
        return result;
    }

    /**
     * Same page choice requestData makes for this request type.
     */
    public int getRequestPageNum(ForumPostListDataProvider.RequestType requestType) {
        return requestType == ForumPostListDataProvider.RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;
    }

    public enum RequestType {
        REQUEST_TYPE_REFRESH,//刷新
        REQUEST_TYPE_MORE//加载更多
    }

    /**
     * Implemented by the hosting screen to open a tapped thread and show error messages from list
     * loads and failed likes.
     */
    public interface QuickRecyclerViewInterface {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void showToast(String message);
    }
}
