/*
 * Shows an expandable list of message groups: level-one rows are group headers and level-two rows
 * are their log entries. Rows are told apart by the holder's view type and cast to the matching
 * class. Tapping a header that has sub items expands or collapses it in place without animation.
 * Taps on a log entry's detail text go to the adapter's child click listener.
 */
package com.pelsaria.jhncustomer.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.MessageDetailLevel01;
import com.pelsaria.jhncustomer.entity.MessageLog;
import com.pelsaria.jhncustomer.utils.DateTimeUtils;

import java.util.List;

public class MessageDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_1 = 0;
    public static final int TYPE_LEVEL_MESSAGE_DETAIL = 1;

    public MessageDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_1, R.layout.list_item_message_detail_level01);
        addItemType(TYPE_LEVEL_MESSAGE_DETAIL, R.layout.list_item_message_detail_level02);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_1:
                final MessageDetailLevel01 level01 = (MessageDetailLevel01) item;
                helper.setText(R.id.tvContent, level01.getTitle())
                        .setText(R.id.tvDate, DateTimeUtils.getPat(level01.getDate()))
                        .setImageResource(R.id.ivIcon, R.mipmap.ic_state_finish);

                // Headers without sub items keep the finish icon and have their click listener
                // cleared, because a recycled holder may still carry the listener set for an
                // expandable header.
                if (level01.hasSubItem()) {
                    helper.itemView.setOnClickListener((v -> {
                        // Position is read at click time, not bind time, so it stays correct after
                        // an expand or collapse has shifted the rows above.
                        final int pos = helper.getAdapterPosition();
                        if (level01.isExpanded()) {
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }));
                    // An expanded header shows arrow_r and a collapsed one shows arrow_b,
                    // replacing the finish icon set above.
                    helper.setImageResource(R.id.ivIcon, level01.isExpanded() ? R.mipmap.arrow_r : R.mipmap.arrow_b);
                } else {
                    helper.itemView.setOnClickListener(null);
                }
                break;
            case TYPE_LEVEL_MESSAGE_DETAIL:
                final MessageLog log = (MessageLog) item;
                helper.setText(R.id.tvDetail, log.getTag())
                        .addOnClickListener(R.id.tvDetail);
                break;
        }
    }
}
