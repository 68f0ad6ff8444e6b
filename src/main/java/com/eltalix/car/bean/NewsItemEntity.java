/*
 * Wraps a NewsBean with an item type so a multi-type list adapter from the
 * BaseRecyclerViewAdapterHelper library can choose a row layout through getItemType.
 */
package com.eltalix.car.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NewsItemEntity implements MultiItemEntity {

    public static final int TYPE_SINGLE_SMALL = 1;
    public static final int TYPE_SINGLE_BIG = 2;
    public static final int TYPE_SINGLE_THREE = 3;

    private NewsBean data;
    private int itemType;


    /**
     * Any int is accepted; the three TYPE constants are not enforced, and setItemType can change
     * the type later.
     */
    public NewsItemEntity(int itemType, NewsBean bean) {
        this.itemType = itemType;
        this.data = bean;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public NewsBean getData() {
        return data;
    }

    public void setData(NewsBean data) {
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
