// Stand-in for com.kunminx.linkage.contract.ILinkageSecondaryAdapterConfig of Linkage-RecyclerView (not
// served by any registry here). Says how the item list (right pane) of a LinkageRecyclerView looks.
package com.kunminx.linkage.contract;

import android.content.Context;

import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryFooterViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryHeaderViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryViewHolder;
import com.kunminx.linkage.bean.BaseGroupedItem;

public interface ILinkageSecondaryAdapterConfig<T extends BaseGroupedItem.ItemInfo> {

    void setContext(Context context);

    /**
     * Layout of an item row in grid mode.
     */
    int getGridLayoutId();

    /**
     * Layout of an item row in linear mode.
     */
    int getLinearLayoutId();

    /**
     * Layout of a group header row.
     */
    int getHeaderLayoutId();

    /**
     * Layout of the row after the last item; 0 for none.
     */
    int getFooterLayoutId();

    int getHeaderTextViewId();

    /**
     * Columns in grid mode.
     */
    int getSpanCountOfGridMode();

    void onBindViewHolder(LinkageSecondaryViewHolder holder, BaseGroupedItem<T> item);

    void onBindHeaderViewHolder(LinkageSecondaryHeaderViewHolder holder, BaseGroupedItem<T> item);

    void onBindFooterViewHolder(LinkageSecondaryFooterViewHolder holder, BaseGroupedItem<T> item);
}
