/*
 * Renders goods orders for one order state as a run of rows, with each row's layout chosen by its
 * item type. convert casts the row's data to the class that its type carries, so whatever builds
 * the list must pair types 1 and 3 with a GoodOrderList and type 2 with a GoodBean. Header and
 * good rows format amounts from the pay type. Footer rows choose which of the hint, pay button and
 * state label appear from the adapter's fixed order state, then adjust that per order.
 */
package com.pelsaria.jhncustomer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.GoodOrderList;
import com.pelsaria.jhncustomer.entity.GoodOrderMultipleItem;
import com.pelsaria.jhncustomer.utils.DateTimeUtils;
import com.pelsaria.jhncustomer.utils.GlideLoader;

import java.util.List;

/**
 * Flattens each order into a header row (type 1, GoodOrderList), one row per good (type 2,
 * GoodBean) and a footer row (type 3, GoodOrderList). One adapter instance shows one order state,
 * fixed by type.
 */
public class GoodOrderListAdapter extends BaseMultiItemQuickAdapter<GoodOrderMultipleItem, BaseViewHolder> {
    /**
     * Order state shown by this instance: 0 awaiting payment, 1 awaiting shipment, 2 shipped, 3
     * completed, 4 closed. Any other value falls through to the cancelled footer in convert.
     */
    private int type;//0待付款，1待发货;  2已发货;3已完成; 4已关闭

    public GoodOrderListAdapter(List<GoodOrderMultipleItem> data, int type) {
        super(data);
        // These three type numbers are the only ones convert binds; it sets nothing for an item of
        // any other type.
        addItemType(1, R.layout.list_item_good_order_header);
        addItemType(2, R.layout.list_item_good_order_good);
        addItemType(3, R.layout.list_item_good_order_footer);
        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodOrderMultipleItem multipleItem) {
        switch (multipleItem.getItemType()) {
            case 1:
                GoodOrderList orderList = (GoodOrderList) multipleItem.getData();

                helper.setText(R.id.tvDate, DateTimeUtils.getpatyMd(orderList.getCreate_time()));
                // Pay type selects the amount format: 0 shows only the cash amount, 1 shows the
                // cash amount plus the integral value, and 2 shows only the integral value. For
                // any other pay type no amount text is set.
                if (orderList.getPay_type() == 0) {
                    helper.setText(R.id.tvAmount, mContext.getString(R.string.good_price_yuan, orderList.getPay_able_fee()));
                }
                if (orderList.getPay_type() == 1) {
                    helper.setText(R.id.tvAmount, mContext.getString(R.string.good_price_yuan_and_soccer, orderList.getPay_able_fee(), orderList.getIntegral()));
                }
                if (orderList.getPay_type() == 2) {
                    helper.setText(R.id.tvAmount, mContext.getString(R.string.good_price_soccer, orderList.getIntegral()));
                }
                break;
            case 2:
                GoodOrderList.GoodBean good = (GoodOrderList.GoodBean) multipleItem.getData();
                ImageView imgGood = helper.getView(R.id.ivGood);
                GlideLoader.setImg(mContext, good.getImage(), imgGood);
                helper.setText(R.id.tvGoodName, good.getName());
                helper.setText(R.id.tvGoodCount, mContext.getString(R.string.good_num, good.getGood_num()));
                if (good.getPay_type() == 0) {
                    helper.setText(R.id.tvGoodPrice, mContext.getString(R.string.good_price_yuan, good.getDiscount_price()));
                }
                if (good.getPay_type() == 1) {
                    helper.setText(R.id.tvGoodPrice, mContext.getString(R.string.good_price_yuan_and_soccer, good.getDiscount_price(), good.getIntegral()));
                }
                if (good.getPay_type() == 2) {
                    helper.setText(R.id.tvGoodPrice, mContext.getString(R.string.good_price_soccer, good.getIntegral()));
                }
                // The tag drawable is decided in two steps. The special tag is set first, and a
                // price that differs from the discount price then replaces it with the discount
                // tag. For example, special 1 with equal prices keeps the special tag; special 1
                // with price 99 and discount price 79 shows only the discount tag; special 0 with
                // equal prices shows no tag.
                TextView tvGoodPrice = helper.getView(R.id.tvGoodPrice);
                //0无特殊 1特殊
                tvGoodPrice.setCompoundDrawablesWithIntrinsicBounds(good.getSpecial() == 1 ? R.mipmap.ic_tag_special : 0, 0, 0, 0);
                if (!good.getPrice().equals(good.getDiscount_price())) {
                    tvGoodPrice.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_tag_discount, 0, 0, 0);
                } else {
                    if (good.getSpecial() == 0) {
                        tvGoodPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
                break;
            case 3:
                GoodOrderList orderListFt = (GoodOrderList) multipleItem.getData();

                // In this footer, setGone(id, true) shows a view and setGone(id, false) removes it
                // from layout. Only the awaiting-payment state shows the pay button and routes its
                // clicks to the adapter's child click listener.
                if (type == 0) {//待付款
                    helper.setGone(R.id.tvHint, false)
                            .setGone(R.id.tvPay, true)
                            .setGone(R.id.tvState, false)
                            .addOnClickListener(R.id.tvPay);
                } else if (type == 1) {//待发货
                    helper.setGone(R.id.tvHint, false)
                            .setGone(R.id.tvPay, false)
                            .setGone(R.id.tvState, true)
                            .setText(R.id.tvState, mContext.getString(R.string.good_order_state_wait));
                    // Order type 2 replaces the waiting text with the self-pickup waiting text,
                    // and the other views keep the visibility set just above.
                    if (orderListFt.getOrder_type() == 2) {//自提订单
                        helper.setGone(R.id.tvHint, false)
                                .setGone(R.id.tvState, true)
                                .setText(R.id.tvState, mContext.getString(R.string.good_order_state_wait2));
                    }
                    // A cancel request shows its review status in the hint: status 1, 2 and 3 pick
                    // the in-review, approved and rejected text. Any other status keeps the
                    // in-review text that was set as the initial value.
                    if (orderListFt.getGoodCancel() != null) {
                        String content_reason = mContext.getString(R.string.good_order_state_cancel_state_01);
                        if (orderListFt.getGoodCancel().getStatus() == 1) {
                            content_reason = mContext.getString(R.string.good_order_state_cancel_state_01);//取消审核中
                        } else if (orderListFt.getGoodCancel().getStatus() == 2) {
                            content_reason = mContext.getString(R.string.good_order_state_cancel_state_02);//取消审核成功
                        } else if (orderListFt.getGoodCancel().getStatus() == 3) {
                            content_reason = mContext.getString(R.string.good_order_state_cancel_state_03);//取消审核失败
                        }

                        // setVisible hides with INVISIBLE rather than GONE, so the hint keeps its
                        // space in the footer whether or not a cancel request exists.
                        helper.setVisible(R.id.tvHint, true)
                                .setText(R.id.tvHint, content_reason);
                    } else {
                        helper.setVisible(R.id.tvHint, false);
                    }

                } else if (type == 2) {//已发货
                    helper.setGone(R.id.tvHint, false)
                            .setGone(R.id.tvPay, false)
                            .setGone(R.id.tvState, true)
                            .setText(R.id.tvState, mContext.getString(R.string.good_order_state_send));
                    // For shipped self-pickup orders the state label is removed and the hint is
                    // shown in its place; this branch sets no hint text.
                    if (orderListFt.getOrder_type() == 2) {//自提订单
                        helper.setGone(R.id.tvHint, true)
                                .setGone(R.id.tvState, false);
                    }
                } else if (type == 3) {//已完成
                    // Completed orders show the delivered text for order type 1 and the picked-up
                    // text for every other order type.
                    helper.setGone(R.id.tvHint, false)
                            .setGone(R.id.tvPay, false)
                            .setGone(R.id.tvState, true)
                            .setText(R.id.tvState, orderListFt.getOrder_type() == 1 ? mContext.getString(R.string.good_order_state_send_already) : mContext.getString(R.string.good_order_state_pick_up_already));
                } else if (type == 4) {//已关闭
                    // Closed orders show none of the three footer views.
                    helper.setGone(R.id.tvHint, false)
                            .setGone(R.id.tvPay, false)
                            .setGone(R.id.tvState, false);
                } else {
                    // Any state outside 0 to 4 shows the cancelled text.
                    helper.setGone(R.id.tvHint, false)
                            .setGone(R.id.tvPay, false)
                            .setGone(R.id.tvState, true)
                            .setText(R.id.tvState, mContext.getString(R.string.good_order_state_cancel));
                }

                break;
        }
    }
}
