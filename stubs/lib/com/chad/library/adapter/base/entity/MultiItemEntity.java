/*
 * Stand-in for the BaseRecyclerViewAdapterHelper 2.x library (com.chad.library), which no registry
 * here serves: only the members this app calls, written from its callers.
 */
package com.chad.library.adapter.base.entity;

/** A list item that tells a multi-type adapter which of its layouts to use. */
public interface MultiItemEntity {
    int getItemType();
}
