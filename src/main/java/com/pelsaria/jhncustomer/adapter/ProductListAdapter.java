/*
 * Shows each server bean from the home data as a product row with its image and name, using one
 * layout for every item.
 */
package com.pelsaria.jhncustomer.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.Home;
import com.pelsaria.jhncustomer.utils.GlideLoader;

import java.util.List;

public class ProductListAdapter extends BaseQuickAdapter<Home.ServerBean, BaseViewHolder> {
    public ProductListAdapter(@Nullable List<Home.ServerBean> data) {
        // The list may be null, and every row is inflated from the same product layout.
        super(R.layout.list_item_product_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Home.ServerBean serverBean) {

        ImageView ivProduct = helper.getView(R.id.ivProduct);
        GlideLoader.setImg(mContext, serverBean.getImage(), ivProduct);
        helper.setText(R.id.tvProductName, serverBean.getName());
    }
}
