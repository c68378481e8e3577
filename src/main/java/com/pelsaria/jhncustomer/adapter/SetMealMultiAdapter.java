/*
 * Lays out set-meal list cards as a sequence of rows. Type 1 is a header carrying a SetMealList
 * with the meal name and yuan price. Types 2 and 3 each carry one SetMealList.SubServerBean and
 * fill the first or second product slot. The item type decides both the layout and the class that
 * convert casts getData() to, so whoever builds the SetMealListMultiple list must pair them
 * correctly. Prices are written through the base_yuan string, and each cost price view gets a
 * strike-through.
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
import com.pelsaria.jhncustomer.entity.SetMealList;
import com.pelsaria.jhncustomer.entity.SetMealListMultiple;
import com.pelsaria.jhncustomer.utils.GlideLoader;
import com.pelsaria.jhncustomer.utils.NumberUtil;

import java.util.List;

public class SetMealMultiAdapter extends BaseMultiItemQuickAdapter<SetMealListMultiple, BaseViewHolder> {
    private Context mContext;

    public SetMealMultiAdapter(Context context, List<SetMealListMultiple> data) {
        super(data);
        this.mContext = context;
        // Layout per type is 1 top, 2 content and 3 bottom; an unregistered type has no layout
        // mapped.
        addItemType(1, R.layout.list_item_set_meal_top);
        addItemType(2, R.layout.list_item_set_meal_content);
        addItemType(3, R.layout.list_item_set_meal_bottom);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SetMealListMultiple item) {
        switch (item.getItemType()) {
            case 1:
                // Only type 1 carries the SetMealList itself; its price goes through
                // NumberUtil.format before being placed into base_yuan.
                SetMealList setMealList = (SetMealList) item.getData();
                helper.setText(R.id.tvSetMeal, setMealList.getName())
                        .setText(R.id.tvSetMealPrice, mContext.getString(R.string.base_yuan, NumberUtil.format(setMealList.getPrice())));
                break;
            case 2:
                // Type 2 fills the views whose ids end in 01. getSub_price gives the current
                // price, formatted by NumberUtil. getSub_server_cost_price gives the
                // struck-through price, which is passed to base_yuan as returned.
                SetMealList.SubServerBean bean01 = (SetMealList.SubServerBean) item.getData();
                ImageView ivProduct01 = helper.getView(R.id.ivProduct01);
                TextView tvProduct01OldPrice = helper.getView(R.id.tvProduct01OldPrice);
                // Setting the flags this way leaves strike-through as the only paint flag on this
                // view.
                tvProduct01OldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setText(R.id.tvProduct01, bean01.getSub_server_name())
                        .setText(R.id.tvProduct01OldPrice, mContext.getString(R.string.base_yuan, bean01.getSub_server_cost_price()))
                        .setText(R.id.tvProduct01NewPrice, mContext.getString(R.string.base_yuan, NumberUtil.format(bean01.getSub_price())));
                GlideLoader.setCircleImg(mContext, bean01.getSub_server_image(), ivProduct01);
                break;
            case 3:
                // Type 3 fills the views whose ids end in 02, in the same way type 2 fills those
                // ending in 01.
                SetMealList.SubServerBean bean02 = (SetMealList.SubServerBean) item.getData();
                ImageView ivProduct02 = helper.getView(R.id.ivProduct02);
                TextView tvProduct02OldPrice = helper.getView(R.id.tvProduct02OldPrice);
                tvProduct02OldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setText(R.id.tvProduct02, bean02.getSub_server_name())
                        .setText(R.id.tvProduct02OldPrice, mContext.getString(R.string.base_yuan, bean02.getSub_server_cost_price()))
                        .setText(R.id.tvProduct02NewPrice, mContext.getString(R.string.base_yuan, NumberUtil.format(bean02.getSub_price())));
                GlideLoader.setCircleImg(mContext, bean02.getSub_server_image(), ivProduct02);
                break;
        }
    }
}
