// Stand-in for com.chad.library.adapter.base.entity.IExpandable of BaseRecyclerViewAdapterHelper 2.x
// (the v2 API is not served by any registry here).
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * An item with sub-items that BaseQuickAdapter.expand/collapse insert into or remove from the data list.
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
