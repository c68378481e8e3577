// Stand-in for com.kunminx.linkage.adapter.viewholder.LinkagePrimaryViewHolder of Linkage-RecyclerView
// (not served by any registry here). A group row of the left pane.
package com.kunminx.linkage.adapter.viewholder;

import android.view.View;

import com.kunminx.linkage.contract.ILinkagePrimaryAdapterConfig;

public class LinkagePrimaryViewHolder extends BaseViewHolder {

    /**
     * The view with the config's getGroupTitleViewId().
     */
    public View mGroupTitle;
    /**
     * The view with the config's getRootViewId(); it takes the clicks.
     */
    public View mLayout;

    public LinkagePrimaryViewHolder(View itemView, ILinkagePrimaryAdapterConfig config) {
        super(itemView);
        mGroupTitle = itemView.findViewById(config.getGroupTitleViewId());
        mLayout = itemView.findViewById(config.getRootViewId());
    }
}
