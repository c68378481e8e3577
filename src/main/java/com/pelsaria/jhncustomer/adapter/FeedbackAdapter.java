/*
 * Shows feedback type names as selectable chips. A checked entry gets the yellow background and
 * yellow text, an unchecked one the gray background and font66 text. Both looks are set on every
 * bind, so recycled rows never keep a previous row's style; isChecked is toggled outside this
 * adapter.
 */
package com.pelsaria.jhncustomer.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.Feedback;

import java.util.List;

public class FeedbackAdapter extends BaseQuickAdapter<Feedback, BaseViewHolder> {

    public FeedbackAdapter(@Nullable List<Feedback> data) {
        super(R.layout.list_item_feedback, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Feedback item) {
        helper.setText(R.id.tvType, item.getName())
                .setBackgroundRes(R.id.tvType, item.isChecked() ? R.drawable.shape_rectangle_yellow_common2
                        : R.drawable.shape_rectangle_gray_common3)
                .setTextColor(R.id.tvType, item.isChecked() ? mContext.getResources().getColor(R.color.yellow)
                        : mContext.getResources().getColor(R.color.font66));
    }
}
