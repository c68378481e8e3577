/*
 * Binds each ProductSearch entry to a list_item_product_search row. It loads the entry's image
 * into ivProduct through GlideLoader and writes its name into tvProductName. The constructor's
 * list is the adapter's data, and convert runs for each row as it is bound.
 */
package com.pelsaria.jhncustomer.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.ProductSearch;
import com.pelsaria.jhncustomer.utils.GlideLoader;

import java.util.List;

public class ProductSearchAdapter extends BaseQuickAdapter<ProductSearch, BaseViewHolder> {

    public ProductSearchAdapter(@Nullable List<ProductSearch> data) {
        super(R.layout.list_item_product_search, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductSearch item) {
        ImageView imageView = helper.getView(R.id.ivProduct);
        // mContext is the Context field inherited from BaseQuickAdapter; the constructor takes
        // none, so the image loader gets its Context from the base class.
        GlideLoader.setImg(mContext, item.getImage(), imageView);
        helper.setText(R.id.tvProductName, item.getName());
    }
}
