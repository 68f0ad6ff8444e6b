/*
 * Connects a QuickRecyclerView to a paged server list whose items are shown with one layout,
 * straight from the response with no conversion. bindQuickRecyclerView makes this the view's
 * DataProvider and builds the adapter using the layout id from the interface. Pull-to-refresh and
 * load-more both go through requestData. requestData asks for firstPageIndex or pageNum, fetches
 * on the io scheduler and handles the result on the main thread. A refresh replaces the list and a
 * load-more appends to it. A short or null page ends load-more, and the loading flag holds off
 * further requests until the current one finishes.
 */
package com.eltalix.car.customview.quickrecyclerview;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.common.Configuration;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetDataProvider<T> implements QuickRecyclerView.DataProvider,
        BaseQuickAdapter.RequestLoadMoreListener{
    protected QuickRecyclerViewInterface<T> viewInterface;
    protected QuickRecyclerView quickRecyclerView;
    public BaseListAdapter listAdapter;
    /**
     * Next page for load-more, set to requested page plus one after each non-null result. It
     * starts at 0 regardless of firstPageIndex.
     */
    protected int pageNum;
    /**
     * True while a request is open; requestData returns at once while it is set, so a pull during
     * a load-more does nothing.
     */
    protected boolean loading;
    /**
     * Latest request only, cancelled by onDestroy.
     */
    protected Subscription subscription;
    private int firstPageIndex;
    protected OnGetDataListener<T> onGetDataListener;

    public NetDataProvider(QuickRecyclerViewInterface<T> viewInterface){
        this.viewInterface=viewInterface;
    }
    public void setFirstPageIndex(int firstPageIndex){
        this.firstPageIndex=firstPageIndex;
    }

    public NetDataProvider<T>.BaseListAdapter getListAdapter() {
        return listAdapter;
    }
    /**
     * The adapter's live list, or null before bindQuickRecyclerView.
     */
    public List<T> getData(){
        if(listAdapter!=null){
            return listAdapter.getData();
        }
        return null;
    }
    /**
     * Puts a list in place without a request and picks the empty-view status from its size.
     */
    public void setData(List<T> newData){
        if(listAdapter!=null){
            listAdapter.setNewData(newData);
            // empty view status: 0 content, 1 empty
            if(newData==null||newData.size()==0){
                quickRecyclerView.getEmptyView().setStatus(1);
            }else{
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        }
    }

    public int getDataSize(){
        if(listAdapter!=null){
            return listAdapter.getData().size();
        }
        return 0;
    }

    @Override
    public void bindQuickRecyclerView(QuickRecyclerView quickRecyclerView) {
        this.quickRecyclerView=quickRecyclerView;
        this.quickRecyclerView.setDataProvider(this);
        initAdapterView();
    }

    /**
     * The layout id is read once here, and so are the header, footer and headerAndEmpty flag from
     * the view. Changes to these after binding have no effect on the adapter.
     */
    private void initAdapterView() {
        listAdapter=new BaseListAdapter(viewInterface.getItemLayoutResId());
        listAdapter.bindToRecyclerView(quickRecyclerView.getRecyclerView());
        View headerView=quickRecyclerView.getHeaderView();
        if(headerView!=null){
            listAdapter.setHeaderView(headerView);
            listAdapter.setHeaderAndEmpty(quickRecyclerView.isHeaderAndEmpty());
        }
        View footerView=quickRecyclerView.getFooterView();
        if(footerView!=null){
            listAdapter.setFooterView(footerView);
        }
        listAdapter.setEmptyView(quickRecyclerView.getEmptyView());
        // Without load-more enabled, no load-more listener is set and only refreshes request data.
        if(viewInterface.isEnableLoadMore()) {
            listAdapter.loadMoreEnd(quickRecyclerView.loadMoreEnd());
            listAdapter.setOnLoadMoreListener(this, quickRecyclerView.getRecyclerView());
        }
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewInterface.onItemClick(adapter,view,position);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        requestData(RequestType.REQUEST_TYPE_MORE);
    }

    public void onDestroy(){
        if(this.subscription!=null&&!this.subscription.isUnsubscribed()){
            this.subscription.unsubscribe();
        }
    }

    @Override
    public void onPullRefresh() {
        requestData(RequestType.REQUEST_TYPE_REFRESH);
    }

    /**
     * Inserts at a position in the adapter's list; the adapter must already exist, so bind first.
     */
    public void addData(int index,T entity){
        listAdapter.addData(index,entity);
    }

    /**
     * The page is fixed before the call and kept in requestPageNum. The success path then advances
     * pageNum from that value, not from whatever pageNum holds by then.
     */
    protected void requestData(final RequestType requestType){
        if(loading){
            return;
        }
        loading=true;
        final int requestPageNum=requestType==RequestType.REQUEST_TYPE_REFRESH?firstPageIndex:pageNum;
        subscription=viewInterface.getRetrofit(requestType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyGsonHttpObserver<GsonHttpResult<ArrayList<T>>>() {
            @Override
            protected void onSuccess(GsonHttpResult<ArrayList<T>> baseData) {
                if(quickRecyclerView==null){
                    return;
                }
                // Hook point for subclasses to inspect the whole result before its data list is
                // taken.
                onPreGetHttpResult(baseData);
                ArrayList<T> dataList=baseData.getData();
                // onGetDataListener is told only after the adapter and empty view show the new
                // page.
                onRequestSuccess(requestType,requestPageNum,dataList);
                if(onGetDataListener!=null){
                    onGetDataListener.onGetData(requestPageNum,dataList);
                }
            }

            @Override
            protected void onError(String msg) {
                if(quickRecyclerView==null){
                    return;
                }
                // Data already on screen is kept and the error is shown as a toast; a failed
                // load-more row offers to ask again. Only an empty list gets error status 2.
                if(listAdapter.getData().size()>0){
                    viewInterface.showToast(msg);
                    if(requestType==RequestType.REQUEST_TYPE_MORE){ listAdapter.loadMoreFail(); }
                }else{
                    if(quickRecyclerView.getEmptyView()!=null) {
                        quickRecyclerView.getEmptyView().setStatus(2);
                        quickRecyclerView.getEmptyView().setErrorText(msg);
                    }
                }
                loading=false;
                if(quickRecyclerView!=null&&quickRecyclerView.getSwipeRefreshLayout()!=null) {
                    quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                }
            }
        });
    }

    /**
     * Trace for a full refresh: the list is replaced, pageNum becomes firstPageIndex + 1,
     * load-more completes and status 0 shows. A refresh that yields an empty list still ends with
     * status 1 from the size check below. A null list on load-more changes nothing but the
     * load-more end state.
     */
    protected void onRequestSuccess(RequestType requestType,int requestPageNum, ArrayList<T> dataList) {
        if(dataList!=null){
            onPreSetData(dataList);
            if(requestType==RequestType.REQUEST_TYPE_REFRESH){
                listAdapter.setNewData(dataList);
            }else {
                listAdapter.addData(dataList);
            }
            // Advances only when data came back, so a null page is asked for again on the next
            // load-more.
            pageNum=requestPageNum+1;
            if(listAdapter.isLoadMoreEnable()) {
                listAdapter.loadMoreComplete();
            }
            if(quickRecyclerView.getEmptyView()!=null) {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        }else{
            if(requestType==RequestType.REQUEST_TYPE_REFRESH) {
                listAdapter.setNewData(null);
            }
        }

        if(quickRecyclerView.getEmptyView()!=null&&listAdapter.getData().size()==0) {
            quickRecyclerView.getEmptyView().setStatus(1);
        }

        // Fewer than Configuration.PAGE_SIZE items, or none at all, means no more pages. A full
        // page keeps load-more open, so a total that is an exact multiple ends one request later.
        if(listAdapter.isLoadMoreEnable()&&(dataList==null||dataList.size()<Configuration.PAGE_SIZE)){
            listAdapter.loadMoreEnd(true);
        }
        loading=false;
        if(quickRecyclerView!=null&&quickRecyclerView.getSwipeRefreshLayout()!=null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * Matches the page choice in requestData; call it before the request to learn which page it
     * will use.
     */
    public int getRequestPageNum(RequestType requestType) {
        return requestType==RequestType.REQUEST_TYPE_REFRESH?firstPageIndex:pageNum;
    }

    public void setOnGetDataListener(OnGetDataListener<T> onGetDataListener) {
        this.onGetDataListener = onGetDataListener;
    }

    protected void onPreGetHttpResult(GsonHttpResult<ArrayList<T>> httpResult) {

    }

    /**
     * Runs only for a non-null list, before it reaches the adapter.
     */
    protected void onPreSetData(ArrayList<T> dataList) {

    }

    public enum RequestType{
        REQUEST_TYPE_REFRESH,
        REQUEST_TYPE_MORE
    }

    public interface OnGetDataListener<T> {
        void onGetData(int requestPageNum, ArrayList<T> dataList);
    }

    /**
     * Implemented by the screen. It supplies the row layout, binds each row in convert, builds the
     * request for a type and reports errors through showToast.
     */
    public interface QuickRecyclerViewInterface<T>{
        int getItemLayoutResId();
        void convert(BaseViewHolder helper, T item);
        boolean isEnableLoadMore();
        void showToast(String msg);
        Observable<GsonHttpResult<ArrayList<T>>> getRetrofit(RequestType requestType);
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Every row uses the single layout given at construction, and binding is handed to
     * viewInterface.convert.
     */
    class BaseListAdapter extends BaseQuickAdapter<T, BaseViewHolder> {

        private BaseListAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            viewInterface.convert(helper,item);
        }
    }
}
