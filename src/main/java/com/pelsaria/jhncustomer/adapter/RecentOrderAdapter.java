/*
 * Binds RecentOrder entries to the shared order-list row. Every row gets the service name and the
 * accomplish time formatted by DateTimeUtils.getPat. Rows whose order_status is 3 also get their
 * state text and action buttons configured. Clicks on tvAgain and tvEvaluate are registered as
 * child clicks, so the owning screen receives them through the adapter's item-child-click
 * listener.
 */
package com.pelsaria.jhncustomer.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.RecentOrder;
import com.pelsaria.jhncustomer.utils.DateTimeUtils;

import java.util.List;

public class RecentOrderAdapter extends BaseQuickAdapter<RecentOrder, BaseViewHolder> {

    public RecentOrderAdapter(@Nullable List<RecentOrder> data) {
        super(R.layout.list_item_order_list_base, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RecentOrder item) {
        helper.setText(R.id.tvGoodName, item.getServer_name())
                .setText(R.id.tvDate, DateTimeUtils.getPat(item.getAccomplish_time()));
        // For status 3, setGone(id, false) hides the add-money, location and contact views and
        // setGone(tvAgain, true) shows tvAgain. tvEvaluate appears only while assess_status is 0.
        if (item.getOrder_status() == 3) {
            helper.setText(R.id.tvState, mContext.getResources().getString(R.string.order_state5))
                    .setGone(R.id.tvAddMoney, false)
                    .setGone(R.id.tvAgain, true)
                    .setGone(R.id.tvLocation, false)
                    .setGone(R.id.tvContact, false)
                    .setGone(R.id.tvEvaluate, item.getAssess_status() == 0)
                    .addOnClickListener(R.id.tvAgain)
                    .addOnClickListener(R.id.tvEvaluate);
        }
    }

}
