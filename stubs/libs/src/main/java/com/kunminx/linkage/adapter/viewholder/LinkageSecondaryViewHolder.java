// Stand-in for com.kunminx.linkage.adapter.viewholder.LinkageSecondaryViewHolder of Linkage-RecyclerView
// (not served by any registry here). An item row of the right pane.
package com.kunminx.linkage.adapter.viewholder;

import android.view.View;

public class LinkageSecondaryViewHolder extends BaseViewHolder {

    public LinkageSecondaryViewHolder(View itemView) {
        super(itemView);
    }
}
