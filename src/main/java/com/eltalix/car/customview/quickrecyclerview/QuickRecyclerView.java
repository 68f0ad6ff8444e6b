/*
 * Provides a list widget made of a SwipeRefreshLayout wrapped around a vertical RecyclerView, plus
 * an EmptyView that shows the loading, empty and error states. The widget fetches nothing itself:
 * the pull gesture, the empty view's reload action and pullRefresh all call onPullRefresh on the
 * bound DataProvider, and do nothing until one is set. The header, footer, headerAndEmpty and
 * loadMoreEnd values are only stored here; a provider reads them once when it binds. These setters
 * must therefore be called before bindQuickRecyclerView.
 */
package com.eltalix.car.customview.quickrecyclerview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.eltalix.car.customview.EmptyView;

public class QuickRecyclerView extends FrameLayout {
    private RecyclerView recyclerView;
    private DataProvider dataProvider;
    private EmptyView emptyView;
    private View headerView;
    private View footerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean headerAndEmpty;
    private boolean loadMoreEnd;

    public QuickRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public QuickRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuickRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public QuickRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
    /**
     * Works right after construction, because every constructor runs init, which creates
     * swipeRefreshLayout.
     */
    public void setEnableRefresh(boolean enable){
        swipeRefreshLayout.setEnabled(enable);
    }
    private void init(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        swipeRefreshLayout=new SwipeRefreshLayout(context);
        LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        swipeRefreshLayout.setLayoutParams(layoutParams);
        addView(swipeRefreshLayout);

        recyclerView=new RecyclerView(context);
        recyclerView.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        // LinearLayoutManager with its default settings lays the rows out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeRefreshLayout.addView(recyclerView);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(dataProvider!=null){
                    dataProvider.onPullRefresh();
                }
            }
        });

        // The empty view is never added to this layout; the providers hand it to the adapter as
        // its empty view.
        emptyView=new EmptyView(getContext());
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The reload action first switches back to the loading status, so a retry after an
                // error shows progress before the result arrives.
                if(dataProvider!=null){
                    // status 4: loading
                    emptyView.setStatus(4);
                    dataProvider.onPullRefresh();
                }
            }
        });
        // The widget starts in the loading status until a provider sets content, empty or error.
        emptyView.setStatus(4);
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public EmptyView getEmptyView() {
        return emptyView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }
    /**
     * Calling setRefreshing(true) from code shows the spinner but does not fire the
     * OnRefreshListener, so the provider is called directly here.
     */
    public void pullRefresh(){
        if(swipeRefreshLayout!=null){
            swipeRefreshLayout.setRefreshing(true);
            if(dataProvider!=null){
                dataProvider.onPullRefresh();
            }
        }
    }
    public void setHeaderView(View headerView) {
        this.headerView=headerView;
    }
    /**
     * headerAndEmpty decides whether the header stays visible while the empty view is shown; the
     * provider passes it to the adapter only if a header is set.
     */
    public void setHeaderView(View headerView,boolean headerAndEmpty) {
        this.headerView=headerView;
        this.headerAndEmpty=headerAndEmpty;
    }

    public void setFooterView(View footerView) {
        this.footerView=footerView;
    }

    public View getFooterView() {
        return footerView;
    }

    public boolean isHeaderAndEmpty() {
        return headerAndEmpty;
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Passed once to the adapter's loadMoreEnd when a provider with load-more binds.
     */
    public boolean loadMoreEnd() {
        return loadMoreEnd;
    }

    public void setLoadMoreEnd(boolean loadMoreEnd) {
        this.loadMoreEnd = loadMoreEnd;
    }

    /**
     * bindQuickRecyclerView is expected to call setDataProvider on this view, as both providers
     * do. onPullRefresh serves the gesture, the reload action and pullRefresh.
     */
    public interface DataProvider{
        void bindQuickRecyclerView(QuickRecyclerView quickRecyclerView);
        void onPullRefresh();
    }
}
