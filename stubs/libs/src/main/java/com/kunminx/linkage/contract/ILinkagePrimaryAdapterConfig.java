// Stand-in for com.kunminx.linkage.contract.ILinkagePrimaryAdapterConfig of Linkage-RecyclerView (not
// served by any registry here). Says how the group list (left pane) of a LinkageRecyclerView looks.
package com.kunminx.linkage.contract;

import android.content.Context;
import android.view.View;

import com.kunminx.linkage.adapter.viewholder.LinkagePrimaryViewHolder;

public interface ILinkagePrimaryAdapterConfig {

    void setContext(Context context);

    /**
     * Layout of a group row.
     */
    int getLayoutId();

    /**
     * Id of the view in the row that becomes LinkagePrimaryViewHolder.mGroupTitle.
     */
    int getGroupTitleViewId();

    /**
     * Id of the view in the row that takes the clicks.
     */
    int getRootViewId();

    void onBindViewHolder(LinkagePrimaryViewHolder holder, boolean selected, String title);

    void onItemClick(LinkagePrimaryViewHolder holder, View view, String title);
}
