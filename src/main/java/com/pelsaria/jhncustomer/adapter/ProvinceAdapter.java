/*
 * Lists provinces as one list_item_province row per Province, writing the province name into the
 * view with id tv and setting nothing else in the row.
 */
package com.pelsaria.jhncustomer.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.Province;

import java.util.List;

public class ProvinceAdapter extends BaseQuickAdapter<Province, BaseViewHolder> {


    public ProvinceAdapter(@Nullable List<Province> data) {
        super(R.layout.list_item_province, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Province item) {
        helper.setText(R.id.tv, item.getName());
    }

}
