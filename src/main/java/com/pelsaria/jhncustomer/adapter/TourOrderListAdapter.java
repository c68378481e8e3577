/*
 * Fills one row per tour order with date, tour name, count, a price text chosen by payment type, a
 * discount tag and a cancellation hint. The type passed at construction decides which action
 * buttons and hints the list shows, and taps on the cancel and pay buttons go to the adapter's
 * child-click listener.
 */
package com.pelsaria.jhncustomer.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.TourOrderList;
import com.pelsaria.jhncustomer.utils.DateTimeUtils;
import com.pelsaria.jhncustomer.utils.NumberUtil;

import java.util.List;

public class TourOrderListAdapter extends BaseQuickAdapter<TourOrderList, BaseViewHolder> {

    /**
     * Set once from the constructor's state argument; compared with 0, 1 and 3 below.
     */
    private int type;

    public TourOrderListAdapter(@Nullable List<TourOrderList> data, int state) {
        super(R.layout.list_item_tour_order, data);
        type = state;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TourOrderList item) {
        // The cancel button shows only when type is 1, the order's cancel flag is 1 and no
        // cancellation record exists yet; the pay button shows only when type is 0.
        helper.setText(R.id.tvDate, DateTimeUtils.getpatyMd(item.getCreate_time())).setText(R.id.tvTitle, item.getTour().getName())
                .setText(R.id.tvCount, mContext.getString(R.string.good_num, item.getTour().getTour_num()))
                .setGone(R.id.tvCancel, type == 1 && item.getCancel() == 1 && item.getTourCancel() == null)
                .addOnClickListener(R.id.tvCancel)
                .setGone(R.id.tvPay, type == 0)
                .addOnClickListener(R.id.tvPay);

        // 0：金额购买， 1：金额和积分 2:积分
        if (item.getPay_type() == 0) {
            helper.setText(R.id.tvPrice, mContext.getString(R.string.good_price_yuan, NumberUtil.format(item.getPay_able_fee())));
        }
        if (item.getPay_type() == 1) {
            helper.setText(R.id.tvPrice, mContext.getString(R.string.good_price_yuan_and_soccer, NumberUtil.format(item.getPay_able_fee()), item.getIntegral()));
        }
        if (item.getPay_type() == 2) {
            helper.setText(R.id.tvPrice, mContext.getString(R.string.good_price_soccer, item.getIntegral()));
        }
        TextView tv = helper.getView(R.id.tvPrice);
        // The tag icon is cleared in the else branch so a recycled row from a discounted order
        // does not keep it.
        if (!item.getTour().getPrice().equals(item.getTour().getDiscount_price())) {
            tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_tag_discount, 0, 0, 0);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Any cancellation record shows a hint unless type is 3; status 1, 2 or 3 picks its own
        // text, and any other status keeps the default good_order_state text.
        if (item.getTourCancel() != null && type != 3) {
            String state = mContext.getString(R.string.good_order_state_cancel_state_01);
            if (item.getTourCancel().getStatus() == 1) {
                state = mContext.getString(R.string.tour_order_state_cancel_state_01);
            } else if (item.getTourCancel().getStatus() == 2) {
                state = mContext.getString(R.string.tour_order_state_cancel_state_02);
            } else if (item.getTourCancel().getStatus() == 3) {
                state = mContext.getString(R.string.tour_order_state_cancel_state_03);
            }
            helper.setVisible(R.id.tvHint, true).setText(R.id.tvHint, state);
        } else helper.setGone(R.id.tvHint, false);
    }
}
