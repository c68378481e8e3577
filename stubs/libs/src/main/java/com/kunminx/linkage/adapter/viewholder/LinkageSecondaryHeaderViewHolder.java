// Stand-in for com.kunminx.linkage.adapter.viewholder.LinkageSecondaryHeaderViewHolder of Linkage-RecyclerView
// (not served by any registry here). A group header row of the right pane.
package com.kunminx.linkage.adapter.viewholder;

import android.view.View;

public class LinkageSecondaryHeaderViewHolder extends BaseViewHolder {

    public LinkageSecondaryHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
