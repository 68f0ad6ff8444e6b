/*
 * Stand-in for the BaseRecyclerViewAdapterHelper 2.x library (com.chad.library), which no registry
 * here serves: only the members this app calls, written from its callers.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T, one row layout, convert() fills a row.
 * Rows in order: [header] data... [footer] [load-more]; while the data is empty and an empty view is
 * set, only the empty view shows (after the header if setHeaderAndEmpty(true)).
 * Item clicks hand on the index into getData(), i.e. without the header.
 * Load-more: once a listener is set, a row after the data asks for the next page when it is bound;
 * loadMoreComplete() makes it ready again, loadMoreEnd(gone) ends it (shown as "no more" or removed),
 * loadMoreFail() shows that the page failed until the row is tapped, which asks again; setNewData() starts over.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    // view types of the adapter's own rows (the app's item types are small numbers >= 0)
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_EMPTY = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE + 3;

    private static final int LOAD_MORE_IDLE = 0;    // binding the row asks for the next page
    private static final int LOAD_MORE_LOADING = 1; // asked; waits for loadMoreComplete/loadMoreEnd/loadMoreFail
    private static final int LOAD_MORE_END = 2;
    private static final int LOAD_MORE_FAIL = 3;    // tapping the row makes it idle again

    private final int layoutResId;
    private List<T> data;
    private RecyclerView recyclerView;
    private View headerView;
    private View footerView;
    private FrameLayout emptyLayout;
    private boolean headerAndEmpty;
    private RequestLoadMoreListener loadMoreListener;
    private int loadMoreState;
    private boolean loadMoreEndGone;
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    protected BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /** View type of the data item at index (multi-type adapters override). */
    protected int getDataItemViewType(int index) {
        return 0;
    }

    /** Row layout of a data view type; 0 gives an empty row. */
    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    /** Never null. */
    public List<T> getData() {
        return data;
    }

    /** null means an empty list; load-more (if set) is ready again. */
    public void setNewData(@Nullable List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        if (loadMoreListener != null) {
            loadMoreState = LOAD_MORE_IDLE;
        }
        notifyDataSetChanged();
    }

    public void addData(int position, T item) {
        data.add(position, item);
        if (data.size() == 1) {
            // the empty view, header, footer and load-more rows change with the first item
            notifyDataSetChanged();
        } else {
            notifyItemInserted(getHeaderCount() + position);
        }
    }

    public void addData(Collection<? extends T> newData) {
        int start = data.size();
        data.addAll(newData);
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(getHeaderCount() + start, newData.size());
        }
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public int setHeaderView(View header) {
        headerView = header;
        notifyDataSetChanged();
        return 0;
    }

    public int setFooterView(View footer) {
        footerView = footer;
        notifyDataSetChanged();
        return 0;
    }

    /** Whether the header still shows while the empty view does. */
    public void setHeaderAndEmpty(boolean headerAndEmpty) {
        this.headerAndEmpty = headerAndEmpty;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(detach(emptyView));
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
        loadMoreState = LOAD_MORE_IDLE;
        notifyDataSetChanged();
    }

    public boolean isLoadMoreEnable() {
        return loadMoreListener != null;
    }

    /** The page asked for has come: the load-more row may ask for the next one. No-op without a listener. */
    public void loadMoreComplete() {
        if (loadMoreListener != null) {
            changeLoadMoreState(LOAD_MORE_IDLE, loadMoreEndGone);
        }
    }

    /** No more pages; gone=true removes the load-more row, else it says so. No-op without a listener. */
    public void loadMoreEnd(boolean gone) {
        if (loadMoreListener != null) {
            changeLoadMoreState(LOAD_MORE_END, gone);
        }
    }

    /** The page asked for failed: the load-more row says so and asks again when tapped. No-op without a listener. */
    public void loadMoreFail() {
        if (loadMoreListener != null) {
            changeLoadMoreState(LOAD_MORE_FAIL, loadMoreEndGone);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void changeLoadMoreState(int state, boolean endGone) {
        int before = getLoadMoreCount();
        loadMoreState = state;
        loadMoreEndGone = endGone;
        int after = getLoadMoreCount();
        int position = getHeaderCount() + data.size() + getFooterCount();
        if (before > after) {
            notifyItemRemoved(position);
        } else if (after > before) {
            notifyItemInserted(position);
        } else if (after == 1) {
            notifyItemChanged(position);
        }
    }

    private boolean isShowingEmpty() {
        return emptyLayout != null && data.isEmpty();
    }

    /** 1 while the header row shows, else 0: a row's adapter position less this is its index in getData(). */
    public int getHeaderLayoutCount() {
        return getHeaderCount();
    }

    private int getHeaderCount() {
        return headerView != null && (headerAndEmpty || !isShowingEmpty()) ? 1 : 0;
    }

    private int getFooterCount() {
        return footerView != null && !isShowingEmpty() ? 1 : 0;
    }

    private int getLoadMoreCount() {
        boolean hidden = loadMoreState == LOAD_MORE_END && loadMoreEndGone;
        return loadMoreListener != null && !data.isEmpty() && !hidden ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        if (isShowingEmpty()) {
            return getHeaderCount() + 1;
        }
        return getHeaderCount() + data.size() + getFooterCount() + getLoadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - getHeaderCount();
        if (index < 0) {
            return TYPE_HEADER;
        }
        if (isShowingEmpty()) {
            return TYPE_EMPTY;
        }
        if (index < data.size()) {
            return getDataItemViewType(index);
        }
        return index - data.size() < getFooterCount() ? TYPE_FOOTER : TYPE_LOAD_MORE;
    }

    private static boolean isOwnRow(int viewType) {
        return viewType == TYPE_HEADER || viewType == TYPE_EMPTY || viewType == TYPE_FOOTER
                || viewType == TYPE_LOAD_MORE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        switch (viewType) {
            case TYPE_HEADER:
                return (K) new BaseViewHolder(detach(headerView));
            case TYPE_EMPTY:
                return (K) new BaseViewHolder(detach(emptyLayout));
            case TYPE_FOOTER:
                return (K) new BaseViewHolder(detach(footerView));
            case TYPE_LOAD_MORE:
                TextView loadMoreView = new TextView(context);
                int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
                loadMoreView.setPadding(0, padding, 0, padding);
                loadMoreView.setGravity(Gravity.CENTER);
                loadMoreView.setTextColor(0xFF999999);
                loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                loadMoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (loadMoreState == LOAD_MORE_FAIL) {
                            changeLoadMoreState(LOAD_MORE_IDLE, loadMoreEndGone);
                        }
                    }
                });
                return (K) new BaseViewHolder(loadMoreView);
            default:
                int layoutId = getLayoutId(viewType);
                View view = layoutId != 0 ? LayoutInflater.from(context).inflate(layoutId, parent, false)
                        : new View(context);
                final K holder = (K) new BaseViewHolder(view);
                // a click listener that convert() sets on the row itself replaces this one
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                            onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderCount());
                        }
                    }
                });
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_LOAD_MORE) {
            ((TextView) holder.itemView).setText(loadMoreState == LOAD_MORE_END ? "没有更多了"
                    : loadMoreState == LOAD_MORE_FAIL ? "加载失败，点击重试" : "正在加载...");
            if (loadMoreState == LOAD_MORE_IDLE) {
                loadMoreState = LOAD_MORE_LOADING;
                // asked after the layout pass, which may not change the data
                Runnable request = new Runnable() {
                    @Override
                    public void run() {
                        if (loadMoreListener != null && loadMoreState == LOAD_MORE_LOADING) {
                            loadMoreListener.onLoadMoreRequested();
                        }
                    }
                };
                if (recyclerView != null) {
                    recyclerView.post(request);
                } else {
                    request.run();
                }
            }
        } else if (!isOwnRow(viewType)) {
            convert(holder, data.get(position - getHeaderCount()));
        }
    }

    /** Header, empty and load-more rows take a whole line of a grid. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isOwnRow(getItemViewType(position)) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /** Takes a header/footer/empty view out of a container it was left in (not out of a RecyclerView). */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup && !(view.getParent() instanceof RecyclerView)) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
