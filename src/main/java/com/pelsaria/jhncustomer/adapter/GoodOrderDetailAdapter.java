/*
 * Binds the goods of an order, as GoodBean entries, to rows with image, name, quantity, price and
 * tag icon, following the same price rules as the cart list. pay_type 0 shows the discount price
 * in the good_price_yuan format, 1 adds the integral amount, and 2 shows only the integral. The
 * special tag gives way to the discount tag when price and discount price differ.
 */
package com.pelsaria.jhncustomer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.GoodOrderDetail;
import com.pelsaria.jhncustomer.utils.GlideLoader;

import java.util.List;

public class GoodOrderDetailAdapter extends BaseQuickAdapter<GoodOrderDetail.GoodBean, BaseViewHolder> {

    public GoodOrderDetailAdapter(@Nullable List<GoodOrderDetail.GoodBean> data) {
        super(R.layout.list_item_good_order_detail, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodOrderDetail.GoodBean item) {
        ImageView ivGood = helper.getView(R.id.ivGood);
        GlideLoader.setImg(mContext, item.getTop_image(), ivGood);
        helper.setText(R.id.tvGoodName, item.getName())
                .setText(R.id.tvGoodCount, mContext.getString(R.string.good_num, item.getGood_num()));
        if(item.getPay_type()==0){
            helper.setText(R.id.tvGoodPrice, mContext.getString(R.string.good_price_yuan, item.getDiscount_price()));
        }
        if(item.getPay_type()==1){
            helper.setText(R.id.tvGoodPrice, mContext.getString(R.string.good_price_yuan_and_soccer, item.getDiscount_price(),item.getIntegral()));
        }
        if(item.getPay_type()==2){
            helper.setText(R.id.tvGoodPrice, mContext.getString(R.string.good_price_soccer, item.getIntegral()));
        }
        // Passing 0 when the item is not special clears an icon left from a recycled row; the
        // discount check runs afterwards, so its tag wins.
        TextView textView = helper.getView(R.id.tvGoodPrice);
        textView.setCompoundDrawablesWithIntrinsicBounds(item.getSpecial() == 1 ? R.mipmap.ic_tag_special : 0, 0, 0, 0);
        if (!item.getPrice().equals(item.getDiscount_price())) {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_tag_discount, 0, 0, 0);
        }
    }
}
