/*
 * Binds one service order per row: its name, formatted appointment time, a state label, and which
 * action buttons show. Whether the order is paid is checked first from its pay time, and only paid
 * orders look at the taking status. Buttons shown with setGone(id, true) also have their clicks
 * routed to the adapter's child click listener, which tells them apart by view id.
 */
package com.pelsaria.jhncustomer.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.OrderList2;
import com.pelsaria.jhncustomer.utils.DateTimeUtils;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderList2, BaseViewHolder> {
    private int type;

    public OrderListAdapter(@Nullable List<OrderList2> data, int type) {
        super(R.layout.list_item_order_list_base, data);
        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderList2 orderList) {
        helper.setText(R.id.tvGoodName, orderList.getServer_name())
                .setText(R.id.tvDate, DateTimeUtils.getPat(orderList.getAppointment_time()));

        // A null or empty pay time means unpaid. The order then shows the unpaid state and only
        // the pay button, whatever its taking status.
        if (TextUtils.isEmpty(orderList.getPay_time())) {
            helper.setText(R.id.tvState, mContext.getResources().getString(R.string.order_state7))
                    .setGone(R.id.tvAddMoney, false)
                    .setGone(R.id.tvAgain, false)
                    .setGone(R.id.tvLocation, false)
                    .setGone(R.id.tvContact, false)
                    .setGone(R.id.tvEvaluate, false)
                    .setGone(R.id.tvPay, true)
                    .addOnClickListener(R.id.tvPay);
        } else {
            // Taking statuses 1 through 7 each choose a state string and a button set. Status 7
            // uses order_state8, since order_state7 is already the unpaid label above.
            switch (orderList.getOrder_taking_status()) {
                case 1:
                    // Status 1 shows the state only, with no action buttons.
                    helper.setText(R.id.tvState, mContext.getResources().getString(R.string.order_state1))
                            .setGone(R.id.tvAddMoney, false)
                            .setGone(R.id.tvAgain, false)
                            .setGone(R.id.tvLocation, false)
                            .setGone(R.id.tvContact, false)
                            .setGone(R.id.tvEvaluate, false)
                            .setGone(R.id.tvPay, false);
                    break;
                case 2:
                    // Status 2 offers only the contact button.
                    helper.setText(R.id.tvState, mContext.getResources().getString(R.string.order_state2))
                            .setGone(R.id.tvAddMoney, false)
                            .setGone(R.id.tvAgain, false)
                            .setGone(R.id.tvLocation, false)
                            .setGone(R.id.tvContact, true)
                            .setGone(R.id.tvEvaluate, false)
                            .addOnClickListener(R.id.tvContact)
                            .setGone(R.id.tvPay, false);
                    break;
                case 3:
                    // Status 3 offers location and contact, and blanks the date set above so no
                    // appointment time is shown.
                    helper.setText(R.id.tvState, mContext.getResources().getString(R.string.order_state3))
                            .setGone(R.id.tvAddMoney, false)
                            .setGone(R.id.tvAgain, false)
                            .setGone(R.id.tvLocation, true)
                            .setGone(R.id.tvContact, true)
                            .setGone(R.id.tvEvaluate, false)
                            .setText(R.id.tvDate, "")
                            .addOnClickListener(R.id.tvLocation, R.id.tvContact)
                            .setGone(R.id.tvPay, false);
                    break;
                case 4:
                    // Status 4 offers only the contact button.
                    helper.setText(R.id.tvState, mContext.getResources().getString(R.string.order_state4))
                            .setGone(R.id.tvAgain, false)
                            .setGone(R.id.tvLocation, false)
                            .setGone(R.id.tvContact, true)
                            .setGone(R.id.tvEvaluate, false)
                            .addOnClickListener(R.id.tvContact)
                            .setGone(R.id.tvPay, false);
                    break;
                case 5:
                    // Status 5 offers repeat booking, plus the evaluate button only while
                    // assess_status is 0. The evaluate click is registered under the same
                    // condition as its visibility.
                    helper.setText(R.id.tvState, mContext.getResources().getString(R.string.order_state5))
                            .setGone(R.id.tvAddMoney, false)
                            .setGone(R.id.tvAgain, true)
                            .setGone(R.id.tvLocation, false)
                            .setGone(R.id.tvContact, false)
                            .setGone(R.id.tvEvaluate, orderList.getAssess_status() == 0)
                            .addOnClickListener(R.id.tvAgain)
                            .setGone(R.id.tvPay, false);
                    if (orderList.getAssess_status() == 0) {
                        helper.addOnClickListener(R.id.tvEvaluate);
                    }
                    break;
                case 6:
                    // Status 6 offers only repeat booking, with no evaluate option.
                    helper.setText(R.id.tvState, mContext.getResources().getString(R.string.order_state6))
                            .setGone(R.id.tvAddMoney, false)
                            .setGone(R.id.tvAgain, true)
                            .setGone(R.id.tvLocation, false)
                            .setGone(R.id.tvContact, false)
                            .setGone(R.id.tvEvaluate, false)
                            .addOnClickListener(R.id.tvAgain)
                            .setGone(R.id.tvPay, false);
                    break;
                case 7:
                    helper.setText(R.id.tvState, mContext.getResources().getString(R.string.order_state8))
                            .setGone(R.id.tvAddMoney, false)
                            .setGone(R.id.tvAgain, false)
                            .setGone(R.id.tvLocation, false)
                            .setGone(R.id.tvContact, false)
                            .setGone(R.id.tvEvaluate, false)
                            .setGone(R.id.tvPay, false);
                    break;
            }
        }
    }
}
