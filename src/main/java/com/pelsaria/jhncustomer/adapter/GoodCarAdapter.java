/*
 * Binds cart entries to list_item_good_car rows; each entry wraps a GoodDetail and a quantity, and
 * each row shows image, name, purchase limit, count, price and a tag icon. The checkbox, tvClear,
 * ivDel and ivAdd views only report taps through the adapter's child click listener. Any cart
 * change happens in whatever handles those clicks.
 */
package com.pelsaria.jhncustomer.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.GoodCarList;
import com.pelsaria.jhncustomer.entity.GoodDetail;
import com.pelsaria.jhncustomer.utils.GlideLoader;

import java.util.List;

public class GoodCarAdapter extends BaseQuickAdapter<GoodCarList, BaseViewHolder> {

    public GoodCarAdapter(@Nullable List<GoodCarList> data) {
        super(R.layout.list_item_good_car, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodCarList item) {
        GoodDetail good = item.getGood();
        ImageView ivImg = helper.getView(R.id.ivImg);
        GlideLoader.setImg(mContext, good.getTop_image(), ivImg);
        CheckBox checkBox = helper.getView(R.id.checkbox);
        // Both states are set explicitly because rows are recycled; otherwise a checkbox could
        // keep another item's state.
        if (item.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        helper.setText(R.id.tvName, good.getName())
                .setVisible(R.id.tvLimit, good.getLimit() != 0)
                .setText(R.id.tvLimit, mContext.getString(R.string.good_limit, String.valueOf(good.getLimit())))
                .setText(R.id.tvCount, String.valueOf(item.getNum()))
                .addOnClickListener(R.id.checkbox, R.id.tvClear, R.id.ivDel, R.id.ivAdd);
        // Cash prices show the discount price rather than the original; pay_type 1 adds the
        // integral amount beside it.
        if(good.getPay_type()==0){//用户支付方式 0 现金， 1 现金+足币， 2 足币
            helper.setText(R.id.tvPrice, mContext.getString(R.string.good_price_yuan, good.getDiscount_price()));
        }
        if(good.getPay_type()==1){
            helper.setText(R.id.tvPrice, mContext.getString(R.string.good_price_yuan_and_soccer, good.getDiscount_price(),good.getIntegral()));
        }
        if(good.getPay_type()==2){
            helper.setText(R.id.tvPrice, mContext.getString(R.string.good_price_soccer, good.getIntegral()));
        }
        TextView textView = helper.getView(R.id.tvPrice);
        // The special tag is set first and then replaced by the discount tag whenever price and
        // discount price differ, so a discounted special item shows only the discount tag; the 0
        // argument clears an icon left from a recycled row.
        textView.setCompoundDrawablesWithIntrinsicBounds(good.getSpecial() == 1 ? R.mipmap.ic_tag_special : 0, 0, 0, 0);
        if (!good.getPrice().equals(good.getDiscount_price())) {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_tag_discount, 0, 0, 0);
        }

    }
}
