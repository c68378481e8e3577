/*
 * Renders each SetMeal as one card with a meal name and price plus three product slots. Each slot
 * has a name, old price, new price and a left-side icon, filled from the getters numbered 01 to
 * 03. All text is copied from the SetMeal getters as given, and each icon is a drawable resource
 * id placed on its product name view.
 */
package com.pelsaria.jhncustomer.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.SetMeal;

import java.util.List;

public class SetMealAdapter extends BaseQuickAdapter<SetMeal, BaseViewHolder> {
    private Context context;

    public SetMealAdapter(@Nullable List<SetMeal> data, Context context) {
        super(R.layout.list_item_set_meal, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SetMeal item) {
        TextView tv01 = helper.getView(R.id.tvProduct01);
        TextView tv01OldPrice = helper.getView(R.id.tvProduct01OldPrice);
        TextView tv02 = helper.getView(R.id.tvProduct02);
        TextView tv02OldPrice = helper.getView(R.id.tvProduct02OldPrice);
        TextView tv03 = helper.getView(R.id.tvProduct03);
        TextView tv03OldPrice = helper.getView(R.id.tvProduct03OldPrice);
        // Old and new prices are written exactly as the getters return them; this adapter adds no
        // strike-through and no currency formatting.
        helper.setText(R.id.tvSetMeal, item.getName())
                .setText(R.id.tvSetMealPrice, item.getPrice())
                .setText(R.id.tvProduct01, item.getProductName01())
                .setText(R.id.tvProduct01OldPrice, item.getProductOldPrice01())
                .setText(R.id.tvProduct01NewPrice, item.getProductNewPrice01())
                .setText(R.id.tvProduct02, item.getProductName02())
                .setText(R.id.tvProduct02OldPrice, item.getProductOldPrice02())
                .setText(R.id.tvProduct02NewPrice, item.getProductNewPrice02())
                .setText(R.id.tvProduct03, item.getProductName03())
                .setText(R.id.tvProduct03OldPrice, item.getProductOldPrice03())
                .setText(R.id.tvProduct03NewPrice, item.getProductNewPrice03());

        // setCompoundDrawablesWithIntrinsicBounds takes resource ids in left, top, right, bottom
        // order, so each icon sits left of its product name and the other three sides are cleared.
        // An icon id of 0 shows no icon.
        tv01.setCompoundDrawablesWithIntrinsicBounds(item.getProductIcon01(), 0, 0, 0);
        tv02.setCompoundDrawablesWithIntrinsicBounds(item.getProductIcon02(), 0, 0, 0);
        tv03.setCompoundDrawablesWithIntrinsicBounds(item.getProductIcon03(), 0, 0, 0);

    }

}
