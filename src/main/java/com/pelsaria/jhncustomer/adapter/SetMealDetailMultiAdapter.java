/*
 * Builds a set-meal detail list from sub-services. Every row carries a
 * SetMealDetail.SubServerBean, and its item type 1, 2 or 3 only chooses the top, content or bottom
 * layout. Each branch writes the same data into that layout's own view ids. The name is written as
 * is. The struck-through cost price and the current price both go through NumberUtil.format and
 * the base_yuan string. A circular image is loaded through GlideLoader. The caller builds the
 * list, so it decides row order and which rows get the top and bottom types.
 */
package com.pelsaria.jhncustomer.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.SetMealDetail;
import com.pelsaria.jhncustomer.entity.SetMealDetailMultiple;
import com.pelsaria.jhncustomer.utils.GlideLoader;
import com.pelsaria.jhncustomer.utils.NumberUtil;

import java.util.List;

public class SetMealDetailMultiAdapter extends BaseMultiItemQuickAdapter<SetMealDetailMultiple, BaseViewHolder> {
    private Context mContext;

    public SetMealDetailMultiAdapter(Context context, List<SetMealDetailMultiple> data) {
        super(data);
        this.mContext = context;
        // Layout per type is 1 top, 2 content and 3 bottom; any other type has no layout mapped.
        addItemType(1, R.layout.list_item_set_meal_detail_top);
        addItemType(2, R.layout.list_item_set_meal_detail_content);
        addItemType(3, R.layout.list_item_set_meal_detail_bottom);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SetMealDetailMultiple item) {
        // The cast runs before the switch, so every item, whatever its type, must carry a
        // SubServerBean or a ClassCastException is thrown.
        SetMealDetail.SubServerBean bean = (SetMealDetail.SubServerBean) item.getData();
        switch (item.getItemType()) {
            case 1:
                ImageView ivProduct01 = helper.getView(R.id.ivProduct01);
                TextView tvProduct01OldPrice = helper.getView(R.id.tvProduct01OldPrice);
                // setPaintFlags replaces the TextView's whole flag set with the strike-through
                // flag instead of adding to it, so any other paint flags on that view are cleared.
                tvProduct01OldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // base_yuan is a format string that takes the NumberUtil-formatted number as its
                // one argument, for both the cost price and the current price.
                helper.setText(R.id.tvProduct01, bean.getSub_server_name())
                        .setText(R.id.tvProduct01OldPrice, mContext.getString(R.string.base_yuan, NumberUtil.format(bean.getSub_server_cost_price())))
                        .setText(R.id.tvProduct01NewPrice, mContext.getString(R.string.base_yuan, NumberUtil.format(bean.getSub_server_price())));
                // setCircleImg loads the sub-service image cropped to a circle into this layout's
                // own ImageView.
                GlideLoader.setCircleImg(mContext, bean.getSub_server_image(), ivProduct01);
                break;
            case 2:
                ImageView ivProduct02 = helper.getView(R.id.ivProduct02);
                TextView tvProduct02OldPrice = helper.getView(R.id.tvProduct02OldPrice);
                tvProduct02OldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setText(R.id.tvProduct02, bean.getSub_server_name())
                        .setText(R.id.tvProduct02OldPrice, mContext.getString(R.string.base_yuan, NumberUtil.format(bean.getSub_server_cost_price())))
                        .setText(R.id.tvProduct02NewPrice, mContext.getString(R.string.base_yuan, NumberUtil.format(bean.getSub_server_price())));
                GlideLoader.setCircleImg(mContext, bean.getSub_server_image(), ivProduct02);
                break;
            case 3:
                ImageView ivProduct03 = helper.getView(R.id.ivProduct03);
                TextView tvProduct03OldPrice = helper.getView(R.id.tvProduct03OldPrice);
                tvProduct03OldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setText(R.id.tvProduct03, bean.getSub_server_name())
                        .setText(R.id.tvProduct03OldPrice, mContext.getString(R.string.base_yuan, NumberUtil.format(bean.getSub_server_cost_price())))
                        .setText(R.id.tvProduct03NewPrice, mContext.getString(R.string.base_yuan, NumberUtil.format(bean.getSub_server_price())));
                GlideLoader.setCircleImg(mContext, bean.getSub_server_image(), ivProduct03);
                break;
        }
    }
}
