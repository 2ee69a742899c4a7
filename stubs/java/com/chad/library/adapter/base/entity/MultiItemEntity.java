// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves.
package com.chad.library.adapter.base.entity;

/** An item of a multi-type list: its type picks the layout given to addItemType. */
public interface MultiItemEntity {
    int getItemType();
}
