/*
 * Stand-in for the BaseRecyclerViewAdapterHelper 2.x library (com.chad.library), which no registry
 * here serves: only the members this app calls, written from its callers.
 */
package com.chad.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** A BaseQuickAdapter whose rows take the layout registered for their item's getItemType(). */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDataItemViewType(int index) {
        return getData().get(index).getItemType();
    }

    /** An item type with no layout registered gets an empty row. */
    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
