/*
 * Renders a sectioned recharge list. Header entries show their header text in tvTitle, and content
 * entries unwrap their ChargeRecord from the t field to fill the amount and recharge time. The
 * caller supplies both row layouts, and each must contain the view ids this adapter writes to.
 */
package com.pelsaria.jhncustomer.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.ChargeRecord;
import com.pelsaria.jhncustomer.entity.ChargeRecordSection;

import java.util.List;

public class ChargeRecordAdapter extends BaseSectionQuickAdapter<ChargeRecordSection, BaseViewHolder> {

    public ChargeRecordAdapter(int layoutResId, int sectionHeadResId, List<ChargeRecordSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ChargeRecordSection item) {
        helper.setText(R.id.tvTitle, item.header);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChargeRecordSection item) {
        ChargeRecord chargeRecord = item.t;
        helper.setText(R.id.tvAmount, chargeRecord.getAmount())
                .setText(R.id.tvDate, chargeRecord.getRecharge_time());
    }
}
