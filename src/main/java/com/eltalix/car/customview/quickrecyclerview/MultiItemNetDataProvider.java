/*
 * Feeds pages of server results into a QuickRecyclerView through an adapter that can show several
 * item types, each with its own layout. bindQuickRecyclerView registers this provider with the
 * view and builds the adapter from the view's header, footer and empty views. Pull-to-refresh and
 * the adapter's load-more callback both end in requestData, which fetches on the io scheduler and
 * handles the result on the main thread. Raw items of type T are turned into entities of type K by
 * getEntities; a refresh replaces the list and any other request appends to it. The loading flag
 * admits one request at a time, and bindQuickRecyclerView must run before addData, which has no
 * null check on the adapter.
 */
package com.eltalix.car.customview.quickrecyclerview;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.common.Configuration;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MultiItemNetDataProvider<T,K extends MultiItemEntity> implements QuickRecyclerView.DataProvider,
        BaseQuickAdapter.RequestLoadMoreListener{
    protected QuickRecyclerViewInterface<T,K> viewInterface;
    protected QuickRecyclerView quickRecyclerView;
    public BaseListAdapter listAdapter;
    /**
     * Page that the next load-more asks for. After each non-null page it becomes the page just
     * requested plus one. Until then it keeps the int default of 0, whatever firstPageIndex is.
     */
    protected int pageNum;
    /**
     * Set when a request starts and cleared only in onRequestSuccess or onError. Any refresh or
     * load-more asked for in between is dropped, not queued.
     */
    protected boolean loading;
    /**
     * Holds only the latest request; onDestroy unsubscribes it, so its callbacks no longer reach
     * the views.
     */
    protected Subscription subscription;
    /**
     * Page that a refresh asks for; 0 unless setFirstPageIndex is called.
     */
    private int firstPageIndex;
    protected OnGetDataListener<T> onGetDataListener;

    public MultiItemNetDataProvider(QuickRecyclerViewInterface<T,K> viewInterface){
        this.viewInterface=viewInterface;
    }
    public void setFirstPageIndex(int firstPageIndex){
        this.firstPageIndex=firstPageIndex;
    }

    public BaseListAdapter getListAdapter() {
        return listAdapter;
    }
    /**
     * Returns the adapter's own list, so changes to it change what the adapter holds; null before
     * binding.
     */
    public List<K> getData(){
        if(listAdapter!=null){
            return listAdapter.getData();
        }
        return null;
    }
    /**
     * Fills the list without a request, for example from a cache. The empty view always exists,
     * because QuickRecyclerView creates it in every constructor.
     */
    public void setData(List<K> newData){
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

    /**
     * Returns 0 both before binding and when the list is empty.
     */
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
     * Header, footer and the headerAndEmpty flag are read from the view only here. Setting them on
     * QuickRecyclerView after binding does not reach the adapter.
     */
    private void initAdapterView() {
        listAdapter=new BaseListAdapter();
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
        // When the interface turns load-more off, no listener is set, so the adapter never calls
        // onLoadMoreRequested.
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

    public void addData(int index,K entity){
        listAdapter.addData(index,entity);
    }

    /**
     * Refresh asks for firstPageIndex and load-more for pageNum. getRetrofit receives only the
     * type; getRequestPageNum works out the same page number, so the interface can use it to build
     * the call.
     */
    protected void requestData(final RequestType requestType){
        if(loading){
            return;
        }
        loading=true;
        final int requestPageNum=requestType==RequestType.REQUEST_TYPE_REFRESH?firstPageIndex:pageNum;
        // Work is subscribed on the io scheduler and observed on the Android main thread, so both
        // callbacks below can touch views directly.
        subscription=viewInterface.getRetrofit(requestType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyGsonHttpObserver<GsonHttpResult<ArrayList<T>>>() {
            @Override
            protected void onSuccess(GsonHttpResult<ArrayList<T>> baseData) {
                // quickRecyclerView is null only if bindQuickRecyclerView never ran.
                if(quickRecyclerView==null){
                    return;
                }
                onPreGetHttpResult(baseData);
                ArrayList<T> dataList=baseData.getData();
                onRequestSuccess(requestType,requestPageNum,dataList);
                if(onGetDataListener!=null){
                    // The listener runs after the list and empty view are updated, and it gets the
                    // page number this request used.
                    onGetDataListener.onGetData(requestPageNum,dataList);
                }
            }

            @Override
            protected void onError(String msg) {
                if(quickRecyclerView==null){
                    return;
                }
                // When items are already shown, the error appears as a toast, the list is kept and
                // a failed load-more row offers to ask again. Only an empty list switches the empty
                // view to error status 2 with the message.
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
     * For a non-null page, the hook runs, then the items are converted, set or appended, and the
     * page counter advances. A null page on refresh clears the list; a null page on load-more
     * leaves the list and pageNum untouched. The empty view is then set to status 1 whenever the
     * list is empty, even if status 0 was set above.
     */
    protected void onRequestSuccess(RequestType requestType,int requestPageNum, ArrayList<T> dataList) {
        if(dataList!=null){
            onPreSetData(dataList);
            ArrayList<K> entities=viewInterface.getEntities(dataList);
            if(requestType==RequestType.REQUEST_TYPE_REFRESH){
                listAdapter.setNewData(entities);
            }else {
                listAdapter.addData(entities);
            }
            // Example: with firstPageIndex 1, a refresh asks for page 1 and pageNum becomes 2. The
            // next load-more asks for 2 and sets it to 3.
            pageNum=requestPageNum+1;
            if(listAdapter.isLoadMoreEnable()) {
                // loadMoreComplete comes first so that the short-page check below can still end
                // load-more for this same page.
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

        // A page shorter than Configuration.PAGE_SIZE is taken as the last one. With a size of 10,
        // 7 items end load-more. Exactly 10 leave it open, and the next request, if it returns
        // nothing, ends it then.
        if(listAdapter.isLoadMoreEnable()&&(dataList==null||dataList.size()<Configuration.PAGE_SIZE)){
            listAdapter.loadMoreEnd(true);
        }
        loading=false;
        if(quickRecyclerView!=null&&quickRecyclerView.getSwipeRefreshLayout()!=null) {
            quickRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * Gives the same page as requestData, so it names the page about to be requested while pageNum
     * has not yet advanced.
     */
    public int getRequestPageNum(RequestType requestType) {
        return requestType==RequestType.REQUEST_TYPE_REFRESH?firstPageIndex:pageNum;
    }

    public void setOnGetDataListener(OnGetDataListener<T> onGetDataListener) {
        this.onGetDataListener = onGetDataListener;
    }

    /**
     * Override point, called with the raw result before its data is read.
     */
    protected void onPreGetHttpResult(GsonHttpResult<ArrayList<T>> httpResult) {

    }

    /**
     * Override point, called only for a non-null list, before getEntities converts it.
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
     * The screen's side of the provider. getItemTypes is read once when the adapter is built,
     * getRetrofit is called for each request, and getEntities maps each raw page to adapter
     * entities.
     */
    public interface QuickRecyclerViewInterface<T,K>{
        List<ItemTypeBean> getItemTypes();
        void convert(BaseViewHolder helper, K item);
        boolean isEnableLoadMore();
        void showToast(String msg);
        Observable<GsonHttpResult<ArrayList<T>>> getRetrofit(MultiItemNetDataProvider.RequestType requestType);
        ArrayList<K> getEntities(ArrayList<T> dataList);
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Inner class, so it reads the outer viewInterface. super(null) starts it with no data. Each
     * ItemTypeBean links an entity's item type to the layout used to inflate it.
     */
    class BaseListAdapter extends BaseMultiItemQuickAdapter<K, BaseViewHolder> {

        public BaseListAdapter() {
            super(null);
            for (ItemTypeBean bean : viewInterface.getItemTypes()) {
                addItemType(bean.getType(),bean.getLayoutResId());
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, K item) {
            viewInterface.convert(helper,item);
        }
    }

    /**
     * Pairs an item-type value with the layout resource that the adapter inflates for entities of
     * that type.
     */
    public static class ItemTypeBean{
        private int type;
        private int layoutResId;

        public ItemTypeBean(int type, int layoutResId) {
            this.type = type;
            this.layoutResId = layoutResId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getLayoutResId() {
            return layoutResId;
        }

        public void setLayoutResId(int layoutResId) {
            this.layoutResId = layoutResId;
        }
    }
}
