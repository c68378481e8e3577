// Stand-in for com.kunminx.linkage.adapter.viewholder.LinkageSecondaryFooterViewHolder of Linkage-RecyclerView
// (not served by any registry here). The row after the last item of the right pane.
package com.kunminx.linkage.adapter.viewholder;

import android.view.View;

public class LinkageSecondaryFooterViewHolder extends BaseViewHolder {

    public LinkageSecondaryFooterViewHolder(View itemView) {
        super(itemView);
    }
}
