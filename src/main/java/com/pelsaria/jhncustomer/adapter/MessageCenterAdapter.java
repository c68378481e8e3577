/*
 * Binds each message center entry to one row: a circular icon, the content, the creation time
 * string as given, and an unread marker.
 */
package com.pelsaria.jhncustomer.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.MessageCenter;
import com.pelsaria.jhncustomer.utils.GlideLoader;

import java.util.List;

public class MessageCenterAdapter extends BaseQuickAdapter<MessageCenter, BaseViewHolder> {
    private Context context;

    public MessageCenterAdapter(@Nullable List<MessageCenter> data, Context context) {
        super(R.layout.list_item_message_center, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MessageCenter messageCenter) {
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        // Uses the context passed to the constructor rather than the base adapter's own.
        GlideLoader.setCircleImg(context, messageCenter.getImage(), ivIcon);

        // The unread marker shows only when is_read is 0. It is hidden with INVISIBLE, so it keeps
        // its space on read rows.
        helper.setText(R.id.tvMessage, messageCenter.getContent())
                .setText(R.id.tvDate, messageCenter.getCreate_time())
                .setVisible(R.id.ivRead, messageCenter.getIs_read() == 0);
    }
}
