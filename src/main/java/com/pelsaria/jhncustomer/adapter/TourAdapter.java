/*
 * Binds Tour items to list_item_tour. Each row shows a large top image loaded via GlideLoader, the
 * name, and an end-date line that also states the stock when stock is nonzero. It also shows a
 * limit badge, a price line chosen by pay_type, and a discount tag on the price. pay_type 0, 1 and
 * 2 select yuan only, yuan plus integral, or integral only.
 */
package com.pelsaria.jhncustomer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.Tour;
import com.pelsaria.jhncustomer.utils.DateTimeUtils;
import com.pelsaria.jhncustomer.utils.GlideLoader;

import java.util.List;

public class TourAdapter extends BaseQuickAdapter<Tour, BaseViewHolder> {

    public TourAdapter(@Nullable List<Tour> data) {
        super(R.layout.list_item_tour, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Tour item) {
        ImageView imageView = helper.getView(R.id.ivImg);
        GlideLoader.setLargeImg(mContext, item.getTop_image(), imageView);
        helper.setText(R.id.tvDes, item.getName())
                .setText(R.id.tvDate, item.getStock() == 0 ? mContext.getString(R.string.tour_detail_end_date, DateTimeUtils.getPatMd(item.getEnd_time())) : mContext.getString(R.string.tour_detail_limit_end_date, item.getStock(), DateTimeUtils.getPatMd(item.getEnd_time())))
                .setVisible(R.id.tvLimit, item.getLimit() != 0)
                .setText(R.id.tvLimit, mContext.getString(R.string.good_limit, String.valueOf(item.getLimit())));

        if (item.getPay_type() == 0) {
            helper.setText(R.id.tvPrice, mContext.getString(R.string.good_price_yuan, item.getDiscount_price()));
        }
        if (item.getPay_type() == 1) {
            helper.setText(R.id.tvPrice, mContext.getString(R.string.good_price_yuan_and_soccer, item.getDiscount_price(), item.getIntegral()));
        }
        if (item.getPay_type() == 2) {
            helper.setText(R.id.tvPrice, mContext.getString(R.string.good_price_soccer, item.getIntegral()));
        }

        TextView textView = helper.getView(R.id.tvPrice);
        // The tag shows whenever price and discount_price differ by equals, and getPrice must be
        // non-null for that call. The else branch clears the drawable so a recycled row does not
        // keep a previous tour's tag.
        if (!item.getPrice().equals(item.getDiscount_price())) {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_tag_discount, 0, 0, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

    }


}
