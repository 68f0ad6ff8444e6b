/*
 * Loads the users who liked one thread into a QuickRecyclerView, page by page.
 * bindQuickRecyclerView must be called first: it creates the PraiseUsersAdapter, gives it the
 * header, footer and empty views, and registers this object for pull-to-refresh and load-more.
 * Both triggers go through requestData. It fetches one page on an IO thread and passes it on the
 * main thread to onRequestSuccess or to the error handler. The shared loading flag keeps requests
 * to one at a time, pageNum remembers the next page to ask for, and the caller's
 * QuickRecyclerViewInterface receives toasts and row clicks.
 */
package com.eltalix.car.ui.forum.dataprovider;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.bean.LikeListResultBean;
import com.eltalix.car.common.Configuration;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.forum.adapter.PraiseUsersAdapter;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 点赞用户列表
 */

public class PraiseUsersDataProvider implements QuickRecyclerView.DataProvider,
        BaseQuickAdapter.RequestLoadMoreListener {
    protected QuickRecyclerView quickRecyclerView;//快捷列表控件
    private Context context;
    protected QuickRecyclerViewInterface viewInterface;
    private String threadId;

    protected Subscription subscription;//网络访问任务
    /**
     * Set only after a successful page, to the page just requested plus one; a refresh ignores it
     * and starts from firstPageIndex.
     */
    protected int pageNum;//请求下一页的页码
    /**
     * Set when requestData starts and cleared only by the success or error handler; while it is
     * true, further refresh or load-more calls are dropped, not queued.
     */
    protected boolean loading;//是否正在请求网络
    public PraiseUsersAdapter listAdapter;//列表适配器
    /**
     * Page number that a refresh asks for; change it with setFirstPageIndex before the first
     * request if the server counts pages from another value.
     */
    private int firstPageIndex = 1;

    public PraiseUsersDataProvider(Context context,String threadId, QuickRecyclerViewInterface viewInterface){
        this.context=context;
        this.threadId=threadId;
        this.viewInterface = viewInterface;
    }

    public void setFirstPageIndex(int firstPageIndex) {
        this.firstPageIndex = firstPageIndex;
    }

    /**
     * 获取适配器，如果要修改列表样式，请使用自定义Adapter后通过此方法传出快捷列表
     * @return
     */
    public PraiseUsersAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * 获取列表数据
     * @return
     */
    public List<LikeListResultBean.LikesBean> getData(){
        // Returns null until bindQuickRecyclerView has created the adapter.
        if(listAdapter!=null){
            return listAdapter.getData();
        }
        return null;
    }

    /**
     * 设置数据列表
     * @param data
     */
    public void setData(List<LikeListResultBean.LikesBean> data){
        // Before bindQuickRecyclerView the call is ignored; afterwards it replaces all rows
        // without touching pageNum.
        if(listAdapter!=null){
            listAdapter.setNewData(data);
            // Null and an empty list both count as no data.
            if(data==null||data.size()==0){
                quickRecyclerView.getEmptyView().setStatus(1);//无数据
            }else {
                quickRecyclerView.getEmptyView().setStatus(0);//隐藏
            }
        }
    }

    /**
     * 获取当前数据条目数
     * @return
     */
    public int getDataSize(){
        if(listAdapter!=null){
            return listAdapter.getData().size();
        }
        return 0;
    }

    /*
     * 传入处理接口
     */
    @Override
    public void bindQuickRecyclerView(QuickRecyclerView quickRecyclerView){
        this.quickRecyclerView= quickRecyclerView;
        quickRecyclerView.setDataProvider(this);
        // The adapter is built only here, so every other method that uses listAdapter needs this
        // call first.
        initAdapterView();
    }

    /*
     * 初始化适配器与空白view
     */
    private void initAdapterView(){
        listAdapter = new PraiseUsersAdapter();
        listAdapter.bindToRecyclerView(quickRecyclerView.getRecyclerView());

        //添加列表头
        View headerView = quickRecyclerView.getHeaderView();
        if(headerView!=null){
            listAdapter.setHeaderView(headerView);
            // The QuickRecyclerView's setting decides whether the header stays visible alongside
            // the empty view.
            listAdapter.setHeaderAndEmpty(quickRecyclerView.isHeaderAndEmpty());
        }
        //添加列表尾
        View footerView = quickRecyclerView.getFooterView();
        if(footerView!=null){
            listAdapter.setFooterView(footerView);
        }

        //设置空白view
        listAdapter.setEmptyView(quickRecyclerView.getEmptyView());

        //设置列表尾部样式
        listAdapter.loadMoreEnd(quickRecyclerView.loadMoreEnd());

        //开启加载更多
        listAdapter.setOnLoadMoreListener(this, quickRecyclerView.getRecyclerView());
        //添加item点击事件处理接口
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
     * Cancels a request still in flight so its callbacks do not run; call it when the host screen
     * goes away.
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
     * 添加数据
     *
     * @param position 插入位置
     * @param item     插入数据
     */
    public void addData(int position, LikeListResultBean.LikesBean item) {
        // Inserts one row at position without a request and without changing pageNum; the adapter
        // must already exist.
        listAdapter.addData(position,item);
    }

    public enum RequestType{
        REQUEST_TYPE_REFRESH,
        REQUEST_TYPE_MORE
    }
    /*
     * 拉取数据
     */
    protected void requestData(final RequestType requestType) {
        // A second trigger while a page is loading is ignored. For example, a load-more during a
        // refresh is dropped, and the scroll must fire again after loading clears.
        if (loading) {
            return;
        }
        loading = true;

        // Example: with firstPageIndex 1, a refresh asks for page 1 and, on success, sets pageNum
        // to 2. The next load-more asks for page 2 and then sets pageNum to 3. The value is
        // captured so the callbacks use the page actually requested.
        final int requestPageNum = requestType == RequestType.REQUEST_TYPE_REFRESH ? firstPageIndex : pageNum;

        CurrentUserRepository.getCurrentUserId(context);

        // Asks for Configuration.PAGE_SIZE likes of this thread. subscribeOn runs the call on an
        // IO thread, and observeOn delivers the result on the main thread, where the views are
        // touched.
        subscription = MyRetrofit.getWebApi().loadLikeList("loadLikeList", threadId,
                requestPageNum, Configuration.PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<LikeListResultBean>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<LikeListResultBean> gsonHttpResult) {
                        if (quickRecyclerView == null) {
                            return;//页面已销毁
                        }
                        LikeListResultBean result = gsonHttpResult.getData();
                        List<LikeListResultBean.LikesBean> likes =result.getLikes();
                        onRequestSuccess(requestType, requestPageNum, likes);
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        if (quickRecyclerView == null) {
                            return;//页面已销毁
                        }
                        // If rows are already shown, the error only toasts and, for a load-more,
                        // marks the footer as failed. If there are no rows, the empty view shows
                        // the error text instead.
                        if(listAdapter.getData().size()>0){
                            viewInterface.showToast(errorMessage);
                            if(requestType==RequestType.REQUEST_TYPE_MORE){ listAdapter.loadMoreFail(); }
                        }else {
                            if(quickRecyclerView.getEmptyView()!=null) {
                                quickRecyclerView.getEmptyView().setStatus(2);//出错
                                quickRecyclerView.getEmptyView().setErrorText(errorMessage);
                            }
                        }
                        // Cleared on this path so that later triggers are accepted again; the
                        // refresh spinner is stopped too.
                        loading = false;
                        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
                            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                        }
                        // Shows the list after any error, so the rows stay or the error state is
                        // seen, even where an empty result had hidden it.
                        quickRecyclerView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Merges one page into the list: a refresh replaces the rows and a load-more appends them. A
     * null list leaves the rows unchanged on load-more but clears them on refresh, and pageNum
     * advances only when a list arrived.
     */
    protected void onRequestSuccess(RequestType requestType, int requestPageNum, List<LikeListResultBean.LikesBean> data) {
        quickRecyclerView.setVisibility(View.VISIBLE);
        if (data != null) {
            if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(data);
            } else {
                listAdapter.addData(data);
            }
            pageNum = requestPageNum + 1;
            // loadMoreComplete resets the loading footer so the next scroll to the end can trigger
            // again.
            if (listAdapter.isLoadMoreEnable()) {
                listAdapter.loadMoreComplete();
            }
            if (quickRecyclerView.getEmptyView() != null) {
                quickRecyclerView.getEmptyView().setStatus(0);//隐藏
            }
        } else if (requestType == RequestType.REQUEST_TYPE_REFRESH) {
            listAdapter.setNewData(null);
        }
        // Checked after the merge, so an empty refresh, or a first page with no likes, sets the
        // no-data status and hides the whole list.
        if (quickRecyclerView.getEmptyView() != null && listAdapter.getData().size() == 0) {
            quickRecyclerView.getEmptyView().setStatus(1);//无数据
            quickRecyclerView.setVisibility(View.INVISIBLE);
        }
        // A page shorter than PAGE_SIZE, or no list at all, is treated as the last page. If fewer
        // rows come back than were asked for, the footer switches to its end state and no further
        // load-more is requested.
        if (listAdapter.isLoadMoreEnable() && (data==null || data.size() < Configuration.PAGE_SIZE)) {
            listAdapter.loadMoreEnd(true);
        }
        loading = false;
        if (quickRecyclerView != null && quickRecyclerView.getSwipeRefreshLayout() != null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }

    }

    /**
     * Reports the page number requestData would use for the given type, without starting a
     * request.
     */
    public int getRequestPageNum(RequestType requestType){
        return requestType==RequestType.REQUEST_TYPE_REFRESH?firstPageIndex:pageNum;
    }

    /**
     * Implemented by the screen that hosts the list; both methods are called on the main thread.
     */
    public interface QuickRecyclerViewInterface {
        void showToast(String message);

        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
