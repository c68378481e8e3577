// Stand-in for com.chad.library.adapter.base.entity.MultiItemEntity of BaseRecyclerViewAdapterHelper 2.x
// (the v2 API is not served by any registry here).
package com.chad.library.adapter.base.entity;

/**
 * An item whose view type is chosen by the item itself (see BaseMultiItemQuickAdapter).
 */
public interface MultiItemEntity {
    int getItemType();
}
