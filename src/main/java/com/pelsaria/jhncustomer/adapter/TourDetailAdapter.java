/*
 * Binds the sections of a tour detail page in a multi-type list: each TourMultipleItem carries a
 * view type from 1 to 5 plus a TourDetail payload, and convert picks which fields of that type's
 * layout to fill. Types 1 and 5 load the top and end images, type 2 fills title, price, dates,
 * stock-limit text and discount styling, type 3 the summary and tag, and type 4 renders the HTML
 * detail body.
 */
package com.pelsaria.jhncustomer.adapter;

import android.graphics.Paint;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.TourDetail;
import com.pelsaria.jhncustomer.entity.TourMultipleItem;
import com.pelsaria.jhncustomer.utils.DateTimeUtils;
import com.pelsaria.jhncustomer.utils.GlideLoader;

import java.util.List;

public class TourDetailAdapter extends BaseMultiItemQuickAdapter<TourMultipleItem, BaseViewHolder> {
    /**
     * Each number registered here is the item type that convert switches on; an item whose type is
     * not registered has no layout to inflate.
     */
    public TourDetailAdapter(List<TourMultipleItem> data) {
        super(data);
        addItemType(1, R.layout.list_item_tour_detail_header);
        addItemType(2, R.layout.list_item_tour_detail_title);
        addItemType(3, R.layout.list_item_tour_detail_describe);
        addItemType(4, R.layout.list_item_tour_detail_detail);
        addItemType(5, R.layout.list_item_tour_detail_footer);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TourMultipleItem item) {
        // The cast runs before the switch, so every item, whatever its type, must hold a
        // TourDetail.
        TourDetail detail = (TourDetail) item.getData();
        switch (item.getItemType()) {
            case 1:
                ImageView headerImg = helper.getView(R.id.headerImg);
                GlideLoader.setFitImg(mContext, detail.getTop_image(), headerImg);
                break;
            case 2:
                // The raw price written here is replaced below when pay_type is 0, 1 or 2; only
                // for any other pay_type does it stay on screen.
                helper.setText(R.id.tvTitle, detail.getName())
                        .setText(R.id.tvPrice, detail.getPrice())
                        .setText(R.id.tvDate, mContext.getString(R.string.tour_detail_end_date, DateTimeUtils.getPatMd(detail.getEnd_time())))
                        .setText(R.id.tvCancel, mContext.getString(R.string.tour_detail_cancel_date, DateTimeUtils.getPatMd(detail.getCancel_time())));
                // Four limit texts come from two tests: stock 0 shows only mstock, a nonzero stock
                // shows stock and mstock, and a nonzero limit appends it. For example, stock 5,
                // mstock 20 and limit 2 pick tour_detail_limit2_2 with the arguments 5, 20 and 2.
                if (detail.getStock() == 0) {
                    if (detail.getLimit() == 0) {
                        helper.setText(R.id.tvLimit, mContext.getString(R.string.tour_detail_limit1_1, detail.getMstock()));
                    } else
                        helper.setText(R.id.tvLimit, mContext.getString(R.string.tour_detail_limit1_2, detail.getMstock(), detail.getLimit()));
                } else {
                    if (detail.getLimit() == 0) {
                        helper.setText(R.id.tvLimit, mContext.getString(R.string.tour_detail_limit2_1, detail.getStock(), detail.getMstock()));
                    } else
                        helper.setText(R.id.tvLimit, mContext.getString(R.string.tour_detail_limit2_2, detail.getStock(), detail.getMstock(), detail.getLimit()));
                }
                // 0：金额购买， 1：金额和积分 2:积分
                if (detail.getPay_type() == 0) {
                    helper.setText(R.id.tvPrice, mContext.getString(R.string.good_price_yuan, detail.getPrice()));
                }
                if (detail.getPay_type() == 1) {
                    helper.setText(R.id.tvPrice, mContext.getString(R.string.good_price_yuan_and_soccer, detail.getPrice(), detail.getIntegral()));
                }
                if (detail.getPay_type() == 2) {
                    helper.setText(R.id.tvPrice, mContext.getString(R.string.good_price_soccer, detail.getIntegral()));
                }
                TextView tv = helper.getView(R.id.tvPrice);
                TextView tv_title = helper.getView(R.id.tvTitle);
                // The discount line first gets the money-only text and is rewritten with the
                // points figure only for pay_type 1, so pay_type 0 and 2 both show the money-only
                // discount text.
                helper.setText(R.id.tvDiscountPrice, mContext.getString(R.string.good_discount_price, detail.getDiscount_price()));
                if (detail.getPay_type() == 1) {
                    helper.setText(R.id.tvDiscountPrice, mContext.getString(R.string.good_discount_price_and_soccer, detail.getDiscount_price(), detail.getIntegral()));
                }
                // With this library's setGone, true shows the view, so the discount line appears
                // only when price and discount price differ; in that case the original price is
                // also struck through, greyed, and the title gains a discount tag icon.
                if (!detail.getPrice().equals(detail.getDiscount_price())) {
                    helper.setGone(R.id.tvDiscountPrice, true);
                    tv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tv.setTextColor(mContext.getResources().getColor(R.color.font66));
                    tv_title.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_tag_discount, 0, 0, 0);
                } else {
                    helper.setGone(R.id.tvDiscountPrice, false);
                }
                break;
            case 3:
                helper.setText(R.id.tvDescribe, detail.getSummary())
                        .setText(R.id.tvTag, detail.getTag());
                break;
            case 4:
                // Html.fromHtml turns the detail markup into styled text, so tags in the detail
                // string render as formatting instead of appearing literally.
                helper.setText(R.id.tvIntroduction, Html.fromHtml(detail.getDetail()));
                break;
            case 5:
                ImageView footerImg = helper.getView(R.id.footerImg);
                GlideLoader.setFitImg(mContext, detail.getEnd_image(), footerImg);
                break;
        }
    }

}
