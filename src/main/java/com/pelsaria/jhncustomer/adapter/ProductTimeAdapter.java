/*
 * Shows a mixed list of date and time choices in four row kinds. Types 1 and 3 are plain title
 * rows carrying a String, and types 2 and 4 carry a ProductDate drawn as a date chip or a time
 * chip. Each item's type picks the layout registered in the constructor and the branch in convert,
 * which casts getData() to the class that branch expects, so the data object must match its type.
 * A chip's checked flag only switches its background and text colours between yellow and gray
 * variants; the adapter reads the flag but never changes it.
 */
package com.pelsaria.jhncustomer.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.ProductDate;
import com.pelsaria.jhncustomer.entity.ProductTimeMultiple;

import java.util.List;

public class ProductTimeAdapter extends BaseMultiItemQuickAdapter<ProductTimeMultiple, BaseViewHolder> {
    /**
     * Context supplied by the caller, used in convert to resolve colour resources for the chips.
     */
    private Context mContext;

    public ProductTimeAdapter(Context context, List<ProductTimeMultiple> data) {
        super(data);
        this.mContext = context;
        // These type numbers must be the values ProductTimeMultiple.getItemType returns; an item
        // with a type not registered here has no layout mapped to it.
        addItemType(1, R.layout.list_item_product_time_title);
        addItemType(2, R.layout.list_item_product_time_date);
        addItemType(3, R.layout.list_item_product_time_title2);
        addItemType(4, R.layout.list_item_product_time_time);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductTimeMultiple item) {
        switch (item.getItemType()) {
            case 1:
                String text = (String) item.getData();
                helper.setText(R.id.tvTitle, text);
                break;
            case 2:
                ProductDate date = (ProductDate) item.getData();
                // substring(5) drops the first five characters of the date string and throws
                // StringIndexOutOfBoundsException if the string is shorter. When checked, tvDate
                // and tvLabel turn yellow on the yellow background; otherwise they use font66 and
                // font99 on gray.
                helper.setText(R.id.tvDate, date.getData().substring(5))
                        .setText(R.id.tvLabel, date.getLabel())
                        .setBackgroundRes(R.id.linDate, date.isChecked() ? R.drawable.shape_rectangle_date_yellow : R.drawable.shape_rectangle_date_gray)
                        .setTextColor(R.id.tvDate, date.isChecked() ? mContext.getResources().getColor(R.color.yellow) : mContext.getResources().getColor(R.color.font66))
                        .setTextColor(R.id.tvLabel, date.isChecked() ? mContext.getResources().getColor(R.color.yellow) : mContext.getResources().getColor(R.color.font99));
                break;
            case 3:
                String text2 = (String) item.getData();
                helper.setText(R.id.tvTitle, text2);
                break;
            case 4:
                ProductDate date2 = (ProductDate) item.getData();
                // A checked time chip uses white text on the yellow background and an unchecked
                // one font66 on gray; unlike the date chip, the full time string is shown.
                helper.setText(R.id.tvTime, date2.getTime())
                        .setBackgroundRes(R.id.linTime, date2.isChecked() ? R.drawable.shape_rectangle_time_yellow : R.drawable.shape_rectangle_time_gray)
                        .setTextColor(R.id.tvTime, date2.isChecked() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.font66));
                break;
        }
    }
}
