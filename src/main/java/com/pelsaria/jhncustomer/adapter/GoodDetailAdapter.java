/*
 * Renders a goods detail page as a list of row kinds, where every GoodMultipleItem carries the
 * same GoodDetail plus a type that selects the layout. convert casts the item data to GoodDetail
 * and fills only the views of that type's layout. The rows are the top and end images, the title
 * block with prices and cancellation state, the postage, pick-up and opening-hours block, and the
 * HTML detail text. Unlike the cart, the main price line here shows the original price, with the
 * discount price on a separate line.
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
import com.pelsaria.jhncustomer.entity.GoodDetail;
import com.pelsaria.jhncustomer.entity.GoodMultipleItem;
import com.pelsaria.jhncustomer.utils.GlideLoader;

import java.util.List;

public class GoodDetailAdapter extends BaseMultiItemQuickAdapter<GoodMultipleItem, BaseViewHolder> {


    public GoodDetailAdapter(List<GoodMultipleItem> data) {
        super(data);
        // 1 头图, 2 标题, 3 描述, 4 详情, 5 底图
        addItemType(1, R.layout.list_item_good_detail_header);
        addItemType(2, R.layout.list_item_good_detail_title);
        addItemType(3, R.layout.list_item_good_detail_describe);
        addItemType(4, R.layout.list_item_good_detail_detail);
        addItemType(5, R.layout.list_item_good_detail_footer);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodMultipleItem item) {
        // The cast assumes every item's data is a GoodDetail; any other type throws
        // ClassCastException.
        GoodDetail goodDetail = (GoodDetail) item.getData();
        ImageView ivImg;
        switch (item.getItemType()) {
            case 1:
                ivImg = helper.getView(R.id.ivImg);
                GlideLoader.setFitImg(mContext, goodDetail.getTop_image(), ivImg);
                break;
            case 2:
                helper.setText(R.id.tvName, goodDetail.getName())
                        .setText(R.id.tvLimit, mContext.getString(R.string.good_limit, String.valueOf(goodDetail.getLimit())))
                        .setGone(R.id.tvLimit, goodDetail.getLimit() != 0);
                if(goodDetail.getPay_type()==0){//用户支付方式 0 现金， 1 现金+足币， 2 足币
                    helper.setText(R.id.tvPrice, mContext.getString(R.string.good_price_yuan, goodDetail.getPrice()));
                }
                if(goodDetail.getPay_type()==1){
                    helper.setText(R.id.tvPrice, mContext.getString(R.string.good_price_yuan_and_soccer, goodDetail.getPrice(),goodDetail.getIntegral()));
                }
                if(goodDetail.getPay_type()==2){
                    helper.setText(R.id.tvPrice, mContext.getString(R.string.good_price_soccer, goodDetail.getIntegral()));
                }
                TextView tvName = helper.getView(R.id.tvName);
                tvName.setCompoundDrawablesWithIntrinsicBounds(goodDetail.getSpecial() == 1 ? R.mipmap.ic_tag_special : 0, 0, 0, 0);
                TextView tvPrice = helper.getView(R.id.tvPrice);
                // The plain discount text is set first and, for pay_type 1, replaced by the
                // variant that also lists the integral.
                helper.setText(R.id.tvDiscountPrice, mContext.getString(R.string.good_discount_price, goodDetail.getDiscount_price()));
                if(goodDetail.getPay_type()==1){
                    helper.setText(R.id.tvDiscountPrice, mContext.getString(R.string.good_discount_price_and_soccer, goodDetail.getDiscount_price(), goodDetail.getIntegral()));
                }
                // When the price strings differ, say price 99.00 and discount 79.00, the discount
                // line is shown, the original price is struck through in font66, and the discount
                // icon replaces any special tag on the name; equal prices remove the discount
                // line.
                if (!goodDetail.getPrice().equals(goodDetail.getDiscount_price())) {
                    helper.setGone(R.id.tvDiscountPrice, true);
                    tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tvPrice.setTextColor(mContext.getResources().getColor(R.color.font66));
                    tvName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_tag_discount, 0, 0, 0);
                } else {
                    helper.setGone(R.id.tvDiscountPrice, false);
                }
                // Any non-zero cancel value takes the second branch and its darker text color.
                if (goodDetail.getCancel() == 0) {
                    helper.setText(R.id.tvCancelState, mContext.getString(R.string.good_cancel_state_00))
                            .setTextColor(R.id.tvCancelState, mContext.getResources().getColor(R.color.font99));
                } else {
                    helper.setText(R.id.tvCancelState, mContext.getString(R.string.good_cancel_state_01))
                            .setTextColor(R.id.tvCancelState, mContext.getResources().getColor(R.color.font33));
                }
                break;
            case 3:
                // Html.fromHtml parses markup in the formatted string, so the postage resource can
                // carry styling; the opening-time string takes the open and close times as its two
                // arguments.
                helper.setText(R.id.tvPostage, Html.fromHtml(mContext.getString(R.string.postage_free_hint, goodDetail.getFree())))
                        .setText(R.id.tvPickUpAddress, mContext.getString(R.string.pick_up_address_hint, goodDetail.getPick_address()))
                        .setText(R.id.tvOpenTime, mContext.getString(R.string.open_time, goodDetail.getOpen_time(), goodDetail.getClose_time()));
                break;
            case 4:
                // The detail field is treated as HTML and shown as styled text.
                helper.setText(R.id.tvIntroduction, Html.fromHtml(goodDetail.getDetail()));
                break;
            case 5:
                ivImg = helper.getView(R.id.ivImg);
                GlideLoader.setFitImg(mContext, goodDetail.getEnd_image(), ivImg);
                break;
        }
    }
}
